/*
 * Keeps the signed-in user's session flag and profile fields in one private SharedPreferences
 * file, each value under its own key. Every setter opens its own editor and commits at once;
 * getters return -1 for a missing number and null for a missing string. Logging out resets only
 * the account number and username; id, password, names, email and phone stay stored.
 */
package com.ixtenia.limoanywhere.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	
	/**
	 * Every method opens this file; renaming it loses all stored values.
	 */
	private static final String PREFS_FILE_NAME = "limoanywhere.prefs";
	private static final String LOGGED_IN_KEY = "LOGGED_IN_KEY";
	private static final String CURRENT_USER_ACCOUNT_ID_KEY = "CURRENT_USER_ACCOUNT_ID_KEY";
	private static final String CURRENT_USER_ACCOUNT_NUMBER_KEY = "CURRENT_USER_ACCOUNT_NUMBER_KEY";
	private static final String CURRENT_USER_USERNAME_KEY = "CURRENT_USER_USERNAME_KEY";
	private static final String CURRENT_USER_PASSWORD_KEY = "CURRENT_USER_PASSWORD_KEY";
	private static final String CURRENT_USER_FIRST_NAME_KEY = "CURRENT_USER_FIRST_NAME_KEY";
	private static final String CURRENT_USER_LAST_NAME_KEY = "CURRENT_USER_LAST_NAME_KEY";
	private static final String CURRENT_USER_EMAIL_KEY = "CURRENT_USER_EMAIL_KEY";
	private static final String CURRENT_USER_PHONE_KEY = "CURRENT_USER_PHONE_KEY";
	
	
	public static boolean isUserLoggedIn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// False when the flag was never stored.
		return prefs.getBoolean(LOGGED_IN_KEY, false);
	}
	
	public static void setUserLoggedIn(boolean userLoggedIn, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putBoolean(LOGGED_IN_KEY, userLoggedIn);
		
		if(!userLoggedIn) {
			
			// These commit through their own editors before the flag, so the reset is written
			// first.
			setCurrentUserAccountNumber(-1, context);
			setCurrentUserUsername(null, context);
			
		}
		
		// A synchronous write whose boolean result is ignored.
		prefsEditor.commit();
		
	}
	public static void setCurrentUserAccountNumber(long accountNumber, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putLong(CURRENT_USER_ACCOUNT_NUMBER_KEY, accountNumber);
		
		prefsEditor.commit();
	
	}
	
	public static long getCurrentUserAccountNumber(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// -1 when never stored or after logout.
		return prefs.getLong(CURRENT_USER_ACCOUNT_NUMBER_KEY, -1);
	}
	
	public static void setCurrentUserAccountId(long accountId, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putLong(CURRENT_USER_ACCOUNT_ID_KEY, accountId);
		
		prefsEditor.commit();
	
	}
	
	public static long getCurrentUserAccountId(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// -1 when never stored; logout does not reset it.
		return prefs.getLong(CURRENT_USER_ACCOUNT_ID_KEY, -1);
	}
	
	
	public static void setCurrentUserUsername(String username, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		// A null username removes the key, so the getter falls back to null.
		prefsEditor.putString(CURRENT_USER_USERNAME_KEY, username);
		
		prefsEditor.commit();
	
	}
	
	public static String getCurrentUserUsername(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		return prefs.getString(CURRENT_USER_USERNAME_KEY, null);
	}
	
	/**
	 * Kept with the username, as the service checks both on an account update.
	 */
	public static void setCurrentUserPassword(String password, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putString(CURRENT_USER_PASSWORD_KEY, password);
		
		prefsEditor.commit();
	
	}
	
	public static String getCurrentUserPassword(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// Null until stored; logout leaves it in place.
		return prefs.getString(CURRENT_USER_PASSWORD_KEY, null);
	}
	
	public static void setCurrentUserFirstName(String firstName, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		// Like the other string setters, a null value removes the key.
		prefsEditor.putString(CURRENT_USER_FIRST_NAME_KEY, firstName);
		
		prefsEditor.commit();
	}
	
	public static String getCurrentUserFirstName(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// Null when never stored; logout does not clear it.
		return prefs.getString(CURRENT_USER_FIRST_NAME_KEY, null);
	}
	
public static void setCurrentUserLastName(String lastName, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putString(CURRENT_USER_LAST_NAME_KEY, lastName);
		
		prefsEditor.commit();
	}
	
	public static String getCurrentUserLastName(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// Null when never stored; logout does not clear it.
		return prefs.getString(CURRENT_USER_LAST_NAME_KEY, null);
	}
	
	public static void setCurrentUserEmail(String email, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putString(CURRENT_USER_EMAIL_KEY, email);
		
		prefsEditor.commit();
	}
	
	public static String getCurrentUserEmail(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// Null when never stored; logout does not clear it.
		return prefs.getString(CURRENT_USER_EMAIL_KEY, null);
	}
	
	public static void setCurrentUserPhone(String phone, Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putString(CURRENT_USER_PHONE_KEY, phone);
		
		prefsEditor.commit();
	}
	
	public static String getCurrentUserPhone(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		// Null when never stored; logout does not clear it.
		return prefs.getString(CURRENT_USER_PHONE_KEY, null);
	}
	
}
