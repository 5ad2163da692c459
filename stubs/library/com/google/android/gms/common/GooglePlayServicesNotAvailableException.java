/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * the error of a missing services package.
 */
package com.google.android.gms.common;

/**
 * Unlike the library's exception, this one has no errorCode field and no constructor taking one.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;
}
