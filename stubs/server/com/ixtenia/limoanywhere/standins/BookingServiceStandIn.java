/*
 * Stand-in for the booking SOAP service (.asmx) that soap/SoapServices calls, which can't be had
 * here. A small HTTP server on 127.0.0.1 that reads the SOAP 1.2 requests the ksoap2 replacement
 * writes, keeps accounts, cards and reservations in memory, and computes every answer from the
 * request and that state. Vehicle types, rates, airports, airlines, drivers and the accounts that
 * exist from the start come from booking-seed.txt beside it. Written from SoapServices, its
 * comments and the entities alone.
 */
package com.ixtenia.limoanywhere.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class BookingServiceStandIn {

	static final String NAMESPACE = "https://book.mylimobiz.com/api";

	static class Account {
		long id, number;
		String userName, password, firstName, lastName, address, city, zip, country, phone, email, paymentMethod;
		final List<String[]> cards = new ArrayList<String[]>(); // CardID, LastFourNumbers, ExpDate
	}

	static class Reservation {
		int idTrip;
		String tripCode, confirmationNumber, pickupDate, pickupTime, firstName, lastName, billingAccountNumber, total, cardNumber;
		Date pickup;
		final List<Element> routingItems = new ArrayList<Element>();
		String[] driver;
	}

	private final String apiId, apiKey;
	private final List<String[]> vehicles = new ArrayList<String[]>(), rates = new ArrayList<String[]>(), items = new ArrayList<String[]>(),
			airports = new ArrayList<String[]>(), airlines = new ArrayList<String[]>(), drivers = new ArrayList<String[]>();
	private final List<Account> accounts = new ArrayList<Account>();
	private final List<Reservation> reservations = new ArrayList<Reservation>();
	private final List<String> requests = new ArrayList<String>();
	private int nextCardId = 1, nextTripId = 5001;
	private HttpServer server;

	/** Accepts only the given apiId and apiKey pair. */
	public BookingServiceStandIn(String apiId, String apiKey) throws IOException {
		this.apiId = apiId;
		this.apiKey = apiKey;
		InputStream seed = BookingServiceStandIn.class.getResourceAsStream("booking-seed.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			String[] rest = java.util.Arrays.copyOfRange(f, 1, f.length);
			switch (f[0]) {
			case "vehicle": vehicles.add(rest); break;
			case "rate": rates.add(rest); break;
			case "item": items.add(rest); break;
			case "airport": airports.add(rest); break;
			case "airline": airlines.add(rest); break;
			case "driver": drivers.add(rest); break;
			case "account":
				Account account = newAccount(rest[0], rest[1]);
				update(account, rest[2], rest[3], rest[4], rest[5], rest[6], rest[7], rest[8]);
				account.email = rest[9];
				account.paymentMethod = rest[10];
				break;
			default: throw new IOException("unknown seed record: " + line);
			}
		}
		reader.close();
	}

	/** Starts listening on 127.0.0.1 at the given port (0 picks a free one). */
	public synchronized BookingServiceStandIn start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/ApiService.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	/** Every request body received, oldest first. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String answer;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element method = first(first(envelope));
			synchronized (this) {
				requests.add(new String(body, StandardCharsets.UTF_8));
				answer = answer(method);
			}
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text>"
					+ escape(String.valueOf(e)) + "</soap:Text></soap:Reason></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The {Method}Response element, holding the {Method}Result. */
	private String answer(Element method) {
		String name = method.getLocalName();
		StringBuilder fields = new StringBuilder();
		String failure;
		if (!apiId.equals(text(method, "apiId")) || !apiKey.equals(text(method, "apiKey"))) {
			failure = "Invalid apiId or apiKey";
		} else {
			switch (name) {
			case "CreateAccount": failure = createAccount(first(method, "accountInfo"), fields); break;
			case "LoginAccount": failure = login(method, fields); break;
			case "UpdateAccount": failure = updateAccount(first(method, "accountInfo")); break;
			case "RetreiveLoginInfo": failure = retrieveLoginInfo(method, fields); break;
			case "GetAccountsByAcctNumber": failure = accountsByNumber(method, fields); break;
			case "GetAccountCreditCards": failure = creditCards(method, fields); break;
			case "AddCreditCard": failure = addCreditCard(first(method, "card")); break;
			case "GetAccountAddresses": failure = addresses(method, fields); break;
			case "GetVehicleTypes": failure = vehicleTypes(fields); break;
			case "GetAirports": failure = list(fields, "Airports", airports, "AirportId", "AirportCode", "AirportName"); break;
			case "GetAirlines": failure = list(fields, "Airlines", airlines, "AirlineCode", "AirlineName"); break;
			case "GetRates": failure = rates(first(method, "rateInfo"), fields); break;
			case "ImportReservation": failure = importReservation(first(method, "ride"), fields); break;
			case "SearchReservations": failure = searchReservations(first(method, "searchOptions"), fields); break;
			case "GetTripDriver": failure = tripDriver(method, fields); break;
			default: throw new IllegalArgumentException("unknown method " + name);
			}
		}
		String result = failure == null ? "<ResponseCode>0</ResponseCode><ResponseText>OK</ResponseText>" + fields
				: "<ResponseCode>1</ResponseCode><ResponseText>" + escape(failure) + "</ResponseText>" + fields;
		return "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>" + result + "</" + name + "Result></" + name + "Response>";
	}

	// --- accounts ---

	private Account newAccount(String userName, String password) {
		Account account = new Account();
		account.id = accounts.size() + 1;
		account.number = 1000 + account.id;
		account.userName = userName;
		account.password = password;
		account.paymentMethod = "CC";
		accounts.add(account);
		return account;
	}

	private static void update(Account account, String firstName, String lastName, String address, String city, String zip, String country, String phone) {
		account.firstName = firstName;
		account.lastName = lastName;
		account.address = address;
		account.city = city;
		account.zip = zip;
		account.country = country;
		account.phone = phone;
	}

	private Account findAccount(String field, String value) {
		for (Account account : accounts) {
			String own = field.equals("username") ? account.userName : field.equals("email") ? account.email : String.valueOf(account.number);
			if (own != null && own.equalsIgnoreCase(value)) {
				return account;
			}
		}
		return null;
	}

	private Account accountById(String id) {
		for (Account account : accounts) {
			if (String.valueOf(account.id).equals(id)) {
				return account;
			}
		}
		return null;
	}

	private String createAccount(Element info, StringBuilder fields) {
		for (String required : new String[] { "FirstName", "LastName", "Address1", "City", "Zip", "Country", "Phone", "UserName", "Email", "Password" }) {
			if (text(info, required).isEmpty()) {
				return required + " is required";
			}
		}
		if (!text(info, "Password").equals(text(info, "ConfirmPassword"))) {
			return "Password and ConfirmPassword differ";
		}
		if (findAccount("username", text(info, "UserName")) != null) {
			return "User name is taken";
		}
		Account account = newAccount(text(info, "UserName"), text(info, "Password"));
		update(account, text(info, "FirstName"), text(info, "LastName"), text(info, "Address1"), text(info, "City"), text(info, "Zip"),
				text(info, "Country"), text(info, "Phone"));
		account.email = text(info, "Email");
		fields.append(leaf("AcctID", account.id)).append(leaf("AcctNumber", account.number));
		return null;
	}

	private String login(Element method, StringBuilder fields) {
		Account account = findAccount("username", text(method, "userName"));
		if (account == null || !account.password.equals(text(method, "password"))) {
			return "Invalid user name or password";
		}
		fields.append(leaf("AcctId", account.id)).append(leaf("AcctNumber", account.number));
		return null;
	}

	private String updateAccount(Element info) {
		Account account = findAccount("username", text(info, "UserName"));
		if (account == null || !account.password.equals(text(info, "Password"))) {
			return "Invalid user name or password";
		}
		update(account, text(info, "FirstName"), text(info, "LastName"), text(info, "Address1"), text(info, "City"), text(info, "Zip"),
				text(info, "Country"), text(info, "Phone"));
		return null;
	}

	private String retrieveLoginInfo(Element method, StringBuilder fields) {
		String type = text(method, "retrieveType");
		Account account = findAccount(type, text(method, "retrieveValue"));
		if (account == null) {
			fields.append(leaf("RetrieveInfo", "No account was found for that " + describe(type) + "."));
			return "Not found";
		}
		fields.append(leaf("RetrieveInfo", "Your login details were sent to " + account.email + "."));
		return null;
	}

	private static String describe(String retrieveType) {
		return retrieveType.equals("email") ? "email address" : retrieveType.equals("accountNumber") ? "account number" : "user name";
	}

	private String accountsByNumber(Element method, StringBuilder fields) {
		fields.append("<Accounts>");
		for (Account account : accounts) {
			if (String.valueOf(account.number).equals(text(method, "acctNumber"))) {
				fields.append("<AccountInfo>").append(leaf("FirstName", account.firstName)).append(leaf("LastName", account.lastName))
						.append(leaf("Address1", account.address)).append(leaf("City", account.city)).append(leaf("Zip", account.zip))
						.append(leaf("Country", account.country)).append(leaf("MoblePhone1", account.phone)).append(leaf("Email1", account.email))
						.append(leaf("PaymentMethod", account.paymentMethod)).append("</AccountInfo>");
			}
		}
		fields.append("</Accounts>");
		return null;
	}

	private String creditCards(Element method, StringBuilder fields) {
		Account account = accountById(text(method, "acctId"));
		if (account == null) {
			return "Unknown account";
		}
		fields.append("<CreditCards>");
		for (String[] card : account.cards) {
			fields.append("<AccountCreditCard>").append(leaf("CardID", card[0])).append(leaf("LastFourNumbers", card[1]))
					.append(leaf("ExpDate", card[2])).append("</AccountCreditCard>");
		}
		fields.append("</CreditCards>");
		return null;
	}

	private String addCreditCard(Element card) {
		if (!text(card, "CardNumber").matches("\\d{12,19}")) {
			return "CardNumber is not a card number";
		}
		if (!text(card, "CardExpires").matches("\\d{2}/\\d{1,2}") || text(card, "CardName").trim().isEmpty()) {
			return "CardExpires and CardName are required";
		}
		return null;
	}

	private String addresses(Element method, StringBuilder fields) {
		Account account = accountById(text(method, "acctId"));
		if (account == null) {
			return "Unknown account";
		}
		Set<String> rows = new LinkedHashSet<String>();
		rows.add(leaf("Address1", account.address) + leaf("Address2", "") + leaf("City", account.city) + leaf("Zip", account.zip));
		for (Reservation reservation : reservations) {
			if (reservation.billingAccountNumber.equals(String.valueOf(account.number))) {
				for (Element item : reservation.routingItems) {
					if (text(item, "LocationType").equals("ADDR")) {
						rows.add(leaf("Address1", text(item, "RIAddr1")) + leaf("Address2", text(item, "RIAddr2")) + leaf("City", text(item, "RICity"))
								+ leaf("Zip", text(item, "RIZip")));
					}
				}
			}
		}
		fields.append("<Addresses>");
		for (String row : rows) {
			fields.append("<Address>").append(row).append("</Address>");
		}
		fields.append("</Addresses>");
		return null;
	}

	// --- fleet and places ---

	private String vehicleTypes(StringBuilder fields) {
		fields.append("<VehicleTypes>");
		for (String[] v : vehicles) {
			fields.append("<VehicleType>").append(leaf("VehTypeId", v[0])).append(leaf("VehTypeCode", v[1])).append(leaf("VehTypeTitle", v[2]));
			if (!v[5].isEmpty()) {
				fields.append(leaf("VehTypeImg1", v[5]));
			}
			fields.append(leaf("PassengerCapacity", v[3])).append(leaf("LuggageCapacity", v[4])).append("</VehicleType>");
		}
		fields.append("</VehicleTypes>");
		return null;
	}

	private static String list(StringBuilder fields, String listName, List<String[]> rows, String... names) {
		fields.append('<').append(listName).append('>');
		for (String[] row : rows) {
			fields.append("<item>");
			for (int i = 0; i < names.length; i++) {
				fields.append(leaf(names[i], row[i]));
			}
			fields.append("</item>");
		}
		fields.append("</").append(listName).append('>');
		return null;
	}

	// --- rates and reservations ---

	private String rates(Element info, StringBuilder fields) {
		String routeCheck = checkRoute(first(info, "TripRoutes"));
		if (routeCheck != null) {
			return routeCheck;
		}
		boolean hourly = text(info, "RateType").equals("H");
		fields.append("<Rates>");
		for (String[] rate : rates) {
			if (!rate[1].equals(text(info, "ServiceType"))) {
				continue;
			}
			double amount = Double.parseDouble(rate[2]);
			double minHours = Double.parseDouble(rate[3]);
			double units = hourly ? Math.max(minHours, Double.parseDouble(or(text(info, "HourCount"), "0"))) : 1;
			double base = amount * units;
			StringBuilder rateItems = new StringBuilder(rateItem(hourly ? "2" : "1", "1", hourly ? "Per hour" : "Base rate", units, amount, base));
			double total = base;
			for (String[] item : items) {
				double percent = Double.parseDouble(item[3]);
				double itemTotal = Math.round(base * percent) / 100.0;
				total += itemTotal;
				rateItems.append(rateItem(item[0], item[1], item[2], 1, percent, itemTotal));
			}
			fields.append("<Rate>").append(leaf("Description", vehicleTitle(rate[0]) + ", " + (hourly ? units + " hours" : "flat rate")))
					.append(leaf("VehTypeCode", rate[0])).append(leaf("Total", total)).append(leaf("MinHrs", minHours))
					.append("<RateItems>").append(rateItems).append("</RateItems></Rate>");
		}
		fields.append("</Rates>");
		return null;
	}

	private static String rateItem(String id, String group, String description, double units, double rate, double total) {
		return "<RateItem>" + leaf("RateId", id) + leaf("GroupId", group) + leaf("RateDescription", description) + leaf("Units", units)
				+ leaf("Rate", rate) + leaf("RateTotal", total) + "</RateItem>";
	}

	private String vehicleTitle(String code) {
		for (String[] v : vehicles) {
			if (v[1].equals(code)) {
				return v[2];
			}
		}
		return null;
	}

	/**
	 * Both ends of the route: a pickup (PU) with an address or an airport, and a drop-off (DO),
	 * whose address a ride by the hour leaves empty.
	 */
	private static String checkRoute(Element route) {
		if (route == null) {
			return "The route is missing";
		}
		boolean pickup = false, dropoff = false;
		for (Element item : children(route)) {
			pickup |= text(item, "RIType").equals("PU") && !text(item, "RIAddr1").isEmpty();
			dropoff |= text(item, "RIType").equals("DO");
		}
		return pickup && dropoff ? null : "The route needs a pickup and a drop-off";
	}

	private String importReservation(Element ride, StringBuilder fields) {
		for (String required : new String[] { "PickUpDate", "PickUpTime", "VehicleType", "PassengerFirstName", "PassengerLastName" }) {
			if (text(ride, required).isEmpty()) {
				return required + " is required";
			}
		}
		if (vehicleTitle(text(ride, "VehicleType")) == null) {
			return "Unknown vehicle type";
		}
		Element route = first(ride, "RideRouteBlock");
		String routeCheck = checkRoute(route);
		if (routeCheck != null) {
			return routeCheck;
		}
		Reservation reservation = new Reservation();
		try {
			reservation.pickup = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(ride, "PickUpDate") + " " + text(ride, "PickUpTime"));
		} catch (ParseException e) {
			return "PickUpDate or PickUpTime is not a date";
		}
		reservation.idTrip = nextTripId++;
		reservation.tripCode = "T" + reservation.idTrip;
		reservation.confirmationNumber = String.valueOf(reservation.idTrip * 7 + 100000);
		reservation.pickupDate = text(ride, "PickUpDate");
		reservation.pickupTime = text(ride, "PickUpTime");
		reservation.firstName = text(ride, "PassengerFirstName");
		reservation.lastName = text(ride, "PassengerLastName");
		reservation.billingAccountNumber = text(ride, "BillingAccountNumber");
		reservation.total = text(first(ride, "RatesMapping"), "Total");
		reservation.cardNumber = text(ride, "CreditCardNumber");
		reservation.routingItems.addAll(children(route));
		reservation.driver = drivers.get(reservation.idTrip % drivers.size());
		reservations.add(reservation);
		Account account = findAccount("accountNumber", reservation.billingAccountNumber);
		String number = reservation.cardNumber;
		if (account != null && number.length() >= 4) {
			account.cards.add(new String[] { String.valueOf(nextCardId++), number.substring(number.length() - 4), text(ride, "CCExpDate") });
		}
		fields.append("<TripInfo>").append(leaf("TripPassFName", reservation.firstName)).append(leaf("TripPassLName", reservation.lastName))
				.append(leaf("TripConfirmationNumber", reservation.confirmationNumber)).append("</TripInfo>");
		return null;
	}

	private String searchReservations(Element options, StringBuilder fields) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date start, end;
		try {
			start = text(options, "DateStart").isEmpty() ? new Date(0) : format.parse(text(options, "DateStart"));
			end = text(options, "DateEnd").isEmpty() ? new Date(Long.MAX_VALUE) : format.parse(text(options, "DateEnd"));
		} catch (ParseException e) {
			return "DateStart or DateEnd is not a date";
		}
		int pageIndex = Integer.parseInt(or(text(options, "PageIndex"), "1"));
		int pageSize = Integer.parseInt(or(text(options, "PageSize"), "50"));
		List<Reservation> found = new ArrayList<Reservation>();
		Date now = new Date();
		for (Reservation r : reservations) {
			String status = r.pickup.after(now) ? "NEW" : "STL";
			if (r.billingAccountNumber.equals(text(options, "AcctNumber")) && !r.pickup.before(start) && !r.pickup.after(end)
					&& status.equals(text(options, "ReservationStatus"))) {
				found.add(r);
			}
		}
		fields.append("<Reservations>");
		for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
			Reservation r = found.get(i);
			fields.append("<Reservation>").append(leaf("IdTrip", r.idTrip)).append(leaf("PickUpDate", r.pickupDate + "T00:00:00"))
					.append(leaf("PickUpTime", r.pickupTime)).append(leaf("TripCode", r.tripCode)).append(leaf("TripConfNumber", r.confirmationNumber))
					.append(leaf("PassengerFirstName", r.firstName)).append(leaf("PassengerLastName", r.lastName))
					.append("<RatesMapping>").append(leaf("Total", r.total)).append("</RatesMapping>")
					.append(leaf("TripStatusCode", r.pickup.after(now) ? "NEW" : "STL")).append("<RideRouteBlock>");
			for (Element item : r.routingItems) {
				fields.append("<RoutingItem>");
				for (String name : new String[] { "LocationType", "RIAddr1", "RIAddr2", "RICity", "RIState", "RICountry", "RIZip", "RIId", "RIType",
						"RIPosition", "RIMisc1", "RIMisc2", "RIMisc3", "RIName" }) {
					fields.append(leaf(name, text(item, name)));
				}
				fields.append("</RoutingItem>");
			}
			fields.append("</RideRouteBlock></Reservation>");
		}
		fields.append("</Reservations>");
		return null;
	}

	private String tripDriver(Element method, StringBuilder fields) {
		for (Reservation r : reservations) {
			if (String.valueOf(r.idTrip).equals(text(method, "idTrip")) && r.tripCode.equals(text(method, "tripCode"))) {
				fields.append("<Driver>").append(leaf("DriverName", r.driver[0])).append(leaf("CellPhone", r.driver[1])).append("</Driver>");
				return null;
			}
		}
		return "Unknown trip";
	}

	// --- XML helpers ---

	private static String leaf(String name, Object value) {
		String text = value == null ? "" : String.valueOf(value);
		return text.isEmpty() ? "<" + name + " />" : "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String or(String text, String fallback) {
		return text.isEmpty() ? fallback : text;
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add((Element) n);
			}
		}
		return children;
	}

	private static Element first(Element parent) {
		List<Element> children = children(parent);
		return children.isEmpty() ? null : children.get(0);
	}

	private static Element first(Element parent, String name) {
		if (parent != null) {
			for (Element child : children(parent)) {
				if (child.getLocalName().equals(name)) {
					return child;
				}
			}
		}
		return null;
	}

	/** The text of the named child; empty when it is missing, nil or empty. */
	private static String text(Element parent, String name) {
		Element child = first(parent, name);
		return child == null ? "" : child.getTextContent();
	}

	/** Runs the stand-in alone: java ... BookingServiceStandIn [port], with the app's api_id and api_key. */
	public static void main(String[] args) throws IOException {
		BookingServiceStandIn standIn = new BookingServiceStandIn("limo-app", "limo-key-0001").start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Booking service stand-in at " + standIn.url());
	}
}
