/*
 * Acts as a menu for account settings. Each button handler opens one of four sub-screens with an
 * explicit intent: account info, billing, addresses or passengers. The left title-bar button is
 * relabelled as home and closes the menu.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AccountSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.account_settings);
		((Button) findViewById(R.id.left_navigation_button)).setText(R.string.home);
		((Button) findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}

	
	/**
	 * Finishing removes only this screen from the back stack.
	 */
	public void leftNavigationButtonClicked(View view) {
		finish();
	}
	
	public void accountInfoButtonPressed(View v) {
		// Each handler starts the sub-screen on top of this one without finishing it, so pressing
		// back returns here.
		Intent intent = new Intent(AccountSettingsActivity.this, AccountInfoActivity.class);
		startActivity(intent);
	}

	public void billingInfoButtonPressed(View v) {
		Intent intent = new Intent(AccountSettingsActivity.this, BillingInfoActivity.class);
		startActivity(intent);
	}
	
	public void addressesButtonPressed(View v) {
		Intent intent = new Intent(AccountSettingsActivity.this, AddressesInfoActivity.class);
		startActivity(intent);
	}

	public void passangersButtonPressed(View v) {
		Intent intent = new Intent(AccountSettingsActivity.this, PassengersInfoActivity.class);
		startActivity(intent);
	}
}
