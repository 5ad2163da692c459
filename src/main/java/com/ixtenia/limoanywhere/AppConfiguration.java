/*
 * Copies the app's settings from Android resources into static fields once, when the process's
 * Application object is created, so any class can read them without a Context. onCreate reads
 * string, bool and integer resources in turn, then stores the Application itself in CONTEXT.
 * Application.onCreate runs before any activity is created, so activities see loaded values. Code
 * that runs earlier would see only Java defaults: null, false and zero. WAS_PRICES_CALCULATED is
 * not set from resources and starts false.
 */
package com.ixtenia.limoanywhere;

import android.app.Application;
import android.content.Context;

public class AppConfiguration extends Application {
	
	/**
	 * Null until the end of onCreate, then the Application itself, which lives as long as the
	 * process.
	 */
	public static Context CONTEXT;

	/**
	 * Declared as compile-time constants rather than read from resources, so they are usable
	 * before onCreate runs.
	 */
	public static final String PREF_NAME = "ixtenia_prefs";
	public static final String PREF_NAME_USERNAME = "username";
	
	public static String API_ID;
	/**
	 * The booking service's endpoint and the mail-sending service's address, from settings.
	 */
	public static String API_URL;
	public static String RATE_RIDE_URL;
	public static String API_KEY;
	/**
	 * Read from a bool resource and independent of BuildConfig.DEBUG.
	 */
	public static boolean DEBUG;

	public static boolean ADDRESS2_FIELD_REQUIRED;
	public static boolean CITY_FIELD_REQUIRED;
	public static boolean ZIP_FIELD_REQUIRED;
	public static boolean USE_CITY_IN_GET_RATES;
	
	/**
	 * Four separate flags rather than one choice; nothing here keeps more than one from being
	 * true, so any code that reads them must decide which wins.
	 */
	public static boolean THANK_YOU_FIRST_NAME_ONLY;
	public static boolean THANK_YOU_LAST_NAME_ONLY;
	public static boolean THANK_YOU_FIRST_NAME_THEN_LAST_NAME;
	public static boolean THANK_YOU_LAST_NAME_THEN_FIRST_NAME;

	/**
	 * Two independent flags read separately, so both or neither may be true.
	 */
	public static boolean CARD_TYPE_RECOGNIZE;
	public static boolean CARD_TYPE_SELECT; 
	public static boolean CASH_PAYMENT_FOR_USER;

	/**
	 * Like the name flags, these two are independent booleans and can both be set.
	 */
	public static boolean FUTURE_RIDES_FROM_NOW;
	public static boolean FUTURE_RIDES_FROM_LAST_MIDNIGHT;
	
	public static boolean PROMO_CODE_ACTIVE;
	
	public static boolean SELECT_COMPANY;
	
	public static int LEFT_MAIN_BUTTON_ACTION;
	public static int RIGHT_MAIN_BUTTON_ACTION;
	
	/**
	 * Each id comes from an integer resource, so changing which number stands for a charge kind
	 * needs only a resource change.
	 */
	public static int BASE_RATE_ID;
	public static int PER_HOUR_RATE_ID;
	public static int PER_MILE_RATE_ID;
	public static int PER_PASSENGER_RATE_ID;
	public static int EXTRA_STOPS_ID;
	public static int OVERTIME_WAIT_ID;
	public static int GRATUITY_ID;
	public static int FUEL_SURCHARGE_ID;
	public static int STC_SURCHARGE_ID;
	public static int DISCOUNT2_ID;
	public static int MISC1_ID;
	public static int MISC2_ID; 
	public static int MISC3_ID;
	public static int MISC4_ID;
	
	/**
	 * The hours and surcharge are stored as read, with no range or ordering check, so an end hour
	 * below the start hour is passed through unchanged.
	 */
	public static boolean OVERNIGHT_PREMIUM;
	public static int OVERNIGHT_PREMIUM_START_HOUR;
	public static int OVERNIGHT_PREMIUM_END_HOUR;
	public static int OVERNIGHT_PREMIUM_SURCHARGE;
	
	public static String POINT_TO_POINT_CODE;
	public static String TO_AIRPORT_CODE;
	public static String FROM_AIRPORT_CODE;
	public static String BY_THE_HOUR_CODE;
	
	/**
	 * The class name is only a string, so a renamed or removed class is not caught at compile time
	 * and shows up only when the name is used.
	 */
	public static boolean RATE_PROCESSING;
	public static String RATE_PROCESSING_CLASS_NAME;
	public static boolean SHOW_ONLY_CALCULATED_PRICES;
	
	/**
	 * As with the rate class name, these validator names are plain strings with no compile-time
	 * check that the classes exist.
	 */
	public static String PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME;
	public static String DROPOFF_POINT_FRAGMENT_VALIDATOR_CLASS_NAME;
	public static boolean ALLOW_USER_TO_SKIP_PAYMENT_DETAILS;
	public static String RATE_LOOKUP_IMPORT_RESERVATION_RIDE_TYPE;
	
	public static boolean DESCRIPTION_IN_DISPATCH_NOTES;
	
	/**
	 * onCreate never assigns this field, so it keeps its default false until other code writes it.
	 */
	public static boolean WAS_PRICES_CALCULATED;
	

	@Override
	 public void onCreate() {
		super.onCreate();
		
		// Each call looks up a resource by its generated id; a missing id fails to compile, while
		// a resource of the wrong type throws at run time.
		API_ID = getResources().getString(R.string.api_id);
		API_KEY = getResources().getString(R.string.api_key);
		API_URL = getResources().getString(R.string.api_url);
		RATE_RIDE_URL = getResources().getString(R.string.rate_ride_url);
		DEBUG = getResources().getBoolean(R.bool.debug);
		
		ADDRESS2_FIELD_REQUIRED = getResources().getBoolean(R.bool.address2_field_required);		
		CITY_FIELD_REQUIRED = getResources().getBoolean(R.bool.city_field_required);
		ZIP_FIELD_REQUIRED = getResources().getBoolean(R.bool.zip_field_required);
		USE_CITY_IN_GET_RATES = getResources().getBoolean(R.bool.use_city_in_get_rates);
		
		THANK_YOU_FIRST_NAME_ONLY = getResources().getBoolean(R.bool.thank_you_first_name_only);
		THANK_YOU_LAST_NAME_ONLY = getResources().getBoolean(R.bool.thank_you_last_name_only);
		THANK_YOU_FIRST_NAME_THEN_LAST_NAME = getResources().getBoolean(R.bool.thank_you_first_then_last_name);
		THANK_YOU_LAST_NAME_THEN_FIRST_NAME = getResources().getBoolean(R.bool.thank_you_last_then_first_name);
		
		CARD_TYPE_RECOGNIZE = getResources().getBoolean(R.bool.card_type_recognize);
		CARD_TYPE_SELECT = getResources().getBoolean(R.bool.card_type_select);
		CASH_PAYMENT_FOR_USER = getResources().getBoolean(R.bool.cash_payment_for_user);
		
		FUTURE_RIDES_FROM_NOW = getResources().getBoolean(R.bool.future_rides_from_now);
		FUTURE_RIDES_FROM_LAST_MIDNIGHT = getResources().getBoolean(R.bool.future_rides_from_last_midnight);
		
		PROMO_CODE_ACTIVE = getResources().getBoolean(R.bool.promo_code_active);
				
		SELECT_COMPANY = getResources().getBoolean(R.bool.select_company);
		
		LEFT_MAIN_BUTTON_ACTION = getResources().getInteger(R.integer.left_main_button_action);
		RIGHT_MAIN_BUTTON_ACTION = getResources().getInteger(R.integer.right_main_button_action);
		
		BASE_RATE_ID = getResources().getInteger(R.integer.base_rate_id);
		PER_HOUR_RATE_ID = getResources().getInteger(R.integer.per_hour_rate_id);
		PER_MILE_RATE_ID = getResources().getInteger(R.integer.per_mile_rate_id);
		PER_PASSENGER_RATE_ID = getResources().getInteger(R.integer.per_passenger_rate_id);
		EXTRA_STOPS_ID = getResources().getInteger(R.integer.extra_stops_id);
		OVERTIME_WAIT_ID = getResources().getInteger(R.integer.overtime_wait_id);
		GRATUITY_ID = getResources().getInteger(R.integer.gratuity_id);
		FUEL_SURCHARGE_ID = getResources().getInteger(R.integer.fuel_surcharge_id);
		STC_SURCHARGE_ID = getResources().getInteger(R.integer.stc_surcharge_id);
		DISCOUNT2_ID = getResources().getInteger(R.integer.discount2_id);
		MISC1_ID = getResources().getInteger(R.integer.misc1_id);
		MISC2_ID = getResources().getInteger(R.integer.misc2_id);
		MISC3_ID = getResources().getInteger(R.integer.misc3_id);
		MISC4_ID = getResources().getInteger(R.integer.misc4_id);

		OVERNIGHT_PREMIUM = getResources().getBoolean(R.bool.overnight_premium);
		OVERNIGHT_PREMIUM_START_HOUR = getResources().getInteger(R.integer.overnight_premium_start_hour);
		OVERNIGHT_PREMIUM_END_HOUR = getResources().getInteger(R.integer.overnight_premium_end_hour);
		OVERNIGHT_PREMIUM_SURCHARGE = getResources().getInteger(R.integer.overnight_premium_surcharge);

		
		POINT_TO_POINT_CODE = getResources().getString(R.string.point_to_point_code);
		TO_AIRPORT_CODE = getResources().getString(R.string.to_airport_code);
		FROM_AIRPORT_CODE = getResources().getString(R.string.from_airport_code);
		BY_THE_HOUR_CODE = getResources().getString(R.string.by_the_hour_code);
		
		RATE_PROCESSING = getResources().getBoolean(R.bool.rate_processing);
		RATE_PROCESSING_CLASS_NAME = getResources().getString(R.string.rate_processing_class_name);
		SHOW_ONLY_CALCULATED_PRICES = getResources().getBoolean(R.bool.show_only_calculated_prices);
		
		PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME = getResources().getString(R.string.pickup_point_fragment_validator_class_name);
		DROPOFF_POINT_FRAGMENT_VALIDATOR_CLASS_NAME = getResources().getString(R.string.pickup_point_fragment_validator_class_name);
		ALLOW_USER_TO_SKIP_PAYMENT_DETAILS = getResources().getBoolean(R.bool.allow_user_to_skip_payment_details);
		RATE_LOOKUP_IMPORT_RESERVATION_RIDE_TYPE  = getResources().getString(R.string.rate_lookup_import_reservation_ride_type);
		
		DESCRIPTION_IN_DISPATCH_NOTES = getResources().getBoolean(R.bool.description_in_dispatch_notes);
		
		// Assigned last, after every setting has been loaded.
		AppConfiguration.CONTEXT = this;
		
	}
		
}
