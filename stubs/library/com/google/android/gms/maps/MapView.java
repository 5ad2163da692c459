/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * a view that layouts can hold, showing a plain area in place of map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private GoogleMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(200, 220, 200));
	}

	public void onCreate(Bundle savedInstanceState) {
		map = new GoogleMap();
	}

	/**
	 * Empty, like onPause and onDestroy; the library's MapView forwards these lifecycle calls to
	 * its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public GoogleMap getMap() {
		return map;
	}
}
