/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * builds camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	/**
	 * Needs no prior MapsInitializer.initialize() call, which the library's factory requires.
	 */
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
