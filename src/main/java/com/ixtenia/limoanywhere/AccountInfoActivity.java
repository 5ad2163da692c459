/*
 * Shows the current user's account details in an editable form and sends changes back through
 * SoapServices. On start, a background task looks up the account number kept in preferences and
 * fetches the account. It then either fills the form or shows an error toast and closes the
 * screen. The update button checks the seven required fields in a fixed order and builds an
 * AccountData from them plus the stored username and password. A second background task submits it
 * and reports the outcome by toast. Both tasks swap content for a progress wheel while they work.
 */
package com.ixtenia.limoanywhere;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

public class AccountInfoActivity extends LimoSuperActivity {

	/**
	 * Held so onStart does not start a second load while one exists, and so onStop can cancel it;
	 * a finished task stays set, so a later onStart does not fetch again.
	 */
	LoadAccountTask loadAccountTask;
	/**
	 * Replaced on every valid click, so only the most recent update can be cancelled on back
	 * press.
	 */
	UpdateAccountTask updateAccountTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		
		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.account_info);
		((Button) findViewById(R.id.left_navigation_button)).setVisibility(View.GONE);
		((Button) findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (loadAccountTask == null) {
			loadAccountTask = new LoadAccountTask();
			loadAccountTask.execute();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();		
		// Only a running task is cancelled and cleared; a finished one stays held, so returning to
		// the screen after a completed load shows the old form, while a load cancelled here is
		// started fresh on the next onStart.
		if (loadAccountTask != null && 
			loadAccountTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loadAccountTask.cancel(true);
			loadAccountTask = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
		// onPostExecute, so no result toast appears after leaving.
		super.onBackPressed();
		if (updateAccountTask != null) {
			updateAccountTask.cancel(true);
		}
	}
	

	/**
	 * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on the UI
	 * thread and swap the content and progress views around the fetch.
	 */
	class LoadAccountTask extends AsyncTask<Void, Void, AccountData> {

		@Override
		protected void onPreExecute() {
			findViewById(R.id.main_content).setVisibility(View.GONE);
			findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected AccountData doInBackground(Void... params) {
			// The lookup key is the account number stored in preferences, not the account id used
			// by the addresses screen.
			long accountNumber = PrefsUtil.getCurrentUserAccountNumber(AccountInfoActivity.this);
			AccountData accountData = SoapServices.getAccountByAccountNumber(accountNumber);
			return accountData;
		}

		@Override
		protected void onPostExecute(AccountData result) {

			// A null result counts as failure: the content stays hidden, an error toast is shown
			// and the activity finishes.
			if (result != null) {
				findViewById(R.id.main_content).setVisibility(View.VISIBLE);
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);

				showAccountData(result);
				
				clearAllEditTextXs();
				
			} else {
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				Toast.makeText(AccountInfoActivity.this, R.string.get_account_data_error, Toast.LENGTH_LONG).show();
				AccountInfoActivity.this.finish();
			}
		}
	}

	/**
	 * Starts an update only when validation returns data, so a form with an empty field produces
	 * just the toast from validateData and no request.
	 */
	public void updateAccountButtonClicked(View view) {
		
		AccountData accountData = validateData();
		
		if(accountData != null) {
			updateAccountTask = new UpdateAccountTask(accountData);
			updateAccountTask.execute();
		}
	}
	
	/**
	 * Reads the form fields and shows a message for the first empty one.
	 * @return the entered account data, or null if a field is empty
	 */
	private AccountData validateData() {
		// Stays null unless every field passes, which is how the caller tells failure from
		// success.
		AccountData accountData = null;
		String firstName, lastName, address, city, zip, country, phone;
		
		// Each field is read only after the previous one passed, so at most one toast is shown;
		// with both city and zip empty, only the city message appears.
		firstName = ((EditText) findViewById(R.id.first_name)).getText().toString();
		if(firstName == null || firstName.length() == 0) {
			Toast.makeText(this, R.string.firstname_cannot_be_empty, Toast.LENGTH_LONG).show();
		}
		else {
			lastName = ((EditText) findViewById(R.id.last_name)).getText().toString();
			if(lastName == null || lastName.length() == 0) {
				Toast.makeText(this, R.string.lastname_cannot_be_empty, Toast.LENGTH_LONG).show();
			}
			else {
				address = ((EditText) findViewById(R.id.address)).getText().toString();
				if(address == null || address.length() == 0) {
					Toast.makeText(this, R.string.address_cannot_be_empty, Toast.LENGTH_LONG).show();
				}
				else {
					city = ((EditText) findViewById(R.id.city)).getText().toString();
					if(city == null || city.length() == 0) {
						Toast.makeText(this, R.string.city_cannot_be_empty, Toast.LENGTH_LONG).show();
					}
					else {
						zip = ((EditText) findViewById(R.id.zip)).getText().toString();
						if(zip == null || zip.length() == 0) {
							Toast.makeText(this, R.string.zip_cannot_be_empty, Toast.LENGTH_LONG).show();
						}
						else {
							country = ((EditText) findViewById(R.id.country)).getText().toString();
							if(country == null || country.length() == 0) {
								Toast.makeText(this, R.string.country_cannot_be_empty, Toast.LENGTH_LONG).show();
							}
							else {
								phone = ((EditText) findViewById(R.id.phone)).getText().toString();
								if(phone == null || phone.length() == 0) {
									Toast.makeText(this, R.string.phone_cannot_be_empty, Toast.LENGTH_LONG).show();
								}
								else {
									// The seven form fields are sent with the stored username and
									// password, which the service checks; email is never
									// submitted.
									String password = PrefsUtil.getCurrentUserPassword(this);
									// The stored password fills two consecutive argument slots;
									// the argument order here must match the AccountData
									// constructor exactly.
									accountData = new AccountData(firstName, lastName, address, city, zip, country, phone, PrefsUtil.getCurrentUserUsername(this), null, password, password, null);
								}
							}
						}
					}
				}
			}
		}
		return accountData;
	}

	/**
	 * Carries the data fixed at construction, so edits made to the form while it runs are not
	 * sent.
	 */
	class UpdateAccountTask extends AsyncTask<Void, Void, Boolean> {

		AccountData accountData;
		
		public UpdateAccountTask(AccountData accountData) {
			super();
			this.accountData = accountData;
		}

		@Override
		protected void onPreExecute() {
			// Hiding the button while the request runs keeps the user from starting an overlapping
			// update.
			findViewById(R.id.update_account_button).setVisibility(View.GONE);
			findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean success = SoapServices.updateAccount(accountData);
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// The button and wheel are restored on both outcomes before the toast is chosen.
			findViewById(R.id.update_account_button).setVisibility(View.VISIBLE);
			findViewById(R.id.progress_wheel).setVisibility(View.GONE);
			
			// A null Boolean from the service is treated like false; only a true value shows the
			// success message.
			if (result != null && result) {
				Toast.makeText(AccountInfoActivity.this, R.string.update_account_successful, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(AccountInfoActivity.this, R.string.update_account_error, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void homeButtonClicked(View v) {
		finish();
	}
	
	/**
	 * Email is filled from the server data, while the username comes from preferences rather than
	 * from the fetched account.
	 */
	private void showAccountData(AccountData accountData) {
		((EditText) findViewById(R.id.first_name)).setText(accountData.getFirstName());
		((EditText) findViewById(R.id.last_name)).setText(accountData.getLastName());
		((EditText) findViewById(R.id.address)).setText(accountData.getAddress());
		((EditText) findViewById(R.id.city)).setText(accountData.getCity());
		((EditText) findViewById(R.id.zip)).setText(accountData.getZip());
		((EditText) findViewById(R.id.country)).setText(accountData.getCountry());
		((EditText) findViewById(R.id.phone)).setText(accountData.getPhone());
		((EditText) findViewById(R.id.email)).setText(accountData.getEmail());
		
		((EditText) findViewById(R.id.username)).setText(PrefsUtil.getCurrentUserUsername(this));
		// placeholder text; the real password is not shown
		((EditText) findViewById(R.id.password)).setText("00000");
		((EditText) findViewById(R.id.repeat_password)).setText("00000");
	}
}
