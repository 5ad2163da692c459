/*
 * Walks the reservation wizard screen by screen. openReservation starts it from the home's left or
 * right button, and forward taps the right navigation button to leave a step. Helpers fill in
 * addresses, passengers, the vehicle and a card, then confirm opens the import screen that sends
 * the reservation. Tests check the current step's class, the overview texts and the SOAP request
 * text the booking service recorded, which lastRequest finds. Some tests switch static
 * AppConfiguration flags before opening the wizard, and one replaces the platform Geocoder with
 * HostGeocoder.
 */
package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import com.ixtenia.limoanywhere.fragments.DropoffPointFragment;
import com.ixtenia.limoanywhere.fragments.GuestUserPaymentDetailsFragment;
import com.ixtenia.limoanywhere.fragments.MiscAndDateFragment;
import com.ixtenia.limoanywhere.fragments.OverviewFragment;
import com.ixtenia.limoanywhere.fragments.PassengersFragment;
import com.ixtenia.limoanywhere.fragments.PickupPointFragment;
import com.ixtenia.limoanywhere.fragments.SelectVehicleFragment;
import com.ixtenia.limoanywhere.fragments.ServiceFragment;

import android.app.AlertDialog;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenia.limoanywhere.adapters.RatesLookupListAdapter;
import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.FullCreditCard;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.RateItem;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.entities.CreditCard;
import com.ixtenia.limoanywhere.entities.OtherPaymentMethod;
import com.ixtenia.limoanywhere.entities.Passenger;
import com.ixtenia.limoanywhere.fragments.AvailableRatesFragment;
import com.ixtenia.limoanywhere.fragments.ByTheHourFragment;
import com.ixtenia.limoanywhere.fragments.DropoffAirportFragment;
import com.ixtenia.limoanywhere.fragments.PickupAirportFragment;
import com.ixtenia.limoanywhere.fragments.SelectCompanyFragment;
import com.ixtenia.limoanywhere.fragments.UserPaymentDetailsFragment;
import com.ixtenia.limoanywhere.util.PrefsUtil;
import com.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 7 to 10: ride later, rate lookup, ride now, the side menu of steps and the return trip.
 */
public class ReservationJobsTest extends JobHarness {

	/**
	 * The left button opens ride later, which starts at the date step. The right one opens ride
	 * now at the service step, or rate lookup when RIGHT_MAIN_BUTTON_ACTION says so.
	 */
	static ReservationActivity openReservation(boolean leftButton) {
		LimoHomeActivity home = start(LimoHomeActivity.class);
		if (leftButton) {
			home.leftMainButtonClicked(null);
		} else {
			home.rightMainButtonClicked(null);
		}
		ReservationActivity reservation = next(home, ReservationActivity.class);
		// Lets the first step's fragment transaction run before the test looks at it.
		idle();
		return reservation;
	}

	static View stepView(ReservationActivity reservation) {
		// getCurrentFragment is cast to the support Fragment to reach its view, so lookups stay
		// inside the current step.
		return ((android.support.v4.app.Fragment) reservation.getCurrentFragment()).getView();
	}

	static void forward(ReservationActivity reservation) {
		tap(reservation, R.id.right_navigation_button);
	}

	static void assertStep(ReservationActivity reservation, Class<?> step) {
		idle();
		assertEquals(step, reservation.getCurrentFragment().getClass());
	}

	/** Fills the address step's fields, after leaving its map phase. */
	static void enterAddress(ReservationActivity reservation, String street, String city, String state, String zip) {
		enterAddress(reservation, street, city, state, zip, false);
	}

	static void enterAddress(ReservationActivity reservation, String street, String city, String state, String zip, boolean save) {
		// The first forward leaves the map phase and shows the address fields; the last forward
		// below submits them.
		forward(reservation);
		if (save) {
			// Ticking the box stores the address on the device for the logged-in account.
			tap(reservation, R.id.save_location_checkbox);
		}
		type(reservation, R.id.data_piece_address, street);
		type(reservation, R.id.data_piece_city, city);
		type(reservation, R.id.data_piece_state, state);
		type(reservation, R.id.data_piece_zip, zip);
		type(reservation, R.id.data_piece_country, "USA");
		forward(reservation);
	}

	static void enterPassenger(ReservationActivity reservation, String first, String last, String email) {
		type(reservation, R.id.first_name, first);
		type(reservation, R.id.last_name, last);
		type(reservation, R.id.email, email);
		type(reservation, R.id.phone, "5550100");
		forward(reservation);
	}

	/** Waits for the vehicle list and books the row of the given vehicle. */
	static void chooseVehicle(ReservationActivity reservation, String title) {
		View step = stepView(reservation);
		// Rates load in the background, and main_content turns visible once they have arrived.
		waitFor(() -> step.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		ListView rates = step.findViewById(R.id.rates_list);
		for (int i = 0; i < rates.getAdapter().getCount(); i++) {
			View row = rates.getAdapter().getView(i, null, rates);
			// Rows without a vehicle name, such as notice rows, are skipped.
			if (row.findViewById(R.id.vehicle_name) != null && textOf(row, R.id.vehicle_name).equals(title)) {
				// Clicks the row's action button, not the row. The capacity check runs then, and a
				// vehicle that is too small leaves the wizard on this step with a toast.
				row.findViewById(R.id.action_button).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no row for " + title);
	}

	static void enterNewCard(ReservationActivity reservation, String number) {
		type(reservation, R.id.card_number, number);
		type(reservation, R.id.first_name, "Ann");
		type(reservation, R.id.last_name, "Payer");
		type(reservation, R.id.address, "1 Bank St");
		type(reservation, R.id.state, "NY");
		type(reservation, R.id.zip, "10001");
		forward(reservation);
	}

	static ImportReservationActivity confirm(ReservationActivity reservation) {
		forward(reservation);
		ImportReservationActivity thanks = next(reservation, ImportReservationActivity.class);
		// Waits for success or for the screen finishing, so a failed import ends the wait instead
		// of timing out.
		waitFor(() -> thanks.findViewById(R.id.import_success).getVisibility() == View.VISIBLE || thanks.isFinishing());
		return thanks;
	}

	@Test
	public void rideLaterPointToPointAsGuest() {
		ReservationActivity reservation = openReservation(true);
		assertStep(reservation, MiscAndDateFragment.class);
		forward(reservation);
		assertStep(reservation, ServiceFragment.class);
		tap(reservation, R.id.point_to_point_button);
		assertStep(reservation, PickupPointFragment.class);
		enterAddress(reservation, "10 Pickup Ave", "Boston", "MA", "02110");
		assertStep(reservation, DropoffPointFragment.class);
		enterAddress(reservation, "20 Dropoff Blvd", "Cambridge", "MA", "02139");
		assertStep(reservation, PassengersFragment.class);
		enterPassenger(reservation, "Gus", "Guest", "gus@example.com");
		assertStep(reservation, SelectVehicleFragment.class);
		chooseVehicle(reservation, "SUV");
		assertStep(reservation, GuestUserPaymentDetailsFragment.class);
		enterNewCard(reservation, "4111111111111111");
		assertStep(reservation, OverviewFragment.class);
		// The request carries a total of 112.5 while the overview shows $112, so the shown price
		// drops the fraction.
		assertEquals("$112", textOf(reservation, R.id.price));
		// Only the card's last four digits are shown.
		assertEquals("**** **** **** 1111", textOf(reservation, R.id.card_title));
		assertShown(reservation.findViewById(R.id.promo_code));
		type(reservation, R.id.promo_code, "SPRING");

		ImportReservationActivity thanks = confirm(reservation);
		assertEquals("Thank you, Gus Guest, your ride is booked.", textOf(thanks, R.id.reservation_confirmed));
		assertTrue(textOf(thanks, R.id.reservation_number).startsWith("Confirmation number: "));
		String request = lastRequest("ImportReservation");
		assertTrue(request, request.contains("<CreditCardNumber>4111111111111111</CreditCardNumber>"));
		// MarshalDouble writes doubles with toString, which gives 90.0 and 112.5 here.
		assertTrue(request, request.contains("<BaseRate><Rate>90.0</Rate></BaseRate>"));
		assertTrue(request, request.contains("<Total>112.5</Total>"));
		assertTrue(request, request.contains("<PromoCode>SPRING</PromoCode>"));

		// The return trip starts where this one ended.
		thanks.bookAReturnTripButtonClicked(null);
		ReservationActivity returnTrip = next(thanks, ReservationActivity.class);
		idle();
		// The return trip opens at the date step, so one forward reaches the service choice.
		forward(returnTrip);
		tap(returnTrip, R.id.point_to_point_button);
		assertStep(returnTrip, PickupPointFragment.class);
		// The pickup is filled from the first trip's drop-off, and the drop-off below from its
		// pickup.
		assertEquals("20 Dropoff Blvd", textOf(returnTrip, R.id.data_piece_address));
		assertEquals("Cambridge", textOf(returnTrip, R.id.data_piece_city));
		forward(returnTrip);
		assertStep(returnTrip, DropoffPointFragment.class);
		assertEquals("10 Pickup Ave", textOf(returnTrip, R.id.data_piece_address));
	}

	/**
	 * Searches from the newest request back, matching the method's opening tag followed by a
	 * space, so the latest call of that method wins.
	 */
	static String lastRequest(String method) {
		List<String> requests = booking.requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).contains("<" + method + " ")) {
				return requests.get(i);
			}
		}
		throw new AssertionError("no " + method + " request");
	}

	static int positionOf(ListView list, String paymentMethod) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only OtherPaymentMethod rows are compared; card rows never match.
			if (item instanceof OtherPaymentMethod && ((OtherPaymentMethod) item).getPaymentMethod().equals(paymentMethod)) {
				return i;
			}
		}
		throw new AssertionError("no " + paymentMethod);
	}

	/**
	 * Waits for the given panel of the current step to become visible, then returns the list
	 * inside it. Panel and list may be the same view.
	 */
	static ListView loadedList(ReservationActivity reservation, int panel, int list) {
		View step = stepView(reservation);
		waitFor(() -> step.findViewById(panel).getVisibility() == View.VISIBLE);
		return step.findViewById(list);
	}

	@Test
	public void rideLaterFromAirportLoggedInPaysByTheAccountsMethodAndSavesThePassenger() {
		logIn("sample.user", "0000");
		ReservationActivity reservation = openReservation(true);
		forward(reservation);
		tap(reservation, R.id.from_airport_button);
		assertStep(reservation, PickupAirportFragment.class);
		ListView airports = loadedList(reservation, R.id.airports_list, R.id.airports_list);
		// Forward with no airport chosen is refused with airport_cannot_be_empty.
		forward(reservation);
		assertEquals(string(reservation, R.string.airport_cannot_be_empty), toast());
		// performItemClick with a null view still selects row 0.
		airports.performItemClick(null, 0, 0);
		View row = airports.getAdapter().getView(0, null, airports);
		EditText airline = row.findViewById(R.id.airline);
		airline.setText("Delta Air Lines");
		// The airline is taken from the field when it loses focus, so the listener is called by
		// hand after setText.
		airline.getOnFocusChangeListener().onFocusChange(airline, false);
		forward(reservation);
		assertEquals(string(reservation, R.string.flight_no_cannot_be_empty), toast());
		// The flight number is entered through a dialog that the field opens.
		row.findViewById(R.id.flight_no).performClick();
		AlertDialog flightDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(flightDialog).getView()).setText("123");
		flightDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		forward(reservation);
		assertStep(reservation, DropoffPointFragment.class);
		enterAddress(reservation, "30 Hotel Sq", "New York", "NY", "10001");

		assertStep(reservation, PassengersFragment.class);
		// The passenger step is filled from the logged-in account.
		assertEquals("Sam", textOf(reservation, R.id.first_name));
		tap(reservation, R.id.save_passenger_checkbox);
		forward(reservation);
		chooseVehicle(reservation, "Executive sedan");
		assertStep(reservation, UserPaymentDetailsFragment.class);
		ListView cards = loadedList(reservation, R.id.payment_cards_ui, R.id.payment_cards_list);
		// The cash option is always the last row of the payment list.
		assertEquals(cards.getAdapter().getCount() - 1, positionOf(cards, string(reservation, R.string.cash_payment_option)));
		// Picking a payment row goes straight on to the overview.
		cards.performItemClick(null, positionOf(cards, "Invoice"), 0);
		assertStep(reservation, OverviewFragment.class);
		assertEquals("JFK - John F. Kennedy International", textOf(reservation, R.id.pickup_title));
		// The extra pickup line joins the airline and the flight number with one space.
		assertEquals("Delta Air Lines 123", textOf(reservation, R.id.pickup_additional_info));
		assertEquals("Invoice", textOf(reservation, R.id.card_title));
		assertEquals("$100", textOf(reservation, R.id.price));

		ImportReservationActivity thanks = confirm(reservation);
		assertEquals("Thank you, Sam Sample, your ride is booked.", textOf(thanks, R.id.reservation_confirmed));
		String request = lastRequest("ImportReservation");
		assertTrue(request, request.contains("<PaymentMethod>Invoice</PaymentMethod>"));
		// An airport pickup is sent with location type AIR, the airport code as its first address
		// line and the airline in RIMisc1.
		assertTrue(request, request.contains("<LocationType>AIR</LocationType><RIAddr1>JFK</RIAddr1>"));
		assertTrue(request, request.contains("<RIMisc1>Delta Air Lines</RIMisc1>"));
		assertTrue(request, request.contains("<BillingAccountNumber>1001</BillingAccountNumber>"));
		// Passengers saved on the device under account id 1, the sample account; the newest one is
		// last.
		List<Passenger> saved = DAO.loadAllPassangersForUser(thanks, 1);
		assertEquals("Sam", saved.get(saved.size() - 1).getFirstName());
	}

	@Test
	public void newCardReachesTheServiceAndThenPaysAnHourlyRideAsASavedCard() {
		createAccount("Nia", "New");
		ReservationActivity reservation = openReservation(true);
		forward(reservation);
		tap(reservation, R.id.to_airport_button);
		enterAddress(reservation, "40 Home St", "Queens", "NY", "11101", true);
		assertStep(reservation, DropoffAirportFragment.class);
		// Row 1 of the airports list is chosen as the drop-off.
		loadedList(reservation, R.id.airports_list, R.id.airports_list).performItemClick(null, 1, 0);
		forward(reservation);
		enterPassenger(reservation, "Nia", "New", "nia@example.com");
		chooseVehicle(reservation, "SUV");
		loadedList(reservation, R.id.payment_cards_ui, R.id.payment_cards_list);
		// Forward with no row chosen in the payment list leads to the new card fields that
		// enterNewCard fills.
		forward(reservation);
		enterNewCard(reservation, "5555555555554444");
		assertStep(reservation, OverviewFragment.class);
		assertEquals("LGA - LaGuardia", textOf(reservation, R.id.dropoff_title));
		assertEquals("$131", textOf(reservation, R.id.price));
		confirm(reservation);
		// The new card reaches the service in a request of its own, so the wait polls the recorded
		// requests for its number.
		waitFor(() -> booking.requests().toString().contains("<CardNumber>5555555555554444</CardNumber>"));
		long accountId = PrefsUtil.getCurrentUserAccountId(reservation);
		// The address saved with the checkbox is the new account's first device address.
		assertEquals("40 Home St", DAO.loadAllAddressesForUser(reservation, accountId).get(0).getAddress1());

		ReservationActivity hourly = openReservation(true);
		forward(hourly);
		tap(hourly, R.id.by_the_hour_button);
		enterAddress(hourly, "40 Home St", "Queens", "NY", "11101");
		assertStep(hourly, ByTheHourFragment.class);
		// The hourly step starts at 3 hours.
		assertEquals("3h", textOf(hourly, R.id.by_the_hour_total_hours_value));
		forward(hourly);
		enterPassenger(hourly, "Nia", "New", "nia@example.com");
		chooseVehicle(hourly, "Executive sedan");
		ListView cards = loadedList(hourly, R.id.payment_cards_ui, R.id.payment_cards_list);
		// The card added above is now the first row, shown by its last four digits.
		assertEquals("**** **** **** 4444", textOf(cards.getAdapter().getView(0, null, cards), R.id.credit_card_number));
		cards.performItemClick(null, 0, 0);
		assertStep(hourly, OverviewFragment.class);
		assertEquals("$187", textOf(hourly, R.id.price));
		confirm(hourly);
		String request = lastRequest("ImportReservation");
		// A saved card is sent by its id rather than its number.
		assertTrue(request, request.contains("<IdCard>" + ((CreditCard) cards.getAdapter().getItem(0)).getCardId() + "</IdCard>"));
		// Hourly rates are asked for with RateType H and sent back as a per-hour rate.
		assertTrue(request, request.contains("<PerHourRate><RatePerUnit>50.0</RatePerUnit></PerHourRate>"));
		assertTrue(lastRequest("GetRates").contains("<RateType>H</RateType>"));
	}

	@Test
	public void stepsRefuseMissingAddressBadEmailTooSmallVehicleAndBadCard() {
		ReservationActivity reservation = openReservation(true);
		// Three taps raise the passenger count from 1 to 4.
		for (int i = 0; i < 3; i++) {
			tap(reservation, R.id.plus_passenger);
		}
		assertEquals("4", textOf(reservation, R.id.value_passenger));
		forward(reservation);
		tap(reservation, R.id.point_to_point_button);
		// With an empty street the wizard stays on the step and shows address_cannot_be_empty.
		enterAddress(reservation, "", "Boston", "MA", "02110");
		assertEquals(string(reservation, R.string.address_cannot_be_empty), toast());
		type(reservation, R.id.data_piece_address, "1 A St");
		type(reservation, R.id.data_piece_state, "");
		forward(reservation);
		assertEquals(string(reservation, R.string.state_cannot_be_empty), toast());
		assertStep(reservation, PickupPointFragment.class);
		type(reservation, R.id.data_piece_state, "MA");
		// With the state filled in, forward moves on to the drop-off step.
		forward(reservation);
		enterAddress(reservation, "2 B St", "Boston", "MA", "02111");
		// After the bad email the wizard stays on the passenger step, so the second call retypes
		// every field.
		enterPassenger(reservation, "Al", "Bad", "not-an-email");
		assertEquals(string(reservation, R.string.email_cannot_be_empty), toast());
		enterPassenger(reservation, "Al", "Good", "al@example.com");
		// The sedan is refused for 4 passengers with maximum_capacity, and the SUV below is
		// accepted.
		chooseVehicle(reservation, "Executive sedan");
		assertEquals(string(reservation, R.string.maximum_capacity), toast());
		assertStep(reservation, SelectVehicleFragment.class);
		chooseVehicle(reservation, "SUV");
		// This number differs from the accepted one only in its last digit, and it is refused.
		enterNewCard(reservation, "4111111111111112");
		assertEquals(string(reservation, R.string.card_number_invalid_please_check), toast());
		assertStep(reservation, GuestUserPaymentDetailsFragment.class);
	}

	@Test
	public void rideNowBooksTheCurrentTimeAndMaySkipPayment() {
		// Read before the screen opens, so it matches the sent date unless the run crosses
		// midnight.
		Calendar now = Calendar.getInstance();
		ReservationActivity reservation = openReservation(false);
		assertStep(reservation, ServiceFragment.class);
		tap(reservation, R.id.point_to_point_button);
		enterAddress(reservation, "1 Now St", "Boston", "MA", "02110");
		enterAddress(reservation, "2 Soon St", "Boston", "MA", "02111");
		enterPassenger(reservation, "Ned", "Now", "ned@example.com");
		chooseVehicle(reservation, "Stretch limousine");
		// Skipping leaves the reservation without a payment method.
		tap(reservation, R.id.skip_from_add_new_card_ui);
		assertStep(reservation, OverviewFragment.class);
		assertEquals(string(reservation, R.string.unspecified), textOf(reservation, R.id.card_title));
		confirm(reservation);
		String request = lastRequest("ImportReservation");
		// Ride now sends today's date as the pickup date, and leaves out PaymentMethod when
		// payment was skipped.
		assertTrue(request, request.contains("<PickUpDate>" + new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()) + "</PickUpDate>"));
		assertTrue(request, request.contains("<RideType>RES</RideType>"));
		assertFalse(request, request.contains("<PaymentMethod>"));
	}

	@Test
	public void rateLookupListsAvailableRatesUnderTheOvernightNotice() {
		// These static switches send the right home button to rate lookup and turn on the
		// overnight notice.
		AppConfiguration.RIGHT_MAIN_BUTTON_ACTION = ReservationActivity.RATE_LOOKUP_ACTION;
		AppConfiguration.OVERNIGHT_PREMIUM = true;
		ReservationActivity reservation = openReservation(false);
		tap(reservation, R.id.point_to_point_button);
		enterAddress(reservation, "1 Look St", "Boston", "MA", "02110");
		enterAddress(reservation, "2 Up St", "Boston", "MA", "02111");
		assertStep(reservation, AvailableRatesFragment.class);
		ListView rates = loadedList(reservation, R.id.main_content, R.id.rates_list);
		// With the premium on, the first row is the notice, as a plain TextView.
		assertEquals("Rides between 10PM and 5AM carry a $20 overnight premium.", ((TextView) rates.getAdapter().getView(0, null, rates)).getText().toString());
		AvailableRatesFragment ratesStep = (AvailableRatesFragment) reservation.getCurrentFragment();
		// An adapter built with an empty rate list gives 5 rows: row 0 is the no_available_rates
		// notice, and row 1 already offers book now.
		RatesLookupListAdapter noRates = new RatesLookupListAdapter(SoapServices.getVehicleTypes(), new ArrayList<Rate>(), ratesStep, reservation.reservationData);
		assertEquals(5, noRates.getCount());
		assertEquals(string(reservation, R.string.no_available_rates), ((TextView) noRates.getView(0, null, rates)).getText().toString());
		assertEquals(string(reservation, R.string.book_now), textOf(noRates.getView(1, null, rates), R.id.action_button));
		// After a vehicle is chosen, rate lookup goes on at the date step.
		chooseVehicle(reservation, "Stretch limousine");
		assertStep(reservation, MiscAndDateFragment.class);
		forward(reservation);
		enterPassenger(reservation, "Liz", "Look", "liz@example.com");
		enterNewCard(reservation, "4111111111111111");
		confirm(reservation);
		// A reservation started from rate lookup is sent as a QUOTE.
		assertTrue(lastRequest("ImportReservation").contains("<RideType>QUOTE</RideType>"));
	}

	@Test
	public void selectCompanyStoresAListedOrTypedReferral() {
		// With SELECT_COMPANY on, ride later opens at the company list.
		AppConfiguration.SELECT_COMPANY = true;
		ReservationActivity reservation = openReservation(true);
		assertStep(reservation, SelectCompanyFragment.class);
		((ListView) reservation.findViewById(R.id.company_list)).performItemClick(null, 0, 0);
		assertStep(reservation, MiscAndDateFragment.class);
		// Picking a listed company stores its name as the referral company.
		assertEquals("City Hotel", reservation.reservationData.getRefferalCompanyName());

		ReservationActivity other = openReservation(true);
		ListView companies = other.findViewById(R.id.company_list);
		// The last row asks for a name in a dialog, and that text becomes the referral company.
		companies.performItemClick(null, companies.getAdapter().getCount() - 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Expo Hall");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertStep(other, MiscAndDateFragment.class);
		assertEquals("Expo Hall", other.reservationData.getRefferalCompanyName());
	}

	@Test
	public void sideMenuShowsStepStatesReopensDoneStepsAndBackAsks() {
		ReservationActivity reservation = openReservation(true);
		SlidingMenu menu = reservation.getSlidingMenu();
		tap(reservation, R.id.menu_navigation_button);
		assertTrue(menu.isMenuShowing());
		tap(reservation, R.id.menu_navigation_button);
		assertFalse(menu.isMenuShowing());

		forward(reservation);
		assertStep(reservation, ServiceFragment.class);
		ListView steps = reservation.findViewById(R.id.menu_list);
		// Eight steps are listed, and only the finished date step shows a checkmark.
		assertEquals(8, steps.getAdapter().getCount());
		assertEquals(View.VISIBLE, steps.getAdapter().getView(0, null, steps).findViewById(R.id.checkmark).getVisibility());
		assertEquals(View.GONE, steps.getAdapter().getView(1, null, steps).findViewById(R.id.checkmark).getVisibility());

		tap(reservation, R.id.menu_navigation_button);
		// Row 5 is a step not reached yet: clicking it closes the menu and stays on the service
		// step. Row 0 is done, so clicking it reopens the date step.
		steps.performItemClick(null, 5, 0);
		assertFalse(menu.isMenuShowing());
		assertStep(reservation, ServiceFragment.class);
		tap(reservation, R.id.menu_navigation_button);
		steps.performItemClick(null, 0, 0);
		assertFalse(menu.isMenuShowing());
		assertStep(reservation, MiscAndDateFragment.class);

		// Back asks for confirmation first; accepting finishes the wizard.
		reservation.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(string(reservation, R.string.navigate_back_from_reservation), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(reservation.isFinishing());
	}

	@Test
	@Config(shadows = HostGeocoder.class)
	public void addressSearchOffersSavedAndGeocoderAddresses() {
		createAccount("Sue", "Search");
		ReservationActivity reservation = openReservation(true);
		DAO.saveAddressForUser("9 Pine Rd", null, "Salem", "MA", "USA", "01970", PrefsUtil.getCurrentUserAccountId(reservation), reservation);
		Address found = new Address(Locale.US);
		found.setAddressLine(0, "1 Pine St");
		found.setLocality("Portland");
		found.setAdminArea("ME");
		found.setPostalCode("04101");
		found.setCountryName("USA");
		found.setLatitude(43.66);
		found.setLongitude(-70.26);
		// HostGeocoder answers name searches with the addresses whose first line contains the
		// query.
		HostGeocoder.addresses = java.util.Collections.singletonList(found);
		forward(reservation);
		tap(reservation, R.id.point_to_point_button);
		type(reservation, R.id.search_address_edit_text, "Pine");
		// Moves the main looper clock on by 700 ms so work the typing posted with a delay gets to
		// run.
		idleFor(700);
		ListView results = loadedList(reservation, R.id.search_results_list, R.id.search_results_list);
		// Saved addresses come first, then geocoder results.
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("9 Pine Rd", textOf(results.getAdapter().getView(0, null, results), R.id.first_line));
		// A geocoder result is shown as street, then zip and city, then state, then country.
		assertEquals("1 Pine St, 04101 Portland, ME, USA", textOf(results.getAdapter().getView(1, null, results), R.id.first_line));

		results.performItemClick(null, 1, 0);
		idle();
		// Forward leaves the map phase, showing the fields filled from the chosen result.
		forward(reservation);
		assertEquals("1 Pine St", textOf(reservation, R.id.data_piece_address));
		assertEquals("Portland", textOf(reservation, R.id.data_piece_city));

		// Choosing the saved row through the same list replaces the fields with the saved address.
		results.performItemClick(null, 0, 0);
		idle();
		assertEquals("9 Pine Rd", textOf(reservation, R.id.data_piece_address));
		assertEquals("Salem", textOf(reservation, R.id.data_piece_city));
	}

	static Configuration turned(Activity screen) {
		Configuration config = new Configuration(screen.getResources().getConfiguration());
		// Flips between portrait and landscape, so the new configuration always differs from the
		// present one.
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		return config;
	}

	@Test
	public void turningTheScreenKeepsTheOpenPickerAndSendsTheReservationOnce() {
		ActivityController<ReservationActivity> wizard = Robolectric.buildActivity(ReservationActivity.class, new Intent()).setup();
		idle();
		// Opens the time picker before the rotation.
		wizard.get().findViewById(R.id.pick_up_time).performClick();
		idle();
		wizard.configurationChange(turned(wizard.get()));
		idle();
		// The picker fragment, tagged timePicker, is still present after the activity is
		// recreated.
		assertNotNull(wizard.get().getSupportFragmentManager().findFragmentByTag("timePicker"));

		// The data is built directly, with a rate and payment skipped, so the import screen can
		// send it without going through the wizard.
		ReservationData data = RulesTest.trip(12, ReservationActivity.MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION);
		data.setSimpleRate(new SimpleRate(60, "Executive sedan", 3, null, new VehicleType(1, "SEDAN", "Executive sedan", null, 3, 3), new ArrayList<RateItem>()));
		data.setSkipPaymentMethod(true);
		Intent intent = new Intent();
		intent.putExtra("RESERVATION_DATA_KEY", data);
		ActivityController<ImportReservationActivity> thanks = Robolectric.buildActivity(ImportReservationActivity.class, intent).setup();
		waitFor(() -> thanks.get().findViewById(R.id.import_success).getVisibility() == View.VISIBLE);
		// Counts the recorded requests after the first import; recreating the screen must not send
		// the reservation again.
		int sent = booking.requests().size();
		thanks.configurationChange(turned(thanks.get()));
		waitFor(() -> thanks.get().findViewById(R.id.import_success).getVisibility() == View.VISIBLE);
		assertEquals(sent, booking.requests().size());
	}

	@Test
	public void aFailedCardListGivesBackTheAddCardFormOnRetry() {
		logIn("sample.user", "0000");
		ReservationActivity reservation = openReservation(true);
		reservation.reservationData.setNewCreditCard(new FullCreditCard(0, "1111", "12/30", "1 Bank St", "10001", null, "4111111111111111", "Visa", "Ann", "Payer", "NY"));
		AppConfiguration.CASH_PAYMENT_FOR_USER = false;
		String serviceUrl = AppConfiguration.API_URL;
		// Port 1 on the local host refuses connections, so loading the card list fails and
		// error_loading is shown.
		AppConfiguration.API_URL = "http://127.0.0.1:1/";
		reservation.showFragment(UserPaymentDetailsFragment.class);
		idle();
		loadedList(reservation, R.id.error_loading, R.id.payment_cards_list);
		// Set back before the retry, so try again reaches the booking service.
		AppConfiguration.API_URL = serviceUrl;
		tap(reservation, R.id.try_again_button);
		ListView cards = reservation.findViewById(R.id.payment_cards_list);
		waitFor(() -> cards.getAdapter() != null);
		// After the retry the add card form is shown, still holding the card kept in
		// reservationData.
		assertEquals(View.VISIBLE, reservation.findViewById(R.id.add_new_card_ui).getVisibility());
		assertEquals("4111111111111111", textOf(reservation, R.id.card_number));
	}

	/** The host's geocoder, answering with the addresses the run gives it. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		/**
		 * Static, and set by the test before the search; reverse geocoding returns it unfiltered.
		 */
		static List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			// Keeps addresses whose first line contains the name as a case-sensitive substring;
			// maxResults is not applied.
			List<Address> matches = new ArrayList<Address>();
			for (Address address : addresses) {
				if (address.getAddressLine(0).contains(name)) {
					matches.add(address);
				}
			}
			return matches;
		}
	}
}
