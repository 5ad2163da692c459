package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Test;

/**
 * Jobs 7 to 10: ride later, rate lookup, ride now, the side menu of steps and the return trip.
 */
public class ReservationJobsTest extends JobHarness {

	static ReservationActivity openReservation(boolean leftButton) {
		LimoHomeActivity home = start(LimoHomeActivity.class);
		if (leftButton) {
			home.leftMainButtonClicked(null);
		} else {
			home.rightMainButtonClicked(null);
		}
		ReservationActivity reservation = next(home, ReservationActivity.class);
		idle();
		return reservation;
	}

	static View stepView(ReservationActivity reservation) {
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
		forward(reservation);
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
		waitFor(() -> step.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		ListView rates = step.findViewById(R.id.rates_list);
		for (int i = 0; i < rates.getAdapter().getCount(); i++) {
			View row = rates.getAdapter().getView(i, null, rates);
			if (textOf(row, R.id.vehicle_name).equals(title)) {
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
		waitFor(() -> thanks.findViewById(R.id.import_success).getVisibility() == View.VISIBLE || thanks.isFinishing());
		return thanks;
	}

	@Test
	public void rideLaterPointToPointAsGuest() {
		ReservationActivity reservation = openReservation(true);
		assertStep(reservation, MiscAndDateFragment.class);
		forward(reservation);
		assertStep(reservation, ServiceFragment.class);
		reservation.findViewById(R.id.point_to_point_button).performClick();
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
		assertEquals("$112", textOf(reservation, R.id.price));
		assertEquals("**** **** **** 1111", textOf(reservation, R.id.card_title));

		ImportReservationActivity thanks = confirm(reservation);
		assertEquals("Thank you, Gus Guest, your ride is booked.", textOf(thanks, R.id.reservation_confirmed));
		assertTrue(textOf(thanks, R.id.reservation_number).startsWith("Confirmation number: "));
	}
}
