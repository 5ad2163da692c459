/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * a camera move to a given position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
