/*
 * Drives the account screens end to end through JobHarness. Each test starts activities under
 * Robolectric, types into fields and taps buttons. It then checks toasts, view visibility, started
 * intents and what PrefsUtil stored. Login state lives in the preferences, while the booking
 * service the harness starts keeps created accounts for the whole run. Tests that need a fresh
 * account call createAccount, which leaves that account logged in for any screen started after it.
 * Order within a test matters, because a screen reads the login state when it is created.
 */
package com.ixtenia.limoanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 6: home, log in, create account, retrieve login info, account settings and info.
 */
public class AccountJobsTest extends JobHarness {

	@Test
	public void guestHomeCallsInfoAndShares() {
		// Robolectric gives each test fresh preferences, so this home is the guest one, with login
		// options and a call button on the right.
		LimoHomeActivity home = start(LimoHomeActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_options).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.account_options).getVisibility());
		assertEquals("Call", textOf(home, R.id.right_navigation_button));

		tap(home, R.id.right_navigation_button);
		// The call intent's data is compared with the company_number string as it stands, so that
		// resource must hold the whole URI text.
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(home.getString(R.string.company_number), call.getData().toString());

		home.shareButtonClicked(null);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Sharing goes through a chooser, so the actual share intent is the chooser's EXTRA_INTENT
		// extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(home.getString(R.string.app_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(home.getString(R.string.app_link), share.getStringExtra(Intent.EXTRA_TEXT));

		// The left navigation button of the guest home opens the info screen.
		tap(home, R.id.left_navigation_button);
		next(home, InfoActivity.class);
	}

	@Test
	public void logInStoresTheAccountAndLogOutReturnsToGuestHome() {
		// The booking service already knows sample.user with this password, as account id 1 and
		// number 1001; the checks below read what the login stored.
		LoginActivity login = logIn("sample.user", "0000");
		assertTrue(loggedIn(login));
		assertEquals("sample.user", PrefsUtil.getCurrentUserUsername(login));
		assertEquals(1, PrefsUtil.getCurrentUserAccountId(login));
		assertEquals(1001, PrefsUtil.getCurrentUserAccountNumber(login));
		assertEquals("Sam", PrefsUtil.getCurrentUserFirstName(login));
		assertEquals("sam@example.com", PrefsUtil.getCurrentUserEmail(login));

		LimoHomeActivity home = next(login, LimoHomeActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.account_options).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.login_options).getVisibility());
		assertEquals("Log out", textOf(home, R.id.right_navigation_button));

		// On a logged-in home the same right button logs out. It clears the stored login and
		// starts a new home, which is the guest one.
		tap(home, R.id.right_navigation_button);
		assertFalse(loggedIn(home));
		LimoHomeActivity guestHome = next(home, LimoHomeActivity.class);
		assertEquals(View.VISIBLE, guestHome.findViewById(R.id.login_options).getVisibility());
	}

	@Test
	public void logInRefusesEmptyFieldsAndWrongPasswords() {
		LoginActivity login = start(LoginActivity.class);
		// Empty fields are checked in order, username before password, and each refusal shows its
		// own toast.
		tap(login, R.id.login_button);
		assertEquals(string(login, R.string.username_cannot_be_empty), toast());
		type(login, R.id.username, "sample.user");
		tap(login, R.id.login_button);
		assertEquals(string(login, R.string.password_cannot_be_empty), toast());

		// A wrong password goes to the service and comes back as login_unsuccessful, leaving the
		// preferences logged out.
		login = logIn("sample.user", "wrong");
		assertEquals(string(login, R.string.login_unsuccessful), toast());
		assertFalse(loggedIn(login));

		// Forgot password opens the retrieve screen, whose class name is spelled as declared.
		login.forgotPasswordClicked(null);
		next(login, RetreiveAccountActivity.class);
	}

	@Test
	public void createAccountNamesTheFirstWrongField() {
		CreateAccountActivity form = start(CreateAccountActivity.class);
		// Each row holds a field id name, the text to type and the name of the toast expected
		// after the next tap. Filling one field moves the error to the next empty one. The
		// malformed email row expects email_cannot_be_empty, so a bad address gets the same
		// message as an empty one. The last row ends at passwords_dont_match.
		String[][] steps = {
			{ "first_name", "Ann", "lastname_cannot_be_empty" }, { "last_name", "Lee", "address_cannot_be_empty" },
			{ "address", "1 Oak St", "city_cannot_be_empty" }, { "city", "Austin", "zip_cannot_be_empty" },
			{ "zip", "73301", "country_cannot_be_empty" }, { "country", "USA", "phone_cannot_be_empty" },
			{ "phone", "555", "username_cannot_be_empty" }, { "username", newUserName(), "email_cannot_be_empty" },
			{ "email", "not-an-email", "email_cannot_be_empty" }, { "email", "ann@example.com", "password_cannot_be_empty" },
			{ "password", "pw1", "confirmed_password_cannot_be_empty" }, { "repeat_password", "pw2", "passwords_dont_match" } };
		tap(form, R.id.create_account_button);
		assertEquals(string(form, R.string.firstname_cannot_be_empty), toast());
		for (String[] step : steps) {
			// Ids and strings are looked up by name, so a renamed resource gives id 0 and the step
			// fails.
			type(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
			tap(form, R.id.create_account_button);
			// The field name is the assertion message, which shows which step failed.
			assertEquals(step[0], form.getString(form.getResources().getIdentifier(step[2], "string", form.getPackageName())), toast());
		}
		// No step got past validation, so the form never started another screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void createAccountLogsTheNewAccountInOrShowsTheServiceRefusal() {
		// createAccount leaves the new account logged in, so the form started after it reads that
		// account from the preferences. The account number is only checked to be above the sample
		// account's 1001.
		String userName = createAccount("Ann", "Lee");
		CreateAccountActivity form = start(CreateAccountActivity.class);
		assertTrue(loggedIn(form));
		assertEquals(userName, PrefsUtil.getCurrentUserUsername(form));
		assertTrue(PrefsUtil.getCurrentUserAccountNumber(form) > 1001);
		assertEquals("Ann Lee", PrefsUtil.getCurrentUserFirstName(form) + " " + PrefsUtil.getCurrentUserLastName(form));
		assertEquals(userName + "@example.com", PrefsUtil.getCurrentUserEmail(form));
		assertEquals("5551234", PrefsUtil.getCurrentUserPhone(form));

		// Reusing the user name that was just created makes the service refuse the account. The
		// form then shows create_account_error and brings the button back for a retry.
		for (int id : new int[] { R.id.first_name, R.id.last_name, R.id.address, R.id.city, R.id.zip, R.id.country, R.id.phone }) {
			type(form, id, "x");
		}
		type(form, R.id.username, userName);
		type(form, R.id.email, "taken@example.com");
		type(form, R.id.password, "pw");
		type(form, R.id.repeat_password, "pw");
		tap(form, R.id.create_account_button);
		waitForToast(string(form, R.string.create_account_error));
		assertEquals(View.VISIBLE, form.findViewById(R.id.create_account_button).getVisibility());
	}

	@Test
	public void retrieveLoginInfoOnEachTab() {
		RetreiveAccountActivity retrieve = start(RetreiveAccountActivity.class);
		// The username tab is selected when the screen opens.
		assertTrue(retrieve.findViewById(R.id.tab_button_username).isSelected());
		int[] tabs = { R.id.tab_button_username, R.id.tab_button_email, R.id.tab_button_account };
		int[] emptyMessages = { R.string.username_cannot_be_empty, R.string.email_cannot_be_empty, R.string.account_cannot_be_empty };
		String[] values = { "sample.user", "sam@example.com", "1001" };
		// For each tab, the test selects it, checks its label contrast, sends an empty field to
		// get that tab's empty message, then sends a known value. All three lookups resolve to the
		// sample account, so they share one confirmation toast.
		for (int i = 0; i < tabs.length; i++) {
			retrieve.optionButtonClicked(retrieve.findViewById(tabs[i]));
			assertTrue(retrieve.findViewById(tabs[i]).isSelected());
			assertReadable(retrieve.findViewById(tabs[i]));
			tap(retrieve, R.id.retrieve_button);
			assertEquals(string(retrieve, emptyMessages[i]), toast());
			type(retrieve, R.id.info, values[i]);
			tap(retrieve, R.id.retrieve_button);
			waitForToast("Your login details were sent to sam@example.com.");
			// Clears the toast record so the next tab's waitForToast cannot match this tab's
			// confirmation.
			org.robolectric.shadows.ShadowToast.reset();
		}
		// The account tab is still selected, so an unknown value gets the account-number not-found
		// message.
		type(retrieve, R.id.info, "nobody");
		tap(retrieve, R.id.retrieve_button);
		waitForToast("No account was found for that account number.");

		// Leaving while the request runs cancels it; coming back, the button is there to try again.
		ActivityController<RetreiveAccountActivity> screen = Robolectric.buildActivity(RetreiveAccountActivity.class).setup();
		type(screen.get(), R.id.info, "sample.user");
		screen.get().findViewById(R.id.retrieve_button).performClick();
		// The whole stop and restart cycle runs before the main looper is idled, so the result of
		// the request started by the click has not reached the screen when it stops.
		screen.pause().stop().restart().start().resume();
		idle();
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.retrieve_button).getVisibility());
		assertEquals(View.GONE, screen.get().findViewById(R.id.progress_wheel).getVisibility());
	}

	@Test
	public void accountInfoLoadsEditsAndUpdates() {
		LimoHomeActivity home = next(logIn("sample.user", "0000"), LimoHomeActivity.class);
		home.accountSettingsButtonClicked(null);
		AccountSettingsActivity settings = next(home, AccountSettingsActivity.class);
		settings.accountInfoButtonPressed(null);
		AccountInfoActivity info = next(settings, AccountInfoActivity.class);
		// main_content turns visible only once the account data has loaded, so waitFor polls for
		// that.
		waitFor(() -> info.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		assertEquals("Sam", textOf(info, R.id.first_name));
		assertEquals("sam@example.com", textOf(info, R.id.email));
		assertEquals("sample.user", textOf(info, R.id.username));
		// assertShown lays out the window at 480 x 800, so each of these fields must keep a
		// nonzero width on a small screen.
		for (int id : new int[] { R.id.first_name, R.id.phone, R.id.email, R.id.username, R.id.password, R.id.repeat_password }) {
			assertShown(info.findViewById(id));
		}

		// An empty first name is refused with a toast before any update is sent.
		type(info, R.id.first_name, "");
		tap(info, R.id.update_account_button);
		assertEquals(string(info, R.string.firstname_cannot_be_empty), toast());

		type(info, R.id.first_name, "Sam");
		type(info, R.id.phone, "5550009");
		tap(info, R.id.update_account_button);
		waitForToast(string(info, R.string.update_account_successful));
		// A freshly started screen loads from the service again, so the new phone shows that the
		// update was stored, not only displayed.
		AccountInfoActivity reloaded = start(AccountInfoActivity.class);
		waitFor(() -> reloaded.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		assertEquals("5550009", textOf(reloaded, R.id.phone));

		// Any account updates itself, with its own user name and password.
		createAccount("Ula", "Update");
		AccountInfoActivity own = start(AccountInfoActivity.class);
		waitFor(() -> own.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		type(own, R.id.phone, "5550077");
		// Clears the earlier success toast, which has the same text; otherwise waitForToast would
		// pass at once.
		ShadowToast.reset();
		tap(own, R.id.update_account_button);
		waitForToast(string(own, R.string.update_account_successful));
		AccountInfoActivity ownReloaded = start(AccountInfoActivity.class);
		waitFor(() -> ownReloaded.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		assertEquals("5550077", textOf(ownReloaded, R.id.phone));
		// The first name given at creation comes back unchanged after the phone update.
		assertEquals("Ula", textOf(ownReloaded, R.id.first_name));
	}

	@Test
	public void billingInfoListsOtherPaymentMethodsOrTheEmptyNotice() {
		logIn("sample.user", "0000");
		BillingInfoActivity billing = start(BillingInfoActivity.class);
		waitFor(() -> billing.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		ListView list = billing.findViewById(R.id.payment_cards_list);
		// The sample account's payment list ends with an Invoice entry, read from the last row the
		// adapter builds.
		assertEquals("Invoice", textOf(list.getAdapter().getView(list.getCount() - 1, null, list), R.id.credit_card_number));

		// A new account has no payment methods, so the notice is shown in place of the list.
		createAccount("Bo", "Card");
		BillingInfoActivity empty = start(BillingInfoActivity.class);
		waitFor(() -> empty.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_billing_info_available_notice).getVisibility());
	}

	@Test
	public void addressesAndPassengersComeFromTheServiceAndTheDevice() {
		createAccount("Di", "Home");
		AddressesInfoActivity probe = start(AddressesInfoActivity.class);
		long accountId = PrefsUtil.getCurrentUserAccountId(probe);
		// Rows saved on the device through DAO under the new account's id; the info screens merge
		// them with what the service returns.
		DAO.saveAddressForUser("9 Pine Rd", null, "Salem", "MA", "USA", "01970", accountId, probe);
		DAO.savePassengerForUser("Eve", "Rider", "555", "eve@example.com", accountId, probe);

		AddressesInfoActivity addresses = start(AddressesInfoActivity.class);
		waitFor(() -> addresses.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		ListView list = addresses.findViewById(R.id.addresses_list);
		// Two rows. The service's address from account creation comes first, then the device
		// address, whose second line joins city, state, zip and country with commas.
		assertEquals(2, list.getCount());
		assertEquals("5 Elm St", textOf(list.getAdapter().getView(0, null, list), R.id.first_line));
		assertEquals("Salem, MA, 01970, USA", textOf(list.getAdapter().getView(1, null, list), R.id.second_line));

		PassengersInfoActivity passengers = start(PassengersInfoActivity.class);
		waitFor(() -> passengers.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		ListView passengerList = passengers.findViewById(R.id.passenger_list);
		assertEquals("Eve Rider", textOf(passengerList.getAdapter().getView(0, null, passengerList), R.id.passenger_name));

		// Another fresh account, with nothing saved on the device, gets the empty passengers
		// notice.
		createAccount("No", "Passengers");
		PassengersInfoActivity none = start(PassengersInfoActivity.class);
		waitFor(() -> none.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_passengers_info_available_notice).getVisibility());
	}

	@Test
	public void infoTabsLoadTheirPagesAndTheAppButtonOpensTheDeveloperPage() {
		InfoActivity info = start(InfoActivity.class);
		WebView web = info.findViewById(R.id.webview);
		// The about tab loads first, with its URL and title.
		assertEquals(info.getString(R.string.info_about_url), shadowOf(web).getLastLoadedUrl());
		assertEquals(info.getString(R.string.about_info), textOf(info, R.id.title_bar_title));
		int[] tabs = { R.id.tab_button_services, R.id.tab_button_fleet, R.id.tab_button_contact };
		int[] urls = { R.string.info_services_url, R.string.info_fleet_url, R.string.info_contact_url };
		int[] titles = { R.string.services_info, R.string.fleet_info, R.string.contact_info };
		// Each tab loads its own URL, sets its title and becomes selected while about is not. The
		// about label is checked for contrast after it has been deselected.
		for (int i = 0; i < tabs.length; i++) {
			tap(info, tabs[i]);
			assertEquals(info.getString(urls[i]), shadowOf(web).getLastLoadedUrl());
			assertEquals(info.getString(titles[i]), textOf(info, R.id.title_bar_title));
			assertTrue(info.findViewById(tabs[i]).isSelected());
			assertReadable(info.findViewById(tabs[i]));
			assertFalse(info.findViewById(R.id.tab_button_about).isSelected());
		}
		assertReadable(info.findViewById(R.id.tab_button_about));
		// The right navigation button opens the developer info screen, which loads its own URL
		// into its web view.
		tap(info, R.id.right_navigation_button);
		IxteniaInfoActivity developer = next(info, IxteniaInfoActivity.class);
		assertEquals(developer.getString(R.string.info_ixtenia_url), shadowOf((WebView) developer.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
