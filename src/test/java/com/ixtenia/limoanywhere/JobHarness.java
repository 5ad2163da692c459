/*
 * Base class for the job tests. It runs each test under Robolectric and points the app's
 * configured endpoints at a booking service and a mailer started on local ports. Its helpers start
 * screens, follow started intents, type, tap and wait. Robolectric runs posted work only when the
 * main looper is idled, so helpers that trigger work idle it, and waitFor keeps idling while
 * background tasks finish. The servers are started once and shared by every test, so an account
 * created in one test stays known to the service in later ones.
 */
package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.standins.BookingServiceStandIn;
import com.ixtenia.limoanywhere.standins.MailerStandIn;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens against the stand-ins on 127.0.0.1, with typed input and taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobHarness {

	static BookingServiceStandIn booking;
	static MailerStandIn mailer;
	/**
	 * Counter that keeps generated user names distinct.
	 */
	static int users;

	@Before
	public void pointAppAtStandIns() throws IOException {
		if (booking == null) {
			// start(0) takes any free port, so the URL is read from url() after starting, never
			// fixed.
			booking = new BookingServiceStandIn(AppConfiguration.API_ID, AppConfiguration.API_KEY).start(0);
			mailer = new MailerStandIn().start(0);
		}
		// Reassigned before every test because AppConfiguration is static, and a test may change
		// API_URL, as aFailedCardListGivesBackTheAddCardFormOnRetry does.
		AppConfiguration.API_URL = booking.url();
		AppConfiguration.RATE_RIDE_URL = mailer.url();
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup() runs the activity through create, start, resume and visible, so the returned
		// screen is ready for taps.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the given one started last, which must be of the expected class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Taking the intent removes it from Robolectric's queue, so each started screen can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The new screen is built with that very intent, so the extras set by the caller reach it.
		return start(expected, intent);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the app's background tasks finish until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Allows up to 15 seconds of wall time, polling every 20 ms. The condition is tested right
		// after each idle, so it is seen as soon as posted results have run.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for the app");
	}

	static void waitForToast(String expected) {
		// Only the latest toast is compared, so a test that expects the same text twice resets
		// ShadowToast in between.
		waitFor(() -> expected.equals(toast()));
	}

	static String toast() {
		CharSequence text = ShadowToast.getTextOfLatestToast();
		// Null when no toast has been shown since the last reset.
		return text == null ? null : text.toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static String textOf(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String textOf(Activity screen, int id) {
		return textOf(screen.getWindow().getDecorView(), id);
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idles after the click so whatever the click posted has run before the next check; work
		// on background threads still needs waitFor.
		idle();
	}

	/** Lays the field's window out at 480 x 800 and checks that the field shows with a width to type into. */
	static void assertShown(View field) {
		View root = field.getRootView();
		// Views get no size until they are measured and laid out, so without this pass getWidth
		// would be 0 for every field.
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		assertTrue(field.isShown());
		assertTrue("no width: " + field.getResources().getResourceEntryName(field.getId()), field.getWidth() > 0);
	}

	/** Checks that a tab's label reads on its background in the tab's present state (contrast of 4.5 at least). */
	static void assertReadable(TextView tab) {
		// Contrast is (lighter + 0.05) / (darker + 0.05). White on black gives 1.05 / 0.05 = 21.
		// getCurrent picks the drawable for the tab's present state, which must be a
		// ColorDrawable.
		float text = Color.luminance(tab.getCurrentTextColor());
		float background = Color.luminance(((ColorDrawable) tab.getBackground().getCurrent()).getColor());
		assertTrue((Math.max(text, background) + 0.05f) / (Math.min(text, background) + 0.05f) >= 4.5f);
	}

	static String string(Activity screen, int id) {
		return screen.getString(id);
	}

	static String newUserName() {
		// nanoTime plus a counter keeps names distinct even if two calls read the same time.
		return "user" + System.nanoTime() + (users++);
	}

	/** Robolectric keeps one queue of started screens for all activities: empty it before a wait on it. */
	static void drainStartedScreens(Activity screen) {
		// The loop body is empty: each call removes one intent until none is left.
		while (shadowOf(screen).getNextStartedActivity() != null) {
		}
	}

	/** Creates an account through the create account screen; the app then holds it as logged in. */
	static String createAccount(String firstName, String lastName) {
		CreateAccountActivity form = start(CreateAccountActivity.class);
		String userName = newUserName();
		type(form, R.id.first_name, firstName);
		type(form, R.id.last_name, lastName);
		type(form, R.id.address, "5 Elm St");
		type(form, R.id.city, "Boston");
		type(form, R.id.zip, "02101");
		type(form, R.id.country, "USA");
		type(form, R.id.phone, "5551234");
		type(form, R.id.username, userName);
		type(form, R.id.email, userName + "@example.com");
		type(form, R.id.password, "secret");
		type(form, R.id.repeat_password, "secret");
		// Drained first so the wait below sees only the screen this tap starts.
		drainStartedScreens(form);
		tap(form, R.id.create_account_button);
		// peek leaves the intent queued, so the caller can still follow it with next().
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		return userName;
	}

	/** Logs in through the log in screen and waits for the logged-in home. */
	static LoginActivity logIn(String userName, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username, userName);
		type(login, R.id.password, password);
		// The wait ends on a started screen or on any toast, so an old toast is cleared first.
		// Callers tell success from refusal with loggedIn or toast().
		ShadowToast.reset();
		drainStartedScreens(login);
		tap(login, R.id.login_button);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || toast() != null);
		return login;
	}

	/** A point to point reservation at the given pickup time, as the reservation steps fill it. */
	static ReservationData pointToPoint(Calendar pickup, int action, String from, String to, String firstName, String lastName) {
		ReservationData data = new ReservationData();
		data.setAction(action);
		data.setServiceType(ReservationData.ServiceType.POINT_TO_POINT);
		data.setSelectedYear(pickup.get(Calendar.YEAR));
		// Calendar's month is zero-based and is passed on unchanged.
		data.setSelectedMonth(pickup.get(Calendar.MONTH));
		data.setSelectedDay(pickup.get(Calendar.DAY_OF_MONTH));
		data.setSelectedHour(pickup.get(Calendar.HOUR_OF_DAY));
		data.setSelectedMinute(pickup.get(Calendar.MINUTE));
		data.setPickupAddress(from);
		data.setDropoffAddress(to);
		data.setFirstName(firstName);
		data.setLastName(lastName);
		return data;
	}

	static boolean loggedIn(Activity screen) {
		return PrefsUtil.isUserLoggedIn(screen);
	}
}
