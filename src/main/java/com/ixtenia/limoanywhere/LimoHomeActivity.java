/*
 * Acts as the start screen. In onCreate it reads the stored login flag once to label its buttons
 * and to show either the account options or the login options, and each click handler then
 * launches another screen. Both main buttons open ReservationActivity and differ only in the
 * action constant passed in the extra. The rides buttons open RidesActivity with a future or
 * history type. The right title-bar button means log out for a user and call for a guest, so its
 * handler checks the flag again rather than trusting the label.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtenia.limoanywhere.util.PrefsUtil;

public class LimoHomeActivity extends Activity {

	public static final int LOGIN_REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		((Button)findViewById(R.id.left_navigation_button)).setText(R.string.info);
		((TextView)findViewById(R.id.title_bar_title)).setText(R.string.app_title);
		
		// The flag is read only here, so a login or logout made elsewhere shows up only when this
		// activity is created again.
		if (PrefsUtil.isUserLoggedIn(this)) {
			((Button)findViewById(R.id.right_navigation_button)).setText(R.string.log_out);
			((Button)findViewById(R.id.left_main_button)).setText(R.string.left_main_button_for_user);
			((Button)findViewById(R.id.right_main_button)).setText(R.string.right_main_button_for_user);
			findViewById(R.id.account_options).setVisibility(View.VISIBLE);
		} else {
			((Button)findViewById(R.id.right_navigation_button)).setText(R.string.call);

			((Button)findViewById(R.id.left_main_button)).setText(R.string.left_main_button_for_guest);
			((Button)findViewById(R.id.right_main_button)).setText(R.string.right_main_button_for_guest);
			findViewById(R.id.login_options).setVisibility(View.VISIBLE);
		}
	}
	
	public void leftNavigationButtonClicked(View view) {
		Intent intent = new Intent(this, InfoActivity.class);
		startActivity(intent);
	}
	
	public void rightNavigationButtonClicked(View view) {
		if (PrefsUtil.isUserLoggedIn(this)) {
			// Clearing the flag first matters: the fresh home screen started below runs onCreate,
			// finds no login, and shows the guest buttons and login options.
			PrefsUtil.setUserLoggedIn(false, this);
			finish();
			Intent intent = new Intent(this, LimoHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			// ACTION_CALL dials at once instead of opening the dialer, so the call permission must
			// be granted, and the number resource must hold a full URI for Uri.parse to give a
			// usable target.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
	        callIntent.setData(Uri.parse(getString(R.string.company_number)));
	        startActivity(callIntent); 
		}
	}
	
	public void callButtonClicked(View view) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(getString(R.string.company_number)));
        startActivity(callIntent);
	}
	
	public void loginButtonPressed(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	
	public void createAccountButtonClicked(View view) {
		Intent intent = new Intent(this, CreateAccountActivity.class);
		startActivity(intent);
	}
	
	public void futureRidesButtonPressed(View view) {
		Intent intent = new Intent(this, RidesActivity.class);
		intent.putExtra(RidesActivity.TYPE, RidesActivity.FUTURE_RIDES);
		startActivity(intent);
	}
	
	public void historyButtonClicked(View view) {
		Intent intent = new Intent(this, RidesActivity.class);
		intent.putExtra(RidesActivity.TYPE, RidesActivity.HISTORY_RIDES);
		startActivity(intent);
	}
	
	public void accountSettingsButtonClicked(View view) {
		Intent intent = new Intent(this, AccountSettingsActivity.class);
		startActivity(intent);
	}
	
	public void rightMainButtonClicked(View view) {
		Intent intent = new Intent(this, ReservationActivity.class);
		intent.putExtra(ReservationActivity.TYPE_KEY, ReservationActivity.RIGHT_MAIN_BUTTON_ACTION);
		startActivity(intent);
	}
	
	public void leftMainButtonClicked(View view) {
		Intent intent = new Intent(this, ReservationActivity.class);
		intent.putExtra(ReservationActivity.TYPE_KEY, ReservationActivity.LEFT_MAIN_BUTTON_ACTION);
		startActivity(intent);
	}
	
	public void shareButtonClicked(View view) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// NEW_DOCUMENT lets the share target open as its own entry in recents rather than inside
		// this task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	 
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_title));
		intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_link));
	 
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
	}
}
