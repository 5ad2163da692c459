/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * the map keeps its camera position and tells the camera listener when it moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
	private OnCameraChangeListener onCameraChangeListener;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** No device location here: nothing to show. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraUpdate update) {
		boolean changed = !update.position.equals(cameraPosition);
		cameraPosition = update.position;
		// The listener runs before moveCamera returns, whereas the library reports camera changes
		// later, once the map has redrawn.
		if (changed && onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(cameraPosition);
		}
	}
}
