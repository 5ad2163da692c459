/*
 * Wraps the remote booking service's SOAP API as static methods that each build a request object,
 * send it through one shared helper, and map the reply into the app's entity objects. Every call
 * funnels through request, which appends the apiId and apiKey credentials from AppConfiguration,
 * switches on .NET-style encoding and date marshalling, and posts to the action NAMESPACE + "/" +
 * methodName. The helper returns the response body, or null after logging any exception. Methods
 * that send nested objects first register ksoap2 class mappings on their own envelope so those
 * objects serialize under the service's type names. Each public method treats a null reply, or a
 * status other than OK (ResponseCode "0" for rates and reservations), as failure and returns null
 * or false. Rate retrieval also keeps one offer per vehicle and may add an overnight surcharge,
 * and the reservation import rebuilds the price breakdown from the chosen rate items.
 */
package com.ixtenia.limoanywhere.soap;

import android.util.Log;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.Account;
import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.entities.AccountInfoSoapObject;
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.entities.Airline;
import com.ixtenia.limoanywhere.entities.Airport;
import com.ixtenia.limoanywhere.entities.CreditCard;
import com.ixtenia.limoanywhere.entities.CreditCardSoapObject;
import com.ixtenia.limoanywhere.entities.Driver;
import com.ixtenia.limoanywhere.entities.FullCreditCard;
import com.ixtenia.limoanywhere.entities.ImportReservationResponse;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.RateFixedSoapObject;
import com.ixtenia.limoanywhere.entities.RateInfoSoapObject;
import com.ixtenia.limoanywhere.entities.RateItem;
import com.ixtenia.limoanywhere.entities.RateMiscSoapObject;
import com.ixtenia.limoanywhere.entities.RateMultiplySoapObject;
import com.ixtenia.limoanywhere.entities.RatePercentageSoapObject;
import com.ixtenia.limoanywhere.entities.RatesMappingSoapObject;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.RetrieveLoginInfoResponse;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.entities.RideSoapObject;
import com.ixtenia.limoanywhere.entities.RoutingItem;
import com.ixtenia.limoanywhere.entities.RoutingItemSoapObject;
import com.ixtenia.limoanywhere.entities.SearchOptionsSoapObject;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.util.Constants;
import com.ixtenia.limoanywhere.util.MarshalDouble;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Has only static members and keeps no fields that change, so calls share nothing but the static
 * AppConfiguration values they read.
 */
public class SoapServices {
	
	private static final String TAG = "SoapServices";
	/**
	 * Used three ways: as the namespace of every request element, as the namespace of every
	 * envelope type mapping, and as the prefix of the SOAPAction passed to call.
	 */
	private static final String NAMESPACE = "https://book.mylimobiz.com/api";
	private static final String URL = "https://book.mylimobiz.com/api/ApiService.asmx";
	/**
	 * Compared with ResponseText by exact, case-sensitive equals, so any other text, including a
	 * lowercase ok, counts as failure.
	 */
	private static final String OK = "OK";
	
	/**
	 * Convenience overload for calls whose properties are all plain strings: it creates a SOAP 1.2
	 * envelope with no extra type mappings and delegates to the three-argument form.
	 */
	private static SoapObject request(String methodName, SoapObject request) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		return request(methodName, request, envelope);		
	}
	
	/**
	 * Mutates the passed request by appending the two credential properties, so a request object
	 * sent twice would carry them twice. Returns the body of the first response element cast to
	 * SoapObject. Any exception, whether a network error, a SOAP fault, or a ClassCastException
	 * when the reply is a primitive, is logged and turned into null, so callers cannot tell a
	 * transport failure from a rejected request.
	 */
	private static SoapObject request(String methodName, SoapObject request, SoapSerializationEnvelope envelope) {

		// Declared outside the try so the catch block can still hand it to the logger; it stays
		// null when the constructor itself throws, which logRequestAndResponse tolerates.
		MyHttpTransportSE httpTransport = null;
		
		try {
			// The endpoint comes from AppConfiguration.API_URL; this transport is also passed
			// below wherever an HttpTransportSE is expected.
			httpTransport = new MyHttpTransportSE(AppConfiguration.API_URL);
			// Credentials are added after the caller's own properties, so they serialize last in
			// the request body.
			request.addProperty("apiId", AppConfiguration.API_ID);
			request.addProperty("apiKey", AppConfiguration.API_KEY);
			envelope.setOutputSoapObject(request);
			// Makes ksoap2 write the element style an ASP.NET web service expects; without it the
			// server may not bind the parameters.
			envelope.dotNet = true;
			// Lets Date fields such as the rate pickup time and the search range serialize as
			// dateTime values.
			new MarshalDate().register(envelope);
			// With debug on, the transport keeps the raw XML in requestDump and responseDump,
			// which the logging helpers read afterwards.
			if (AppConfiguration.DEBUG) { httpTransport.debug = true; }
			httpTransport.call(NAMESPACE + "/" + methodName, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// Successful calls are logged to logcat and to files; a failed call goes only to
			// logcat, from the catch block.
			if (AppConfiguration.DEBUG) { 
				logRequestAndResponse(httpTransport);
				logRequestAndResponseToFile(httpTransport);
			}
			return response;
		} catch (Exception exception) {
			Log.e(TAG, "", exception);
			if (AppConfiguration.DEBUG) { logRequestAndResponse(httpTransport); }
			return null;
		}

	}

	/**
	 * Writes the two dumps to a pair of files in the app's private files directory, tied by one
	 * millisecond timestamp, for example request-123.txt and response-123.txt. Needs
	 * AppConfiguration.CONTEXT to be set. IOExceptions are printed and swallowed so logging never
	 * fails the call, and only the response file's path is logged.
	 */
	private static void logRequestAndResponseToFile(HttpTransportSE httpTransport) {

		try {

			long timestamp = System.currentTimeMillis();
			
			File requestFile = new File(AppConfiguration.CONTEXT.getFilesDir(), "request-"+timestamp+".txt");
			FileWriter requestWriter = new FileWriter(requestFile);
			requestWriter.write(httpTransport.requestDump);
			requestWriter.close();
			
			File responseFile = new File(AppConfiguration.CONTEXT.getFilesDir(), "response-"+timestamp+".txt");
			FileWriter responseWriter = new FileWriter(responseFile);
			responseWriter.write(httpTransport.responseDump);
			responseWriter.close();

			Log.i(TAG, responseFile.getAbsolutePath());
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static void logRequestAndResponse(HttpTransportSE httpTransport) {
		// The transport is null when its constructor threw, and each dump is null when debug was
		// off or nothing was exchanged, so every value is checked before logging.
		if (httpTransport != null) {
			if (httpTransport.requestDump != null) { Log.i("SoapService", httpTransport.requestDump); }
			if (httpTransport.responseDump != null) { Log.i("SoapService", httpTransport.responseDump); }
		}
	}
	
	/**
	 * Normalizes a text property: it returns null both when the property gives no string and when
	 * it reads "anyType{}", which is how ksoap2 renders an empty element. For example, an empty
	 * City element yields null rather than the literal text anyType{}.
	 */
	private static String getPropertyAsString(SoapObject soapObject, String propertyName) {
		String propertyString = soapObject.getPropertySafelyAsString(propertyName);
		if (propertyString == null || propertyString.equals("anyType{}")) {
			propertyString = null;
		}
		return propertyString;
	}
	/**
	 * Returns an Account carrying the id and number from the reply when ResponseText is OK, and
	 * null for a failed call or any other text.
	 */
	public static Account login(String username, String password) {
		String methodName = "LoginAccount";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("userName", username);
		request.addProperty("password", password);
		SoapObject result = request(methodName, request);
		Account account;
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {  
			// AcctId and AcctNumber are parsed with no fallback, so a missing or non-numeric value
			// throws NumberFormatException out of this method rather than returning null.
			long accountId = Long.parseLong(result.getPropertyAsString("AcctId"));
			long accountNumber = Long.parseLong(result.getPropertyAsString("AcctNumber"));
			account = new Account(accountId, accountNumber);
		} else {
			account = null;
		}
		return account;
	}
	
	/**
	 * Copies the form fields into an AccountInfoSoapObject, sends it as the accountInfo parameter
	 * of type ShortAccountInfo, and returns the new account's id and number, or null on failure.
	 */
	public static Account createAccount(AccountData accountData) {
		String methodName = "CreateAccount";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		AccountInfoSoapObject accountInfoSoapObject = new AccountInfoSoapObject();
		accountInfoSoapObject.firstName = accountData.getFirstName();
		accountInfoSoapObject.lastName = accountData.getLastName();
		accountInfoSoapObject.address = accountData.getAddress();
		accountInfoSoapObject.city = accountData.getCity();
		accountInfoSoapObject.zip = accountData.getZip();
		accountInfoSoapObject.country = accountData.getCountry();
		accountInfoSoapObject.phone = accountData.getPhone();
		accountInfoSoapObject.username = accountData.getUsername();
		accountInfoSoapObject.email = accountData.getEmail();
		accountInfoSoapObject.password = accountData.getPassword();
		accountInfoSoapObject.confirmedPassword = accountData.getConfirmedPassword();
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("accountInfo");
		pi.setValue(accountInfoSoapObject);
		pi.setType("ShortAccountInfo");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		// Binds AccountInfoSoapObject to ShortAccountInfo in NAMESPACE; without this mapping
		// ksoap2 cannot serialize the nested object under the service's type name.
		envelope.addMapping(NAMESPACE, "ShortAccountInfo", AccountInfoSoapObject.class); 
		SoapObject result = request(methodName, request, envelope);
		Account account;
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {  
			// The reply key read here is AcctID, and both values are parsed as int, so a number
			// beyond int range throws NumberFormatException here even though login reads the same
			// kind of value as long.
			int accountId = Integer.parseInt(result.getPropertyAsString("AcctID"));
			int accountNumber = Integer.parseInt(result.getPropertyAsString("AcctNumber"));
			account = new Account(accountId, accountNumber);
		} else {
			account = null;
		}
		return account; 
	}
	
	/**
	 * Sends the same ShortAccountInfo structure and mapping as createAccount to UpdateAccount. The
	 * boxed Boolean is never null, because the return expression is a primitive boolean that is
	 * false on any failure.
	 */
	public static Boolean updateAccount(AccountData accountData) {

		String methodName = "UpdateAccount";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		AccountInfoSoapObject accountInfoSoapObject = new AccountInfoSoapObject();
		accountInfoSoapObject.firstName = accountData.getFirstName();
		accountInfoSoapObject.lastName = accountData.getLastName();
		accountInfoSoapObject.address = accountData.getAddress();
		accountInfoSoapObject.city = accountData.getCity();
		accountInfoSoapObject.zip = accountData.getZip();
		accountInfoSoapObject.country = accountData.getCountry();
		accountInfoSoapObject.phone = accountData.getPhone();
		accountInfoSoapObject.username = accountData.getUsername();
		accountInfoSoapObject.password = accountData.getPassword();
		accountInfoSoapObject.confirmedPassword = accountData.getConfirmedPassword();
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("accountInfo");
		pi.setValue(accountInfoSoapObject);
		pi.setType("ShortAccountInfo");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		envelope.addMapping(NAMESPACE, "ShortAccountInfo", AccountInfoSoapObject.class); 
		SoapObject result = request(methodName, request, envelope);
		return result != null && result.getPropertyAsString("ResponseText").equals(OK); 
		
	}
	
	/**
	 * Unlike most calls, a non-OK reply still produces a response: ok is false and the message
	 * carries whatever RetrieveInfo holds. Null is returned only when the call itself failed.
	 */
	public static RetrieveLoginInfoResponse retrieveLoginInfo(String retrieveType, String retrieveInfo) {
		String methodName = "RetreiveLoginInfo";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("retrieveType", retrieveType);  
		request.addProperty("retrieveValue", retrieveInfo);  
		SoapObject result = request(methodName, request);
		RetrieveLoginInfoResponse response; 
		if (result != null) {
			boolean ok = false;
			if (result.getPropertyAsString("ResponseText").equals(OK)) { ok = true; }
			String message = result.getPropertyAsString("RetrieveInfo");
			response = new RetrieveLoginInfoResponse(ok, message);
		} else {
			response = null;
		}
		return response;		
	}
	
	/**
	 * Reads only the first entry of the Accounts list, so getProperty(0) assumes the reply holds
	 * at least one account. Empty fields become null through getPropertyAsString, and the three
	 * null constructor arguments fill slots this reply does not supply.
	 */
	public static AccountData getAccountByAccountNumber(long accountNumber) {
		String methodName = "GetAccountsByAcctNumber";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("acctNumber", String.valueOf(accountNumber));
		SoapObject result = request(methodName, request);
		AccountData data;
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			SoapObject firstAccountInfo = (SoapObject)((SoapObject)result.getProperty("Accounts")).getProperty(0);
			String firstName = getPropertyAsString(firstAccountInfo, "FirstName");
			String lastName = getPropertyAsString(firstAccountInfo, "LastName");
			String address = getPropertyAsString(firstAccountInfo, "Address1");
			String city = getPropertyAsString(firstAccountInfo, "City");
			String zip = getPropertyAsString(firstAccountInfo, "Zip");
			String country = getPropertyAsString(firstAccountInfo, "Country");
			String phone = getPropertyAsString(firstAccountInfo, "MoblePhone1");
			String email = getPropertyAsString(firstAccountInfo, "Email1");
			String paymentMethod = getPropertyAsString(firstAccountInfo, "PaymentMethod");
			data = new AccountData(firstName, lastName, address, city, zip, country, phone, null, email, null, null, paymentMethod);
		} else {
			data = null;
		}
		return data;
	}

	/**
	 * Same request and per-account mapping as getAccountByAccountNumber, but it keeps every entry
	 * in reply order. An OK reply with an empty Accounts list gives an empty list; null means the
	 * call failed.
	 */
	public static List<AccountData> getAccountsByAccountNumber(long accountNumber) {
		String methodName = "GetAccountsByAcctNumber";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("acctNumber", String.valueOf(accountNumber));
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<AccountData> list = new ArrayList<AccountData>();
			for (int i = 0; i < ((SoapObject)result.getProperty("Accounts")).getPropertyCount(); i++) {
				SoapObject accountInfoSoapObject = (SoapObject) ((SoapObject)result.getProperty("Accounts")).getProperty(i);
				String firstName = getPropertyAsString(accountInfoSoapObject, "FirstName");
				String lastName = getPropertyAsString(accountInfoSoapObject, "LastName");
				String address = getPropertyAsString(accountInfoSoapObject, "Address1");
				String city = getPropertyAsString(accountInfoSoapObject, "City");
				String zip = getPropertyAsString(accountInfoSoapObject, "Zip");
				String country = getPropertyAsString(accountInfoSoapObject, "Country");
				String phone = getPropertyAsString(accountInfoSoapObject, "MoblePhone1");
				String email = getPropertyAsString(accountInfoSoapObject, "Email1");
				String paymentMethod = getPropertyAsString(accountInfoSoapObject, "PaymentMethod");
				AccountData accountData = new AccountData(firstName, lastName, address, city, zip, country, phone, null, email, null, null, paymentMethod);
				list.add(accountData);
			}
			return list;
		} else {
			return null;
		}		
	}

	
	/**
	 * Returns the account's stored cards with only the id, last four digits and expiry date filled
	 * in; the three trailing nulls fill fields this reply does not carry.
	 */
	public static List<CreditCard> getAccountCreditCards(long accountId) {
		String methodName = "GetAccountCreditCards";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("acctId", String.valueOf(accountId));
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<CreditCard> creditCards = new ArrayList<CreditCard>();
			for (int i = 0; i < ((SoapObject)result.getProperty("CreditCards")).getPropertyCount(); i++) {
				SoapObject creditCardSoapObject = (SoapObject) ((SoapObject)result.getProperty("CreditCards")).getProperty(i);
				int cardId = 0;
				try {
					// A missing or non-numeric CardID makes parseInt throw NumberFormatException,
					// which leaves cardId at 0 instead of dropping the card.
					cardId = Integer.parseInt(creditCardSoapObject.getPropertySafelyAsString("CardID"));
				} catch (NumberFormatException nfe) {}
				String lastFourNumbers = creditCardSoapObject.getPropertySafelyAsString("LastFourNumbers");
				String expDate = creditCardSoapObject.getPropertySafelyAsString("ExpDate");
				CreditCard creditCard = new CreditCard(cardId, lastFourNumbers, expDate, null, null, null);
				creditCards.add(creditCard);
			}
			return creditCards;
		} else {
			return null;
		}
	}

	/**
	 * Maps each address entry to an Address with both street lines, city and zip set; the other
	 * constructor slots are passed as null because this reply is not read for them.
	 */
	public static List<Address> getAccountAddresses(long accountId) {
		String methodName = "GetAccountAddresses";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("acctId", String.valueOf(accountId));
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<Address> list = new ArrayList<Address>();
			for (int i = 0; i < ((SoapObject)result.getProperty("Addresses")).getPropertyCount(); i++) {
				SoapObject addressSoapObject = (SoapObject) ((SoapObject)result.getProperty("Addresses")).getProperty(i);
				String address1 = getPropertyAsString(addressSoapObject, "Address1");
				String address2 = getPropertyAsString(addressSoapObject, "Address2");
				String city = getPropertyAsString(addressSoapObject, "City");
				String zip = getPropertyAsString(addressSoapObject, "Zip");
				Address address = new Address(null, null, address1, address2, city, null, zip, null);
				list.add(address);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Builds a RateInfo with a pickup routing item and a dropoff routing item, posts GetRates, and
	 * parses each returned rate with its line items. It then keeps the cheapest rate per vehicle
	 * code and may add the overnight surcharge. Success is judged by ResponseCode "0", not
	 * ResponseText, and null is returned on failure.
	 */
	public static List<Rate> getRatesForCurrentReservation(ReservationData reservationData) {
		String methodName = "GetRates";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		RateInfoSoapObject rateInfoSoapObject = new RateInfoSoapObject();
		rateInfoSoapObject.rateType = reservationData.getRateType();
		Calendar calendar = Calendar.getInstance();
		// With a rate lookup the pickup time is now. Otherwise it is the selected date and time.
		// GregorianCalendar months are zero-based, so getSelectedMonth must return 0–11.
		if (reservationData.getAction() != ReservationActivity.RATE_LOOKUP_ACTION) {
			calendar = new GregorianCalendar(reservationData.getSelectedYear(), reservationData.getSelectedMonth(), reservationData.getSelectedDay(), reservationData.getSelectedHour(), reservationData.getSelectedMinute());
		}
		// The Calendar uses the device's default time zone, so the selected wall-clock time
		// becomes an instant in that zone before MarshalDate serializes it.
		rateInfoSoapObject.puDateTime = new Date(calendar.getTimeInMillis());
		rateInfoSoapObject.primaryPaxId = 0;
		rateInfoSoapObject.paxCount = reservationData.getNumberOfPassengers();
		rateInfoSoapObject.serviceType = reservationData.getServiceType().getCode();
		rateInfoSoapObject.vehicleType = "";
		// Only hourly rate type "H" sends an hour count; for every other rate type hourCount keeps
		// whatever default RateInfoSoapObject gives it.
		if (reservationData.getRateType().equals("H")) {
			rateInfoSoapObject.hourCount = reservationData.getHourCount();
		}
		rateInfoSoapObject.promoCode = "";
		// An airport pickup sends the airport name in riName, its code in riAddr1, the airline in
		// riMisc1 and the flight number in riMisc3; any other service type sends the street
		// address fields, with the optional ones gated by configuration flags.
		RoutingItemSoapObject origin = new RoutingItemSoapObject();
		if (reservationData.getServiceType() == ReservationData.ServiceType.FROM_AIRPORT) {
			origin.locationType = "AIR";
			origin.riName = reservationData.getPickupAirport().getName();
			origin.riAddr1 = reservationData.getPickupAirport().getCode();
			origin.riMisc1 = reservationData.getPickupAirline();
			origin.riMisc3 = reservationData.getPickupFlightNo();
		} else {
			origin.locationType = "ADDR";
			origin.riAddr1 = reservationData.getPickupAddress();
			if (AppConfiguration.ADDRESS2_FIELD_REQUIRED) { origin.riAddr2 = reservationData.getPickupAddress2(); }
			// The city goes into the rate request only when both CITY_FIELD_REQUIRED and
			// USE_CITY_IN_GET_RATES are set; importReservation checks only CITY_FIELD_REQUIRED.
			if (AppConfiguration.CITY_FIELD_REQUIRED && AppConfiguration.USE_CITY_IN_GET_RATES) { origin.riCity = reservationData.getPickupCity(); }
			origin.riState = reservationData.getPickupState();
			origin.riCountry = reservationData.getPickupCountry();
			if (AppConfiguration.ZIP_FIELD_REQUIRED) { origin.riZip = reservationData.getPickupZip(); }
		}
		// Pickup is always id 1, type PU, position 1, and dropoff below is id 2, type DO, position
		// 99; importReservation sends the same values.
		origin.riId = 1;
		origin.riType = "PU";
		origin.riPosition = 1;
		RoutingItemSoapObject destination = new RoutingItemSoapObject();
		// An airport dropoff carries only the airport name and code, with no airline or flight
		// number, unlike an airport pickup.
		if (reservationData.getServiceType() == ReservationData.ServiceType.TO_AIRPORT) {
			destination.locationType = "AIR";
			destination.riName = reservationData.getDropoffAirport().getName();
			destination.riAddr1 = reservationData.getDropoffAirport().getCode();
		} else {
			destination.locationType = "ADDR";
			destination.riAddr1 = reservationData.getDropoffAddress();
			if (AppConfiguration.ADDRESS2_FIELD_REQUIRED) { destination.riAddr2 = reservationData.getDropoffAddress2(); }
			if (AppConfiguration.CITY_FIELD_REQUIRED && AppConfiguration.USE_CITY_IN_GET_RATES) { destination.riCity = reservationData.getDropoffCity(); }
			destination.riState = reservationData.getDropoffState();
			destination.riCountry = reservationData.getDropoffCountry();
			if (AppConfiguration.ZIP_FIELD_REQUIRED) { destination.riZip = reservationData.getDropoffZip(); }
		}
		destination.riId = 2;
		destination.riType = "DO";
		destination.riPosition = 99;
		// Origin is added before destination, and get(0) below reads the list to register the
		// RoutingItem mapping, so the list must be filled before the envelope is set up.
		rateInfoSoapObject.tripRoutes.add(origin);
		rateInfoSoapObject.tripRoutes.add(destination);
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("rateInfo");
		pi.setValue(rateInfoSoapObject);
		pi.setType("RateInfo");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		// The three mappings let ksoap2 serialize the RateInfo object, its route list and each
		// routing item under the service's type names.
		envelope.addMapping(NAMESPACE, "RateInfo", rateInfoSoapObject.getClass()); 
		envelope.addMapping(NAMESPACE, "TripRoutes", rateInfoSoapObject.tripRoutes.getClass());
		envelope.addMapping(NAMESPACE, "RoutingItem", rateInfoSoapObject.tripRoutes.get(0).getClass());

		SoapObject result = request(methodName, request, envelope);
		if (result != null && result.getPropertyAsString("ResponseCode").equals("0")) {
			List<Rate> rates = new ArrayList<Rate>();
			for (int i=0; i < ((SoapObject)result.getProperty("Rates")).getPropertyCount(); i++) {
				SoapObject rateSoapObject = (SoapObject) ((SoapObject)result.getProperty("Rates")).getProperty(i);
				String description = getPropertyAsString(rateSoapObject,"Description");
				String vehTypeCode = getPropertyAsString(rateSoapObject,"VehTypeCode");
				// Total and MinHrs have no fallback, so a rate missing either value throws out of
				// this method after the call has already succeeded.
				double total = Double.parseDouble(rateSoapObject.getPropertyAsString("Total"));
				double minHours = Double.parseDouble(rateSoapObject.getPropertyAsString("MinHrs"));
				List<RateItem> rateItems = new ArrayList<RateItem>();
				for (int j=0; j<((SoapObject)rateSoapObject.getProperty("RateItems")).getPropertyCount(); j++) {
					SoapObject rateItemSoapObject = (SoapObject) ((SoapObject)rateSoapObject.getProperty("RateItems")).getProperty(j);
					// Each line-item field falls back to 0 when it is missing or unparsable.
					// Catching Exception covers both the NumberFormatException from parseInt and
					// the NullPointerException that Double.parseDouble throws on null.
					int rateId = 0;
					try {
						rateId = Integer.parseInt(rateItemSoapObject.getPropertySafelyAsString("RateId"));
					} catch (Exception e) {}
					int groupId = 0;
					try {
						groupId = Integer.parseInt(rateItemSoapObject.getPropertySafelyAsString("GroupId"));
					} catch (Exception e) {}
					String rateDescription = rateItemSoapObject.getPropertySafelyAsString("RateDescription");
					double units = 0;
					try {
						units = Double.parseDouble(rateItemSoapObject.getPropertySafelyAsString("Units"));
					} catch (Exception e) {}
					double rate = 0;
					try {
						rate = Double.parseDouble(rateItemSoapObject.getPropertySafelyAsString("Rate"));
					} catch (Exception e) {}
					double rateTotal = 0;
					try {
						rateTotal = Double.parseDouble(rateItemSoapObject.getPropertySafelyAsString("RateTotal"));
					} catch (Exception e) {}
					RateItem rateItem = new RateItem(rateId, groupId, rateDescription, units, rate, rateTotal);
					rateItems.add(rateItem);
				}
				Rate rate = new Rate(description, vehTypeCode, total, minHours);
				rate.setRateItems(rateItems);
				rates.add(rate);
			}
			// Duplicates are removed before the surcharge is added, so the cheapest choice per
			// vehicle is based on the totals the service returned.
			rates = removeDoubleRates(rates);
			applyOvernightSurcharge(rates, reservationData);
			return rates;
		} else {
			return null;
		}
		
	}
	
	/**
	 * Keeps one rate per vehicle code, the one with the lowest total, and keeps the first seen on
	 * a tie. For example, sedan 120, SUV 150, sedan 95 gives sedan 95 and SUV 150. The result
	 * comes from a HashMap, so the incoming order is not kept, and every rate with a null code
	 * collapses into a single entry.
	 */
	private static List<Rate> removeDoubleRates(List<Rate> rates) {
		
		Map<String, Rate> singleRates = new HashMap<String, Rate>();
		for (Rate rate : rates) {
			String vehicleCode = rate.getVehTypeCode();
			// The map never holds null values, so a null result here means the code has not been
			// seen yet.
			if (singleRates.get(vehicleCode) == null) {
				singleRates.put(vehicleCode, rate);
			} else {
				if (rate.getTotal() < singleRates.get(vehicleCode).getTotal()) {
					singleRates.put(vehicleCode, rate);
				}
			}
		}
		return new ArrayList<Rate>(singleRates.values());
		
	}
	
	/**
	 * Changes the rates in place. The window wraps midnight and both ends are inclusive. With
	 * START 22 and END 5, hours 0–5 and 22–23 get the surcharge. Rates with a total of 0 or less
	 * are left unchanged. Nothing is applied to a rate lookup.
	 */
	private static void applyOvernightSurcharge(List<Rate> rates, ReservationData reservationData) {
		// A rate lookup is priced for the current time rather than a selected hour, which is why
		// it is excluded from the surcharge.
		if (AppConfiguration.OVERNIGHT_PREMIUM && reservationData.getAction() != ReservationActivity.RATE_LOOKUP_ACTION) {
			
			if (reservationData.getSelectedHour() <= AppConfiguration.OVERNIGHT_PREMIUM_END_HOUR || reservationData.getSelectedHour() >= AppConfiguration.OVERNIGHT_PREMIUM_START_HOUR) {
				for (Rate rate : rates) {
					if (rate.getTotal() > 0) {
						rate.setTotal(rate.getTotal()+AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE);
					}
				}
			}
			
		}
	}
	
	/**
	 * Maps each vehicle type, taking its image URL from the first of VehTypeImg1 through
	 * VehTypeImg5 that yields a non-null string; if none does, imageUrl stays null. For example,
	 * with no Img1 but an Img2, Img2 is used.
	 */
	public static List<VehicleType> getVehicleTypes() {
		String methodName = "GetVehicleTypes";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<VehicleType> list = new ArrayList<VehicleType>();
			for (int i = 0; i < ((SoapObject)result.getProperty("VehicleTypes")).getPropertyCount(); i++) {
				SoapObject vehicleTypeSoapObject = (SoapObject) ((SoapObject)result.getProperty("VehicleTypes")).getProperty(i);
				// VehTypeId, PassengerCapacity and LuggageCapacity are parsed with no fallback, so
				// one bad entry makes the whole call throw rather than skipping that vehicle.
				int id = Integer.parseInt(vehicleTypeSoapObject.getPropertyAsString("VehTypeId"));
				String code = getPropertyAsString(vehicleTypeSoapObject, "VehTypeCode");
				String title = getPropertyAsString(vehicleTypeSoapObject, "VehTypeTitle");
				String imageUrl = null;
				{
					String imageUrlKeyBase = "VehTypeImg";
					for (int j = 1; j <= 5; j++) {
						String url = vehicleTypeSoapObject.getPropertySafelyAsString(imageUrlKeyBase + j);
						if (url != null) {
							imageUrl = url;
							break;
						}
					}
				}
				int passengerCapacity = Integer.parseInt(vehicleTypeSoapObject.getPropertyAsString("PassengerCapacity"));
				int luggageCapacity = Integer.parseInt(vehicleTypeSoapObject.getPropertyAsString("LuggageCapacity"));
				VehicleType vehicleType = new VehicleType(id, code, title, imageUrl, passengerCapacity, luggageCapacity);
				list.add(vehicleType);
			}
			return list;
		} else {
			return null;
		}
		
	}
	
	/**
	 * AirportId must parse as an int or the call throws; code and name are taken as returned,
	 * without the anyType{} normalization.
	 */
	public static List<Airport> getAirports() {
		String methodName = "GetAirports";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<Airport> list = new ArrayList<Airport>();
			for (int i = 0; i < ((SoapObject)result.getProperty("Airports")).getPropertyCount(); i++) {
				SoapObject airportSoapObject = (SoapObject) ((SoapObject)result.getProperty("Airports")).getProperty(i);
				int id = Integer.parseInt(airportSoapObject.getPropertyAsString("AirportId"));
				String code = airportSoapObject.getPropertySafelyAsString("AirportCode");
				String name = airportSoapObject.getPropertySafelyAsString("AirportName");
				Airport airport = new Airport(id, code, name);
				list.add(airport);
			}
			return list;
		} else {
			return null;
		}
		
	}
	
	/**
	 * Each airline keeps its code and name as returned; the list follows reply order, and an OK
	 * reply with no entries gives an empty list.
	 */
	public static List<Airline> getAirlines() {
		String methodName = "GetAirlines";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapObject result = request(methodName, request);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<Airline> list = new ArrayList<Airline>();
			for (int i = 0; i < ((SoapObject)result.getProperty("Airlines")).getPropertyCount(); i++) {
				SoapObject airlineSoapObject = (SoapObject) ((SoapObject)result.getProperty("Airlines")).getProperty(i);
				String code = airlineSoapObject.getPropertySafelyAsString("AirlineCode");
				String name = airlineSoapObject.getPropertySafelyAsString("AirlineName");
				Airline airline = new Airline(code, name);
				list.add(airline);
			}
			return list;
		} else {
			return null;
		}
		
	}
	
	/**
	 * reservationStatus must not be null. RESERVATION_STATUS_NEW searches from a start set by
	 * configuration up to 30 days ahead. Any other status searches the 30 days ending now.
	 */
	public static List<Ride> searchReservations(long accountId, String reservationStatus) {
		String methodName = "SearchReservations";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SearchOptionsSoapObject searchOptionsSoapObject = new SearchOptionsSoapObject();
		if (reservationStatus.equals(Constants.RESERVATION_STATUS_NEW)) {
			// FUTURE_RIDES_FROM_NOW takes precedence when both flags are set; when neither is set,
			// dateStart keeps whatever default SearchOptionsSoapObject gives it.
			if (AppConfiguration.FUTURE_RIDES_FROM_NOW) {
				searchOptionsSoapObject.dateStart = new Date(Calendar.getInstance().getTimeInMillis());
			} else if (AppConfiguration.FUTURE_RIDES_FROM_LAST_MIDNIGHT) {
				// Clearing every field below the day resets the current time to 00:00:00.000 today
				// in the device's default time zone.
				Calendar lastMidnight = Calendar.getInstance();
				lastMidnight.set(Calendar.HOUR_OF_DAY, 0);
				lastMidnight.set(Calendar.MINUTE, 0);
				lastMidnight.set(Calendar.SECOND, 0);
				lastMidnight.set(Calendar.MILLISECOND, 0);
				searchOptionsSoapObject.dateStart = new Date(lastMidnight.getTimeInMillis());
			}
			// 30L*24L*3600L*1000L is 2,592,000,000 milliseconds, beyond int range, which is why
			// the product is computed in long.
			searchOptionsSoapObject.dateEnd = new Date(Calendar.getInstance().getTimeInMillis()+30L*24L*3600L*1000L);
		} else {
			searchOptionsSoapObject.dateEnd = new Date(Calendar.getInstance().getTimeInMillis());
			// The leading 30L makes the whole product long, so the mix of long and int factors
			// still yields the full 30 days.
			searchOptionsSoapObject.dateStart = new Date(Calendar.getInstance().getTimeInMillis()-30L*24L*3600*1000);
		}
		// Only the first page of up to 50 reservations is requested; no further pages are fetched
		// here.
		searchOptionsSoapObject.pageIndex = 1;
		searchOptionsSoapObject.pageSize = 50;
		searchOptionsSoapObject.reservationStatus = reservationStatus;
		// The accountId argument is sent in the acctNumber option.
		searchOptionsSoapObject.acctNumber = String.valueOf(accountId);
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("searchOptions");
		pi.setValue(searchOptionsSoapObject);
		pi.setType("SearchReservationsData");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		envelope.addMapping(NAMESPACE, "SearchReservationsData", searchOptionsSoapObject.getClass()); 
		SoapObject result = request(methodName, request, envelope);
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			List<Ride> rides = new ArrayList<Ride>();
			for (int i = 0; i < ((SoapObject)result.getProperty("Reservations")).getPropertyCount(); i++) {
				Ride ride = new Ride();
				SoapObject rideSoapObject = (SoapObject) ((SoapObject)result.getProperty("Reservations")).getProperty(i);
				int idTrip = 0;
				try {
					// A missing or unparsable IdTrip leaves the ride's id at 0.
					idTrip = Integer.parseInt(rideSoapObject.getPropertyAsString("IdTrip"));
				} catch (Exception e) {}
				ride.setIdTrip(idTrip);
				String pickupDate = rideSoapObject.getPropertySafelyAsString("PickUpDate");
				ride.setPickupDate(pickupDate);
				String pickupTime = rideSoapObject.getPropertySafelyAsString("PickUpTime");
				ride.setPickupTime(pickupTime);
				String tripCode = rideSoapObject.getPropertySafelyAsString("TripCode");
				ride.setTripCode(tripCode);
				String tripConfNumber = rideSoapObject.getPropertySafelyAsString("TripConfNumber");
				ride.setTripConfNumber(tripConfNumber);
				String passengerFirstName = rideSoapObject.getPropertySafelyAsString("PassengerFirstName");
				ride.setPassengerFirstName(passengerFirstName);
				String passengerLastName = rideSoapObject.getPropertySafelyAsString("PassengerLastName");
				ride.setPassengerLastName(passengerLastName);
				// The total is read from the nested RatesMapping element and set only when it
				// parses; otherwise the ride keeps its default total.
				String totalString = ((SoapObject)rideSoapObject.getProperty("RatesMapping")).getPropertySafelyAsString("Total");
				if (totalString != null) {
					try {
						double total = Double.parseDouble(totalString);
						ride.setTotal(total);
					} catch (NumberFormatException nfe) {}
				}
				String tripStatusCode = rideSoapObject.getPropertySafelyAsString("TripStatusCode");
				ride.setTripStatusCode(tripStatusCode);
				// Routing items are appended to the ride in reply order, with empty text fields
				// normalized to null and unparsable ids or positions left at 0.
				for (int j = 0; j < ((SoapObject)rideSoapObject.getProperty("RideRouteBlock")).getPropertyCount(); j++) {
					SoapObject routingItemSoapObject = (SoapObject) ((SoapObject)rideSoapObject.getProperty("RideRouteBlock")).getProperty(j);
					String locationType = getPropertyAsString(routingItemSoapObject, "LocationType");
					String riAddr1 = getPropertyAsString(routingItemSoapObject, "RIAddr1");
					String riAddr2 = getPropertyAsString(routingItemSoapObject, "RIAddr2");
					String riCity = getPropertyAsString(routingItemSoapObject, "RICity");
					String riState = getPropertyAsString(routingItemSoapObject, "RIState");
					String riCountry = getPropertyAsString(routingItemSoapObject, "RICountry");
					String riZip = getPropertyAsString(routingItemSoapObject, "RIZip");
					int riId = 0;
					try {
						riId = Integer.parseInt(routingItemSoapObject.getPropertyAsString("RIId"));
					} catch (Exception e) {}
					String riType = routingItemSoapObject.getPropertySafelyAsString("RIType");
					int riPosition = 0;
					try {
						riPosition = Integer.parseInt(routingItemSoapObject.getPropertyAsString("RIPosition"));
					} catch (Exception e) {}
					String riMisc1 = getPropertyAsString(routingItemSoapObject, "RIMisc1");
					String riMisc2 = getPropertyAsString(routingItemSoapObject, "RIMisc2");
					String riMisc3 = getPropertyAsString(routingItemSoapObject, "RIMisc3");
					String riName = getPropertyAsString(routingItemSoapObject, "RIName");
					RoutingItem routingItem = new RoutingItem(locationType, riAddr1, riAddr2, riCity, riState, riCountry, riZip, riId, riType, riPosition, riMisc1, riMisc2, riMisc3, riName);
					ride.getRoutingItems().add(routingItem);
				}
				rides.add(ride);
			}
			return rides;
		} else {
			return null;
		}
	}

	/**
	 * Returns the assigned driver's name and cell phone for a trip, identified by both its id and
	 * code; either value is null when its element is empty, and the driver is null on failure.
	 */
	public static Driver getTripDriver(int idTrip, String tripCode) {
		String methodName = "GetTripDriver";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("idTrip", String.valueOf(idTrip));
		request.addProperty("tripCode", tripCode);
		SoapObject result = request(methodName, request);
		Driver driver; 
		if (result != null && result.getPropertyAsString("ResponseText").equals(OK)) {
			SoapObject driverSoapObject = (SoapObject) result.getProperty("Driver");
			driver = new Driver();
			String name = getPropertyAsString(driverSoapObject,"DriverName");
			driver.setName(name);
			String phone = getPropertyAsString(driverSoapObject,"CellPhone");
			driver.setPhone(phone);
		} else {
			driver = null;
		}
		return driver;
	}

	
	/**
	 * Builds a Ride from the reservation in a fixed order: passenger and vehicle details, payment,
	 * pickup and dropoff routes, then a rate breakdown taken from the chosen rate's items, plus
	 * any overnight premium. It registers mappings for every nested type, posts ImportReservation,
	 * and returns the passenger names and confirmation number when ResponseCode is "0", or null
	 * otherwise.
	 */
	public static ImportReservationResponse importReservation(ReservationData reservationData, String accountNumber) {
		String methodName = "ImportReservation";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		RideSoapObject rideSoapObject = new RideSoapObject();
		// A rate lookup uses the ride type from configuration. Every other action books "RES".
		if (reservationData.getAction() == ReservationActivity.RATE_LOOKUP_ACTION) {
			rideSoapObject.rideType = AppConfiguration.RATE_LOOKUP_IMPORT_RESERVATION_RIDE_TYPE;
		} else {
			rideSoapObject.rideType = "RES";
		}
		rideSoapObject.rideDuration = 0;
		Calendar calendar = new GregorianCalendar(reservationData.getSelectedYear(), reservationData.getSelectedMonth(), reservationData.getSelectedDay(), reservationData.getSelectedHour(), reservationData.getSelectedMinute());
		// Both strings are formatted in the default time zone from the same instant; for example,
		// hour 7 and minute 5 give pickupTime 07:05.
		rideSoapObject.pickupDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
		rideSoapObject.pickupTime = new SimpleDateFormat("HH:mm").format(new Date(calendar.getTimeInMillis()));
		rideSoapObject.numberOfPax = reservationData.getNumberOfPassengers();
		rideSoapObject.passengerFirstName = reservationData.getFirstName();
		rideSoapObject.passengerLastName = reservationData.getLastName();
		rideSoapObject.billingContact = reservationData.getFirstName() + " " + reservationData.getLastName();
		// A simple rate with a vehicle must have been chosen, or this line throws.
		rideSoapObject.vehicleType = reservationData.getSimpleRate().getVehicle().getCode();
		rideSoapObject.serviceType = reservationData.getServiceType().getCode();
		rideSoapObject.currency = "USD";
		rideSoapObject.rideSource = "ixtenia";
		if (AppConfiguration.PROMO_CODE_ACTIVE) {
			rideSoapObject.promoCode = reservationData.getPromoCode();	
		}
		if (AppConfiguration.SELECT_COMPANY) {
			rideSoapObject.referralSource = reservationData.getRefferalCompanyName();	
		}
		// With payment skipped, no payment fields are set. A non-null other payment method sends
		// its code. Otherwise the method is CC and either the saved card's id or the new card's
		// full details are sent, so a new card is used only when no saved card was selected.
		if (!reservationData.isSkipPaymentMethod()) {
			if (reservationData.getOtherPaymentMethod() != null) {
				rideSoapObject.paymentMethod = reservationData.getOtherPaymentMethod().getPaymentMethod();
			} else {
				rideSoapObject.paymentMethod = "CC";
				if (reservationData.getSelectedCreditCard() != null) {
					rideSoapObject.cardId = reservationData.getSelectedCreditCard().getCardId();
				} else {
					rideSoapObject.creditCardNumber = reservationData.getNewCreditCard().getFullCardNumber();
					rideSoapObject.ccExpDate = reservationData.getNewCreditCard().getExpDate();
					rideSoapObject.ccName = reservationData.getNewCreditCard().getFirstName() + " " + reservationData.getNewCreditCard().getLastName();
					rideSoapObject.ccBillingAddr = reservationData.getNewCreditCard().getBillingAddress();
					rideSoapObject.ccState = reservationData.getNewCreditCard().getState();
					rideSoapObject.ccZip = reservationData.getNewCreditCard().getZipCode();
				}
			}
		}
		// The billing account number is sent as the string the caller passed.
		rideSoapObject.billingAccountNumber = accountNumber;
		RoutingItemSoapObject origin = new RoutingItemSoapObject();
		if (reservationData.getServiceType() == ReservationData.ServiceType.FROM_AIRPORT) {
			origin.locationType = "AIR";
			origin.riName = reservationData.getPickupAirport().getName();
			origin.riAddr1 = reservationData.getPickupAirport().getCode();
			origin.riMisc1 = reservationData.getPickupAirline();
			origin.riMisc3 = reservationData.getPickupFlightNo();
		} else {
			origin.locationType = "ADDR";
			origin.riAddr1 = reservationData.getPickupAddress();
			if (AppConfiguration.ADDRESS2_FIELD_REQUIRED) { origin.riAddr2 = reservationData.getPickupAddress2(); }
			if (AppConfiguration.CITY_FIELD_REQUIRED) { origin.riCity = reservationData.getPickupCity(); }
			origin.riState = reservationData.getPickupState();
			origin.riCountry = reservationData.getPickupCountry();
			if (AppConfiguration.ZIP_FIELD_REQUIRED) { origin.riZip = reservationData.getPickupZip(); }
		}
		origin.riId = 1;
		origin.riType = "PU";
		origin.riPosition = 1;
		RoutingItemSoapObject destination = new RoutingItemSoapObject();
		if (reservationData.getServiceType() == ReservationData.ServiceType.TO_AIRPORT) {
			destination.locationType = "AIR";
			destination.riName = reservationData.getDropoffAirport().getName();
			destination.riAddr1 = reservationData.getDropoffAirport().getCode();
		} else {
			destination.locationType = "ADDR";
			destination.riAddr1 = reservationData.getDropoffAddress();
			if (AppConfiguration.ADDRESS2_FIELD_REQUIRED) { destination.riAddr2 = reservationData.getDropoffAddress2(); }
			if (AppConfiguration.CITY_FIELD_REQUIRED) { destination.riCity = reservationData.getDropoffCity(); }
			destination.riState = reservationData.getDropoffState();
			destination.riCountry = reservationData.getDropoffCountry();
			if (AppConfiguration.ZIP_FIELD_REQUIRED) { destination.riZip = reservationData.getDropoffZip(); }
		}
		destination.riId = 2;
		destination.riType = "DO";
		destination.riPosition = 99;
		rideSoapObject.tripRoutes.add(origin);
		rideSoapObject.tripRoutes.add(destination);
		// Each rate item below follows one pattern: an id of -1 disables it; otherwise the item
		// with that id is looked up in the reservation, its RateTotal is added to the breakdown,
		// and a mapping object is attached. When the item is not found, its mapping stays unset
		// and it contributes 0 to the total.
		double baseRateTotal = 0;
		if (AppConfiguration.BASE_RATE_ID != -1) {
			RateItem baseRate = reservationData.getRateItemForId(AppConfiguration.BASE_RATE_ID);
			if (baseRate != null) {
				baseRateTotal = baseRate.getRateTotal();
				RateFixedSoapObject baseRateSoapObject = new RateFixedSoapObject();
				baseRateSoapObject.rate = baseRate.getRate();
				rideSoapObject.ratesMapping.baseRate = baseRateSoapObject;
			}
		}
		double perHourTotal = 0;
		if (AppConfiguration.PER_HOUR_RATE_ID != -1) {
			RateItem perHourRate = reservationData.getRateItemForId(AppConfiguration.PER_HOUR_RATE_ID);
			if (perHourRate != null) {
				perHourTotal = perHourRate.getRateTotal();
				// Per-unit mappings send only ratePerUnit; the item's unit count is not sent,
				// though its RateTotal still enters the summed total.
				RateMultiplySoapObject perHourRateSoapObject = new RateMultiplySoapObject();
				perHourRateSoapObject.ratePerUnit = perHourRate.getRate();
				rideSoapObject.ratesMapping.perHourRate = perHourRateSoapObject;
			}
		}
		double perMileTotal = 0;
		if (AppConfiguration.PER_MILE_RATE_ID != -1) {
			RateItem perMileRate = reservationData.getRateItemForId(AppConfiguration.PER_MILE_RATE_ID);
			if (perMileRate != null) {
				perMileTotal = perMileRate.getRateTotal();
				RateMultiplySoapObject perMileRateSoapObject = new RateMultiplySoapObject();
				perMileRateSoapObject.ratePerUnit = perMileRate.getRate();
				rideSoapObject.ratesMapping.perMileRate = perMileRateSoapObject;
			}
		}
		double perPassengerTotal = 0;
		if (AppConfiguration.PER_PASSENGER_RATE_ID != -1) {
			RateItem perPassengerRate = reservationData.getRateItemForId(AppConfiguration.PER_PASSENGER_RATE_ID);
			if (perPassengerRate != null) {
				perPassengerTotal = perPassengerRate.getRateTotal();
				RateMultiplySoapObject perPassengerRateSoapObject = new RateMultiplySoapObject();
				perPassengerRateSoapObject.ratePerUnit = perPassengerRate.getRate();
				rideSoapObject.ratesMapping.perPassengerRate = perPassengerRateSoapObject;
			}
		}
		double extraStopsTotal = 0;
		if (AppConfiguration.EXTRA_STOPS_ID != -1) {
			RateItem extraStopsRate = reservationData.getRateItemForId(AppConfiguration.EXTRA_STOPS_ID);
			if (extraStopsRate != null) {
				extraStopsTotal = extraStopsRate.getRateTotal();
				RateFixedSoapObject extraStopsSoapObject = new RateFixedSoapObject();
				extraStopsSoapObject.rate = extraStopsRate.getRate();
				rideSoapObject.ratesMapping.extraStops = extraStopsSoapObject;
			}
		}
		double overtimeWaitTotal = 0;
		if (AppConfiguration.OVERTIME_WAIT_ID != -1) {
			RateItem overtimeWaitRate = reservationData.getRateItemForId(AppConfiguration.OVERTIME_WAIT_ID);
			if (overtimeWaitRate != null) {
				overtimeWaitTotal = overtimeWaitRate.getRateTotal();
				RateFixedSoapObject overtimeWaitSoapObject = new RateFixedSoapObject();
				overtimeWaitSoapObject.rate = overtimeWaitRate.getRate();
				rideSoapObject.ratesMapping.overtimeWaitTime = overtimeWaitSoapObject;
			}
		}
		double gratuityTotal = 0;
		if (AppConfiguration.GRATUITY_ID != -1) {
			RateItem gratuityRate = reservationData.getRateItemForId(AppConfiguration.GRATUITY_ID);
			if (gratuityRate != null) {
				gratuityTotal = gratuityRate.getRateTotal();
				// Percentage mappings send both the percentage and the amount already computed for
				// it, for example 20 and 20.00 on a 100.00 base.
				RatePercentageSoapObject gratuitySoapObject = new RatePercentageSoapObject();
				gratuitySoapObject.percentageAmount = gratuityRate.getRate();
				gratuitySoapObject.total = gratuityRate.getRateTotal();
				rideSoapObject.ratesMapping.gratuity = gratuitySoapObject;
			}
		}
		double fuelSurchargeTotal = 0;
		if (AppConfiguration.FUEL_SURCHARGE_ID != -1) {
			RateItem fuelSurchargeRate = reservationData.getRateItemForId(AppConfiguration.FUEL_SURCHARGE_ID);
			if (fuelSurchargeRate != null) {
				fuelSurchargeTotal = fuelSurchargeRate.getRateTotal();
				RatePercentageSoapObject fuelSurchargeSoapObject = new RatePercentageSoapObject();
				fuelSurchargeSoapObject.percentageAmount = fuelSurchargeRate.getRate();
				fuelSurchargeSoapObject.total = fuelSurchargeRate.getRateTotal();
				rideSoapObject.ratesMapping.fuelSurcharge = fuelSurchargeSoapObject;
			}
		}
		double stcSurchargeTotal = 0;
		if (AppConfiguration.STC_SURCHARGE_ID != -1) {
			RateItem stcSurchargeRate = reservationData.getRateItemForId(AppConfiguration.STC_SURCHARGE_ID);
			if (stcSurchargeRate != null) {
				stcSurchargeTotal = stcSurchargeRate.getRateTotal();
				RatePercentageSoapObject stcSurchargeSoapObject = new RatePercentageSoapObject();
				stcSurchargeSoapObject.percentageAmount = stcSurchargeRate.getRate();
				stcSurchargeSoapObject.total = stcSurchargeRate.getRateTotal();
				rideSoapObject.ratesMapping.stcSurcharge = stcSurchargeSoapObject;
			}
		}
		double discount2Total = 0;
		if (AppConfiguration.DISCOUNT2_ID != -1) {
			RateItem discount2Rate = reservationData.getRateItemForId(AppConfiguration.DISCOUNT2_ID);
			if (discount2Rate != null) {
				// The discount's RateTotal is added with whatever sign the item carries.
				discount2Total = discount2Rate.getRateTotal();
				RateFixedSoapObject discount2SoapObject = new RateFixedSoapObject();
				discount2SoapObject.rate = discount2Rate.getRate();
				rideSoapObject.ratesMapping.discount2 = discount2SoapObject;
			}
		}
		double misc1Total = 0;
		if (AppConfiguration.MISC1_ID != -1) {
			RateItem misc1Rate = reservationData.getRateItemForId(AppConfiguration.MISC1_ID);
			if (misc1Rate != null) {
				misc1Total = misc1Rate.getRateTotal();
				RateMiscSoapObject misc1SoapObject = new RateMiscSoapObject();
				// Misc mappings send the item's RateTotal, not its Rate, as the rate value,
				// together with its description as the name.
				misc1SoapObject.rate = misc1Rate.getRateTotal();
				misc1SoapObject.rateName = misc1Rate.getRateDescription();
				rideSoapObject.ratesMapping.misc1 = misc1SoapObject;
			}
		}
		double misc2Total = 0;
		if (AppConfiguration.MISC2_ID != -1) {
			RateItem misc2Rate = reservationData.getRateItemForId(AppConfiguration.MISC2_ID);
			if (misc2Rate != null) {
				misc2Total = misc2Rate.getRateTotal();
				RateMiscSoapObject misc2SoapObject = new RateMiscSoapObject();
				misc2SoapObject.rate = misc2Rate.getRateTotal();
				misc2SoapObject.rateName = misc2Rate.getRateDescription();
				rideSoapObject.ratesMapping.misc2 = misc2SoapObject;
			}
		}
		double misc3Total = 0;
		if (AppConfiguration.MISC3_ID != -1) {
			RateItem misc3Rate = reservationData.getRateItemForId(AppConfiguration.MISC3_ID);
			if (misc3Rate != null) {
				misc3Total = misc3Rate.getRateTotal();
				RateMiscSoapObject misc3SoapObject = new RateMiscSoapObject();
				misc3SoapObject.rate = misc3Rate.getRateTotal();
				misc3SoapObject.rateName = misc3Rate.getRateDescription();
				rideSoapObject.ratesMapping.misc3 = misc3SoapObject;
			}
		}
		double misc4Total = 0;
		if (AppConfiguration.MISC4_ID != -1) {
			RateItem misc4Rate = reservationData.getRateItemForId(AppConfiguration.MISC4_ID);
			if (misc4Rate != null) {
				misc4Total = misc4Rate.getRateTotal();
				RateMiscSoapObject misc4SoapObject = new RateMiscSoapObject();
				misc4SoapObject.rate = misc4Rate.getRateTotal();
				misc4SoapObject.rateName = misc4Rate.getRateDescription();
				rideSoapObject.ratesMapping.misc4 = misc4SoapObject;
			}
		}
		// Sums the totals of the configured items that were found. For example, base 100, gratuity
		// 20 and fuel 5.25, with the rest absent, give 125.25.
		double total = baseRateTotal + perHourTotal + perMileTotal + perPassengerTotal + extraStopsTotal + overtimeWaitTotal + gratuityTotal + fuelSurchargeTotal + stcSurchargeTotal + discount2Total + misc1Total + misc2Total + misc3Total + misc4Total; 
		// Both ends are inclusive, as in the rates shown. With START 22 and END 5, hours 0–5 and
		// 22–23 get the premium. The premium is added only when the summed total is positive, and
		// joins any overtime wait already charged.
		if (AppConfiguration.OVERNIGHT_PREMIUM && (reservationData.getSelectedHour() <= AppConfiguration.OVERNIGHT_PREMIUM_END_HOUR || reservationData.getSelectedHour() >= AppConfiguration.OVERNIGHT_PREMIUM_START_HOUR) && total > 0) {
			total += AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE;
			// Creates a fixed mapping when no overtime wait item was found, so the premium can be
			// added onto it.
			if (rideSoapObject.ratesMapping.overtimeWaitTime == null) rideSoapObject.ratesMapping.overtimeWaitTime = new RateFixedSoapObject();
			// For example, an overtime wait rate of 10 and a premium of 15 send 25,
			// overtimeWaitTotal goes from 10 to 25, and the total rises by 15.
			rideSoapObject.ratesMapping.overtimeWaitTime.rate += AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE;
			// Keeps the overtime wait line of the dispatch notes in step with the mapping that is
			// sent.
			overtimeWaitTotal += AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE;
		}
		rideSoapObject.ratesMapping.total = total;
		if (AppConfiguration.DESCRIPTION_IN_DISPATCH_NOTES) {
			// String.format here uses the default locale, so the decimal separator in the notes
			// follows the device setting; every value is shown to two places.
			String descriptionTemplate = "Base Rate: %.2f \n Per hour: %.2f \n Per mile: %.2f \n Per passenger: %.2f \n Extra stops: %.2f \n Overtime wait: %.2f \n Gratuity: %.2f \n Fuel surcharge: %.2f \n STC surcharge: %.2f \n Discount 2: %.2f \n Misc1: %.2f \n Misc2: %.2f \n Misc3: %.2f \n Misc4: %.2f \n Total: %.2f";
			descriptionTemplate = String.format(descriptionTemplate, baseRateTotal, perHourTotal, perMileTotal, perPassengerTotal, extraStopsTotal, overtimeWaitTotal, gratuityTotal, fuelSurchargeTotal, stcSurchargeTotal, discount2Total, misc1Total, misc2Total, misc3Total, misc4Total, total);
			rideSoapObject.tripDispatchNotes = descriptionTemplate;
			if (AppConfiguration.DEBUG) { Log.i(TAG, descriptionTemplate); }
		}
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("ride");
		pi.setValue(rideSoapObject);
		pi.setType("Ride");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		// The mappings tie each nested class to its service type name; get(0) works because both
		// routes were added above.
		envelope.addMapping(NAMESPACE, "Ride", rideSoapObject.getClass()); 
		envelope.addMapping(NAMESPACE, "RideRouteBlock", rideSoapObject.tripRoutes.getClass());
		envelope.addMapping(NAMESPACE, "RoutingItem", rideSoapObject.tripRoutes.get(0).getClass());
		envelope.addMapping(NAMESPACE, "RatesMapping", RatesMappingSoapObject.class);
		envelope.addMapping(NAMESPACE, "RateFixed", RateFixedSoapObject.class);
		envelope.addMapping(NAMESPACE, "RateMultiply", RateMultiplySoapObject.class);
		envelope.addMapping(NAMESPACE, "RatePercentage", RatePercentageSoapObject.class);
		envelope.addMapping(NAMESPACE, "RateMisc", RateMiscSoapObject.class);
		// Registered so the envelope can write the double fields of the rate mappings, which the
		// base ksoap2 marshals do not cover.
		new MarshalDouble().register(envelope);
		SoapObject result = request(methodName, request, envelope);
		ImportReservationResponse response;
		if (result != null && result.getPropertyAsString("ResponseCode").equals("0")) {
			SoapObject tripInfoSoapObject = (SoapObject) result.getProperty("TripInfo");
			String firstName = tripInfoSoapObject.getPropertySafelyAsString("TripPassFName");
			String lastName = tripInfoSoapObject.getPropertySafelyAsString("TripPassLName");
			String confirmationNumber = tripInfoSoapObject.getPropertySafelyAsString("TripConfirmationNumber");
			response = new ImportReservationResponse(firstName, lastName, confirmationNumber);
		} else {
			response = null;
		}
		return response;
	}
	
	public static boolean addNewCreditCard(FullCreditCard newCreditCard) {
		
		String methodName = "AddCreditCard";
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		CreditCardSoapObject creditCardSoapObject = new CreditCardSoapObject();
		creditCardSoapObject.cardNumber = newCreditCard.getFullCardNumber();
		creditCardSoapObject.cardExpires = newCreditCard.getExpDate();
		creditCardSoapObject.cardName = newCreditCard.getFirstName() + " " + newCreditCard.getLastName();
		creditCardSoapObject.cardZip = newCreditCard.getZipCode();
		creditCardSoapObject.cardAddress1 = newCreditCard.getBillingAddress();
		creditCardSoapObject.cardAddress2 = "";
		creditCardSoapObject.cardCity = "";
		creditCardSoapObject.cardState = newCreditCard.getState();
		creditCardSoapObject.cardType = newCreditCard.getCardType();
		creditCardSoapObject.cardCountry = "";
		creditCardSoapObject.cardPmtType = "";
		PropertyInfo pi = new PropertyInfo();      
		pi.setName("card");
		pi.setValue(creditCardSoapObject);
		pi.setType("AccountCreditCard");
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		// Without this mapping ksoap2 cannot serialize CreditCardSoapObject under the
		// AccountCreditCard type name the request declares.
		envelope.addMapping(NAMESPACE, "AccountCreditCard", CreditCardSoapObject.class); 
		SoapObject result = request(methodName, request, envelope);
		return result != null && result.getPropertyAsString("ResponseText").equals(OK);
	}
	
}
