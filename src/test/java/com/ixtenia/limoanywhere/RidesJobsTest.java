/*
 * Exercises the future rides and history screens end to end: book drives the thank-you screen to
 * import a ride, openRides starts the home screen and follows it into the rides list, and
 * openFirstRide taps a row to reach the details screen. The tests book rides first, then check
 * what each list shows, what search request it sends, what the details screen shows and dials, and
 * what a rating mails. Each helper waits for its screen to finish loading before returning, so
 * callers can read the views at once.
 */
package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ixtenia.limoanywhere.entities.RateItem;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.entities.RoutingItem;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Jobs 11 and 12: future rides, history, a ride's details and rating a ride.
 */
public class RidesJobsTest extends JobHarness {

	/** Books a point to point ride through the thank-you screen, at the given time. */
	static void book(Calendar pickup, String from, String to) {
		// Passes action 1 for a pickup still ahead of now and 3 otherwise, so the same helper can
		// book both a ride for the future list and one that lands in history.
		ReservationData data = pointToPoint(pickup, pickup.after(Calendar.getInstance()) ? 1 : 3, from, to, "Rita", "Rider");
		// A single base rate item of 80 makes the booked price 80, which the details screen later
		// shows as "80.0 $".
		List<RateItem> items = Arrays.asList(new RateItem(1, 1, "Base rate", 1, 80, 80));
		data.setSimpleRate(new SimpleRate(80, "Executive sedan", 3, null, new VehicleType(1, "SEDAN", "Executive sedan", null, 3, 3), items));
		data.setSkipPaymentMethod(true);
		Intent intent = new Intent().putExtra(ReservationActivity.RESERVATION_DATA_KEY, data);
		ImportReservationActivity thanks = start(ImportReservationActivity.class, intent);
		// Returning before the success view shows would let a later search run before the ride has
		// been imported.
		waitFor(() -> thanks.findViewById(R.id.import_success).getVisibility() == View.VISIBLE);
	}

	/**
	 * Picks the future list when future is true, otherwise history; the list is returned only
	 * after main_content shows, so its adapter already holds the search results.
	 */
	static ListView openRides(boolean future) {
		LimoHomeActivity home = start(LimoHomeActivity.class);
		if (future) {
			home.futureRidesButtonPressed(null);
		} else {
			home.historyButtonClicked(null);
		}
		RidesActivity rides = next(home, RidesActivity.class);
		waitFor(() -> rides.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		return rides.findViewById(R.id.rides_list);
	}

	static RideDetailsActivity openFirstRide(ListView list) {
		// Clicks position 0 with no row view; the list's context is the rides screen it was found
		// in, so the details screen is the next activity that screen starts.
		list.performItemClick(null, 0, 0);
		RidesActivity rides = (RidesActivity) list.getContext();
		return next(rides, RideDetailsActivity.class);
	}

	/**
	 * One ride two days ahead and one at the current time must split across the lists, one row
	 * each: the first in future rides and the second in history.
	 */
	@Test
	public void futureRidesAndHistoryListTheAccountsRidesAndOpenTheirDetails() {
		createAccount("Rita", "Rider");
		Calendar ahead = Calendar.getInstance();
		ahead.add(Calendar.DAY_OF_MONTH, 2);
		book(ahead, "1 Ahead St", "2 Later Ave");
		book(Calendar.getInstance(), "3 Now St", "4 Past Ave");

		ListView future = openRides(true);
		assertEquals(1, future.getAdapter().getCount());
		View row = future.getAdapter().getView(0, null, future);
		// The message argument shows the actual first line when the "(NEW)" status suffix is
		// missing.
		assertTrue(textOf(row, R.id.first_line), textOf(row, R.id.first_line).endsWith("(NEW)"));
		assertEquals("1 Ahead St to 2 Later Ave", textOf(row, R.id.second_line));

		ListView history = openRides(false);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("3 Now St to 4 Past Ave", textOf(history.getAdapter().getView(0, null, history), R.id.second_line));

		RideDetailsActivity details = openFirstRide(future);
		assertEquals("1 Ahead St", textOf(details, R.id.from));
		// The passenger reads last name first, so a booking for Rita Rider appears as "Rider
		// Rita".
		assertEquals("Rider Rita", textOf(details, R.id.passenger));
		assertEquals("80.0 $", textOf(details, R.id.price));
		// Calendar months start at 0, so MONTH indexes the months array directly; July is 6 and
		// picks the seventh name.
		String month = details.getResources().getStringArray(R.array.months)[ahead.get(Calendar.MONTH)];
		assertTrue(textOf(details, R.id.date), textOf(details, R.id.date).startsWith(month + " "));
		// The driver fields fill in after the screen opens, so the test waits for a non-empty name
		// before reading the phone.
		waitFor(() -> textOf(details, R.id.driver_name).length() > 0);
		String phone = textOf(details, R.id.driver_phone);
		assertTrue(phone.startsWith("+1555"));
		details.findViewById(R.id.driver_phone).performClick();
		// Tapping the phone starts an ACTION_CALL intent whose data is "tel:" followed by the
		// number shown.
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getData().toString());

		// A new account with no bookings leaves the future list empty, and the no_records view, a
		// sibling of the list, becomes visible.
		createAccount("Nora", "None");
		ListView none = openRides(true);
		assertEquals(View.VISIBLE, ((View) none.getParent()).findViewById(R.id.no_records).getVisibility());
	}

	/**
	 * Each check reads only the latest SearchReservations request: future rides ask for status
	 * NEW, history for STL with page 1 of 50 rows.
	 */
	@Test
	public void eachListAsksForItsStatusAndWindow() {
		createAccount("Win", "Dow");
		openRides(true);
		String request = ReservationJobsTest.lastRequest("SearchReservations");
		assertTrue(request, request.contains("<ReservationStatus>NEW</ReservationStatus>"));

		// Counting from last midnight makes the search window start at 00:00:00 of the day rather
		// than at the current time.
		AppConfiguration.FUTURE_RIDES_FROM_NOW = false;
		AppConfiguration.FUTURE_RIDES_FROM_LAST_MIDNIGHT = true;
		openRides(true);
		assertTrue(ReservationJobsTest.lastRequest("SearchReservations").contains("T00:00:00</DateStart>"));

		openRides(false);
		request = ReservationJobsTest.lastRequest("SearchReservations");
		assertTrue(request, request.contains("<ReservationStatus>STL</ReservationStatus>"));
		assertTrue(request, request.contains("<PageIndex>1</PageIndex><PageSize>50</PageSize>"));
	}

	@Test
	public void rateARideSendsTheRatingCommentAndSenderToTheMailer() {
		logIn("sample.user", "0000");
		Calendar ahead = Calendar.getInstance();
		ahead.add(Calendar.DAY_OF_MONTH, 3);
		book(ahead, "5 Rate St", "6 Review Rd");
		RideDetailsActivity details = openFirstRide(openRides(true));
		assertEquals(View.VISIBLE, details.findViewById(R.id.right_navigation_button).getVisibility());
		// Counting the outbox first lets the test find the new message at index sent, however many
		// messages were mailed before.
		int sent = mailer.outbox().size();

		tap(details, R.id.right_navigation_button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.rating)).setRating(4);
		assertShown(dialog.findViewById(R.id.comment));
		((EditText) dialog.findViewById(R.id.comment)).setText("Great driver");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		waitFor(() -> mailer.outbox().size() == sent + 1);
		Map<String, String> message = mailer.outbox().get(sent);
		// The body joins rating and comment with a space, a newline and a carriage return, in that
		// order.
		assertEquals("Rating: 4 \n\rComment: Great driver", message.get("Body"));
		assertEquals("Sam Sample", message.get("FromName"));
		assertEquals("Customer rating", message.get("Subject"));
	}

	@Test
	public void rideTextsShowTheMonthAndTheRouteEnds() {
		LimoHomeActivity context = start(LimoHomeActivity.class);
		// customizeDate keeps only the month name and the day; a month of 13, or a date not in
		// year-month-day form, gives an empty string.
		assertEquals("July 29", Util.customizeDate("2014-07-29T00:00:00", context));
		assertEquals("", Util.customizeDate("2014-13-29T00:00:00", context));
		assertEquals("", Util.customizeDate("29/07/2014", context));
		Ride ride = new Ride();
		ride.getRoutingItems().add(new RoutingItem("AIR", "JFK", null, null, null, null, null, 1, "PU", 1, "Delta Air Lines", null, "123", "JFK"));
		ride.getRoutingItems().add(new RoutingItem("ADDR", "7 Hotel Rd", null, null, null, null, null, 2, "DO", 99, null, null, null, null));
		// An airport routing item shows its type in brackets followed by the airline name, while
		// the drop-off address item shows its address unchanged.
		assertEquals("(AIR) Delta Air Lines", Util.getFromPart(ride));
		assertEquals("7 Hotel Rd", Util.getToPart(ride));
	}
}
