/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * where the camera looks and how near.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	private CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CameraPosition && ((CameraPosition) other).target.equals(target) && ((CameraPosition) other).zoom == zoom;
	}

	@Override
	public int hashCode() {
		return target.hashCode() * 31 + Float.floatToIntBits(zoom);
	}

	public static final class Builder {

		private LatLng target;
		private float zoom;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public CameraPosition build() {
			// A null target is accepted here, unlike the library, which throws when a position has
			// no target.
			return new CameraPosition(target, zoom);
		}
	}
}
