/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * the result code of the services check.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
