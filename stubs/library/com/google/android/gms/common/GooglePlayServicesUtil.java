/*
 * Stand-in for Google Play services (com.google.android.gms), whose served versions lack the
 * members this app calls. A plain replacement for the map renderer and the device services:
 * the services are always reported available; the error dialog is a plain notice.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * Ignores requestCode and never returns null, which the library does for errors the user
	 * cannot resolve.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services: " + errorCode)
				.setOnCancelListener(cancelListener).create();
	}
}
