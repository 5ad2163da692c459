/*
 * Stores and reads addresses and passengers per account in a local SQLite database. Every method
 * first calls the synchronized database method, which keeps one shared helper bound to the
 * application context and opens the writable database. Each save method inserts one row. The load
 * methods query by account_id and order by the autoincrement id. The helper's onCreate creates
 * both tables the first time the database is opened.
 */
package com.ixtenia.limoanywhere.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.entities.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses and passengers saved on the device, per account id, in an SQLite database.
 */
public class DAO {

	private static final String DATABASE_NAME = "limoanywhere.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade for databases created under a lower
	 * version.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper helper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Kept so that database can tell whether the cached helper belongs to the same application
		 * context.
		 */
		final Context context;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// account_id is NOT NULL, so every insert has to supply it; all the other columns may
			// be null.
			db.execSQL("CREATE TABLE addresses (id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER NOT NULL, address1 TEXT, address2 TEXT, city TEXT, state TEXT, zip TEXT, country TEXT)");
			db.execSQL("CREATE TABLE passengers (id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER NOT NULL, first_name TEXT, last_name TEXT, phone TEXT, email TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * One helper, and so one connection, for the whole app: the screens' worker threads and the
	 * main thread use the database at the same time.
	 */
	private static synchronized SQLiteDatabase database(Context context) {
		// Using the application context keeps the static helper from holding on to an Activity
		// after that Activity is destroyed.
		Context application = context.getApplicationContext();
		// A new helper is made only on first use or when the application context differs from the
		// cached one.
		if (helper == null || helper.context != application) {
			helper = new DatabaseHelper(application);
		}
		// The first call creates the tables through onCreate; later calls return the database that
		// is already open.
		return helper.getWritableDatabase();
	}

	/**
	 * The account's saved addresses, oldest first; an empty list when there are none.
	 */
	public static List<Address> loadAllAddressesForUser(Context context, long accountId) {
		SQLiteDatabase db = database(context);
		List<Address> addresses = new ArrayList<Address>();
		// The cursor indexes below follow this projection: 0 is id, and 1 to 6 are address1
		// through country.
		Cursor cursor = db.query("addresses", new String[] { "id", "address1", "address2", "city", "state", "zip", "country" },
				"account_id = ?", new String[] { String.valueOf(accountId) }, null, null, "id");
		while (cursor.moveToNext()) {
			// The account id comes from the argument rather than from the row, since the query
			// already limits rows to that account.
			addresses.add(new Address(cursor.getLong(0), accountId, cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4), cursor.getString(5), cursor.getString(6)));
		}
		cursor.close();
		return addresses;
	}

	/**
	 * The parameters come in the order address, address2, city, state, country, zip, which differs
	 * from the column order. Callers must pass country before zip.
	 */
	public static void saveAddressForUser(String address, String address2, String city, String state, String country, String zip,
			long accountId, Context context) {
		ContentValues values = new ContentValues();
		values.put("account_id", accountId);
		values.put("address1", address);
		values.put("address2", address2);
		values.put("city", city);
		values.put("state", state);
		values.put("zip", zip);
		values.put("country", country);
		SQLiteDatabase db = database(context);
		db.insert("addresses", null, values);
	}

	public static void savePassengerForUser(String firstName, String lastName, String phone, String email, long accountId, Context context) {
		ContentValues values = new ContentValues();
		values.put("account_id", accountId);
		values.put("first_name", firstName);
		values.put("last_name", lastName);
		values.put("phone", phone);
		values.put("email", email);
		SQLiteDatabase db = database(context);
		db.insert("passengers", null, values);
	}

	/**
	 * The account's saved passengers, oldest first; an empty list when there are none.
	 */
	public static List<Passenger> loadAllPassangersForUser(Context context, long accountId) {
		SQLiteDatabase db = database(context);
		List<Passenger> passengers = new ArrayList<Passenger>();
		// Only the four name and contact columns are read, so the Passenger objects carry no row
		// id or account id.
		Cursor cursor = db.query("passengers", new String[] { "first_name", "last_name", "phone", "email" },
				"account_id = ?", new String[] { String.valueOf(accountId) }, null, null, "id");
		while (cursor.moveToNext()) {
			passengers.add(new Passenger(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		return passengers;
	}
}
