/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (com.slidingmenu.lib.app): a support
 * FragmentActivity whose behind view sits in its window, after the activity's own layout in
 * android.R.id.content, so fragments can attach to views inside it.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * Optional here; the library's activity throws IllegalStateException when no behind view was
	 * set during onCreate.
	 */
	public void setBehindContentView(int layoutResId) {
		slidingMenu.removeAllViews();
		getLayoutInflater().inflate(layoutResId, slidingMenu, true);
		if (slidingMenu.getParent() == null) {
			((ViewGroup) findViewById(android.R.id.content)).addView(slidingMenu);
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}
}
