/*
 * Pins down the rules beneath the reservation screens without booking through them end to end. The
 * step-list test starts ReservationActivity under each left-button action and reads its
 * MenuController through steps, which reduces menu items to fragment classes so their order can be
 * compared. Other tests drive the date step directly, call Util checks for cards, dates and
 * geocoding, and call SoapServices with trips built by trip, checking the overnight premium both
 * in the rates returned and in the last ImportReservation request. Configuration flags are set
 * before the activity starts or the service is called.
 */
package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixtenia.limoanywhere.ReservationActivity.MenuController;
import com.ixtenia.limoanywhere.adapters.RatesListAdapter;
import com.ixtenia.limoanywhere.adapters.RatesLookupListAdapter;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.RateItem;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.ReservationData.ServiceType;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.fragments.ByTheHourFragment;
import com.ixtenia.limoanywhere.fragments.DropoffAirportFragment;
import com.ixtenia.limoanywhere.fragments.DropoffPointFragment;
import com.ixtenia.limoanywhere.fragments.MiscAndDateFragment;
import com.ixtenia.limoanywhere.fragments.PickupAirportFragment;
import com.ixtenia.limoanywhere.fragments.PickupPointFragment;
import com.ixtenia.limoanywhere.fragments.ReservationMenuFragment.MenuItem;
import com.ixtenia.limoanywhere.fragments.ReservationMenuFragment.MenuItemState;
import com.ixtenia.limoanywhere.fragments.SelectCompanyFragment;
import com.ixtenia.limoanywhere.fragments.ServiceFragment;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.Util;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the reservation jobs rest on: the step lists and their rewrites, the minimum booking
 * time, the card check, the rate and surcharge arithmetic and what an import sends.
 */
public class RulesTest extends JobHarness {

	static List<Class<?>> steps(MenuController controller) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (MenuItem item : controller.getMenuItems()) {
			classes.add(item.getFragmentClass());
		}
		return classes;
	}

	/**
	 * The action is set before the activity starts, since the step list it builds differs with the
	 * configured action.
	 */
	static ReservationActivity reservation(int action) {
		AppConfiguration.LEFT_MAIN_BUTTON_ACTION = action;
		return start(ReservationActivity.class, new Intent());
	}

	@Test
	public void stepListsFollowTheActionAndServiceTypesRewritePickupAndDropOff() {
		// With company selection on, ride later opens with the company step, which puts pickup and
		// drop-off at indexes 3 and 4.
		AppConfiguration.SELECT_COMPANY = true;
		ReservationActivity rideLater = reservation(ReservationActivity.MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION);
		assertEquals(Arrays.asList(SelectCompanyFragment.class, MiscAndDateFragment.class, ServiceFragment.class, PickupPointFragment.class,
				DropoffPointFragment.class), steps(rideLater.menuController).subList(0, 5));
		// An airport pickup rewrites only the pickup step in place and leaves that step ACTIVE; by
		// the hour instead keeps the point pickup and replaces drop-off with the hours step.
		rideLater.setServiceType(ServiceType.FROM_AIRPORT);
		assertEquals(Arrays.asList(PickupAirportFragment.class, DropoffPointFragment.class), steps(rideLater.menuController).subList(3, 5));
		assertEquals(MenuItemState.ACTIVE, rideLater.menuController.getMenuItems().get(3).getState());
		rideLater.setServiceType(ServiceType.BY_THE_HOUR);
		assertEquals(Arrays.asList(PickupPointFragment.class, ByTheHourFragment.class), steps(rideLater.menuController).subList(3, 5));

		ReservationActivity lookup = reservation(ReservationActivity.RATE_LOOKUP_ACTION);
		// Rate lookup has 9 steps, and its pickup and drop-off pair sits at indexes 2 and 3.
		assertEquals(9, lookup.menuController.getMenuItems().size());
		lookup.setServiceType(ServiceType.TO_AIRPORT);
		assertEquals(Arrays.asList(PickupPointFragment.class, DropoffAirportFragment.class), steps(lookup.menuController).subList(2, 4));

		// Ride now has no company step, whatever SELECT_COMPANY says.
		ReservationActivity rideNow = reservation(ReservationActivity.RIDE_NOW_ACTION);
		assertEquals(ServiceFragment.class, steps(rideNow.menuController).get(0));
		rideNow.setServiceType(ServiceType.FROM_AIRPORT);
		assertEquals(Arrays.asList(ServiceFragment.class, PickupAirportFragment.class, DropoffPointFragment.class),
				steps(rideNow.menuController).subList(0, 3));

		MenuController controller = rideLater.menuController;
		// Moving on from the company step returns the date step and shifts the states: the step
		// left becomes DONE, the returned one ACTIVE and the one after it NEXT.
		assertEquals(MiscAndDateFragment.class, controller.getNextClass(SelectCompanyFragment.class));
		assertEquals(MenuItemState.DONE, controller.getMenuItems().get(0).getState());
		assertEquals(MenuItemState.ACTIVE, controller.getMenuItems().get(1).getState());
		assertEquals(MenuItemState.NEXT, controller.getMenuItems().get(2).getState());
	}

	@Test
	public void aPickupSoonerThanTheMinimumBookingTimeIsRefused() {
		ReservationActivity reservation = reservation(ReservationActivity.MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION);
		MiscAndDateFragment step = (MiscAndDateFragment) reservation.getCurrentFragment();
		Calendar soon = Calendar.getInstance();
		// 100 minutes ahead falls inside the two-hour minimum, so the next tap shows the notice
		// toast and keeps the date step.
		soon.add(Calendar.MINUTE, 100);
		// The month is passed as Calendar counts it, from 0.
		step.dateSet(soon.get(Calendar.YEAR), soon.get(Calendar.MONTH), soon.get(Calendar.DAY_OF_MONTH));
		step.timeSet(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
		tap(reservation, R.id.right_navigation_button);
		assertTrue(toast(), toast().startsWith("Bookings need at least 2 hours' notice"));
		assertEquals(MiscAndDateFragment.class, reservation.getCurrentFragment().getClass());

		Calendar later = Calendar.getInstance();
		// 125 minutes clears the minimum with 5 minutes to spare for the time the test itself
		// takes, and the flow moves on to the service step.
		later.add(Calendar.MINUTE, 125);
		step.dateSet(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		step.timeSet(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
		tap(reservation, R.id.right_navigation_button);
		assertEquals(ServiceFragment.class, reservation.getCurrentFragment().getClass());
	}

	@Test
	public void theCardCheckIsLuhnsAndTheTypeFollowsThePrefix() {
		// Spaces inside the number are accepted; changing only the final check digit makes either
		// number fail, and a lone "-" fails too.
		assertTrue(Util.isCreditCardValid("4111111111111111"));
		assertTrue(Util.isCreditCardValid("4111 1111 1111 1111"));
		assertTrue(Util.isCreditCardValid("378282246310005"));
		assertFalse(Util.isCreditCardValid("4111111111111112"));
		assertFalse(Util.isCreditCardValid("378282246310006"));
		assertFalse(Util.isCreditCardValid("-"));
		// The type is chosen by the leading digits: 5 gives Master Card, 37 American Express and 4
		// Visa.
		assertEquals("Master Card", Util.cardTypeBasedOnNumber("5555555555554444"));
		assertEquals("American Express", Util.cardTypeBasedOnNumber("378282246310005"));
		assertEquals("Visa", Util.cardTypeBasedOnNumber("4111111111111111"));
	}

	/**
	 * Builds a point to point trip for tomorrow at the given hour and minute 0, so the hour alone
	 * decides whether the overnight window applies.
	 */
	static ReservationData trip(int hour, int action) {
		Calendar pickup = Calendar.getInstance();
		pickup.add(Calendar.DAY_OF_MONTH, 1);
		pickup.set(Calendar.HOUR_OF_DAY, hour);
		pickup.set(Calendar.MINUTE, 0);
		return pointToPoint(pickup, action, "1 Rule St", "2 Rule St", "Ru", "Les");
	}

	/**
	 * Returns the total of the first SEDAN rate, failing the test if the list has none.
	 */
	static double sedanTotal(List<Rate> rates) {
		for (Rate rate : rates) {
			if (rate.getVehTypeCode().equals("SEDAN")) {
				return rate.getTotal();
			}
		}
		throw new AssertionError("no sedan rate");
	}

	/**
	 * Noon costs 75 and 23:00 costs 95, a premium of 20; 5:00 still pays it, so the window's end
	 * hour counts as inside, while the same 23:00 trip under action 2 stays at 75.
	 */
	@Test
	public void ratesCarryTheOvernightSurchargeOnlyInsideItsWindow() {
		start(LimoHomeActivity.class);
		AppConfiguration.OVERNIGHT_PREMIUM = true;
		assertEquals(75.0, sedanTotal(SoapServices.getRatesForCurrentReservation(trip(12, 1))), 0.001);
		assertEquals(95.0, sedanTotal(SoapServices.getRatesForCurrentReservation(trip(23, 1))), 0.001);
		assertEquals(95.0, sedanTotal(SoapServices.getRatesForCurrentReservation(trip(5, 1))), 0.001);
		assertEquals(75.0, sedanTotal(SoapServices.getRatesForCurrentReservation(trip(23, 2))), 0.001);
	}

	@Test
	public void anImportSendsTheRateComponentsTheirTotalAndTheOvernightPremium() {
		start(LimoHomeActivity.class);
		AppConfiguration.OVERNIGHT_PREMIUM = true;
		AppConfiguration.DESCRIPTION_IN_DISPATCH_NOTES = true;
		ReservationData data = trip(23, 1);
		// The item totals sum to 85: base 60, gratuity 12, fuel 3 and overtime wait 10.
		List<RateItem> items = Arrays.asList(new RateItem(1, 1, "Base rate", 1, 60, 60), new RateItem(7, 2, "Gratuity", 1, 20, 12),
				new RateItem(8, 3, "Fuel surcharge", 1, 5, 3), new RateItem(6, 4, "Overtime wait", 1, 10, 10));
		VehicleType sedan = new VehicleType(1, "SEDAN", "Executive sedan", null, 3, 3);
		data.setSimpleRate(new SimpleRate(85, "Executive sedan", 3, null, sedan, items));
		data.setSkipPaymentMethod(true);
		// The returned reservation carries the trip's first name, showing the import went through
		// before the request is inspected.
		assertEquals("Ru", SoapServices.importReservation(data, "-1").getFirstName());
		// The premium of 20 joins the overtime wait item, 10 plus 20 giving a rate of 30, and the
		// mapped total becomes the items' 85 plus 20, that is 105; with dispatch-note descriptions
		// on, the same figures also appear as text in the request.
		String request = ReservationJobsTest.lastRequest("ImportReservation");
		assertTrue(request, request.contains("<BaseRate><Rate>60.0</Rate></BaseRate>"));
		// The premium joins the overtime wait already charged.
		assertTrue(request, request.contains("<OvertimeWaitTime><Rate>30.0</Rate></OvertimeWaitTime>"));
		// The gratuity goes out as its percentage, 20, together with the item's total of 12, while
		// the per mile rate is sent as nil.
		assertTrue(request, request.contains("<Gratuity><PercentageAmount>20.0</PercentageAmount><Total>12.0</Total></Gratuity>"));
		assertTrue(request, request.contains("<PerMileRate i:nil=\"true\" />"));
		assertTrue(request, request.contains("<Total>105.0</Total></RatesMapping>"));
		assertTrue(request, request.contains("Overtime wait: 30.00"));
		assertTrue(request, request.contains("Total: 105"));

		// At the window's end hour the booked total carries the premium that the rates shown did,
		// also for a rate with no overtime wait item.
		ReservationData atEnd = trip(5, 1);
		// Without the overtime item the remaining items sum to 75; at hour 5 the premium alone
		// fills the overtime wait rate with 20 and the total becomes 75 plus 20, 95, matching the
		// sedan rate shown for that hour.
		atEnd.setSimpleRate(new SimpleRate(95, "Executive sedan", 3, null, sedan, items.subList(0, 3)));
		atEnd.setSkipPaymentMethod(true);
		assertEquals("Ru", SoapServices.importReservation(atEnd, "-1").getFirstName());
		request = ReservationJobsTest.lastRequest("ImportReservation");
		assertTrue(request, request.contains("<OvertimeWaitTime><Rate>20.0</Rate></OvertimeWaitTime>"));
		assertTrue(request, request.contains("<Total>95.0</Total></RatesMapping>"));
	}

	@Test
	public void ratesForVehiclesNotListedGetNoRow() {
		List<VehicleType> vehicles = Arrays.asList(new VehicleType(1, "SEDAN", "Executive sedan", null, 3, 3));
		// Only SEDAN is among the vehicles, so the VAN rate gets no row, and the two SEDAN rates
		// end up in a single row.
		List<Rate> rates = Arrays.asList(new Rate("Sedan", "SEDAN", 60, 0), new Rate("Sedan again", "SEDAN", 65, 0), new Rate("Van", "VAN", 90, 0));
		assertEquals(1, new RatesListAdapter(new ArrayList<VehicleType>(vehicles), rates, null).getCount());
		// Given one SEDAN and one VAN rate, the lookup adapter likewise shows only the listed
		// vehicle.
		assertEquals(1, new RatesLookupListAdapter(vehicles, Arrays.asList(rates.get(0), rates.get(2)), null, new ReservationData()).getCount());
	}

	@Test
	public void aGeocodedPostalCodeIsNotTakenFromItsSuffix() throws Exception {
		// The suffix component's type also begins with postal_code, yet the expected result is the
		// value of the component typed exactly postal_code; it stays a string, keeping its leading
		// zero.
		JSONObject response = new JSONObject("{\"status\":\"OK\",\"results\":[{\"geometry\":{\"location\":{\"lat\":42.36,\"lng\":-71.05}},"
				+ "\"address_components\":[{\"long_name\":\"02110\",\"types\":[\"postal_code\"]},{\"long_name\":\"1234\",\"types\":[\"postal_code_suffix\"]}]}]}");
		assertEquals("02110", Util.addressesFromJson(response).get(0).getPostalCode());
	}
}
