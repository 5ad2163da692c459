/*
 * Lets a user recover login details by username, email or account number. Three tab buttons pick
 * the mode, which sets the field hint and the type string sent to SoapServices.retrieveLoginInfo.
 * A non-empty entry starts RetrieveAccountTask, which swaps the button for a progress wheel and
 * then toasts the server's message or a generic failure. onStop cancels any task and restores the
 * button, so the screen works again when the user returns.
 */
package com.ixtenia.limoanywhere;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.entities.RetrieveLoginInfoResponse;
import com.ixtenia.limoanywhere.soap.SoapServices;

public class RetreiveAccountActivity extends LimoSuperActivity {

	/**
	 * These option codes are kept in selectedOption; each maps to a tab, a hint, a request type
	 * and an empty-field message.
	 */
	public static final int USERNAME = 1; 
	public static final int EMAIL = 2;
	public static final int ACCOUNT = 3;
	
	int selectedOption;
	RetrieveAccountTask retrieveAccountTask;
	EditText infoEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retreive_account);
		
		((TextView)findViewById(R.id.title_bar_title)).setText(R.string.retrieve_account);
		((Button)findViewById(R.id.left_navigation_button)).setText(R.string.log_in);
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
		
		infoEditText = (EditText)findViewById(R.id.info);
		
		// Username is the default mode, so its tab is highlighted and its hint shown before any
		// click.
		selectedOption(USERNAME);
	}
	
	private void selectedOption(int selectedOption) {
		this.selectedOption = selectedOption;
		
		findViewById(R.id.tab_button_username).setSelected(false);
		findViewById(R.id.tab_button_email).setSelected(false);
		findViewById(R.id.tab_button_account).setSelected(false);
		// Switching tabs also empties the field, so text typed for one mode is never sent under
		// another.
		infoEditText.setText("");
		
		// Any other value leaves every tab unselected and keeps the previous hint.
		switch (selectedOption) {
			case USERNAME:
				findViewById(R.id.tab_button_username).setSelected(true);
				infoEditText.setHint(getResources().getString(R.string.username));
				break;
			case EMAIL:
				findViewById(R.id.tab_button_email).setSelected(true);
				infoEditText.setHint(getResources().getString(R.string.email));
				break;
			case ACCOUNT:
				findViewById(R.id.tab_button_account).setSelected(true);
				infoEditText.setHint(getResources().getString(R.string.account_number));
				break;
		}			
	}
	
	public void optionButtonClicked(View view) {
		int clickedId = view.getId();
		// Clicks from views other than the three tabs are ignored and leave the mode unchanged.
		if (clickedId == R.id.tab_button_username) {
			selectedOption(USERNAME);
		} else if (clickedId == R.id.tab_button_email) {
			selectedOption(EMAIL);
		} else if (clickedId == R.id.tab_button_account) {
			selectedOption(ACCOUNT);
		} 
	}

	public void leftNavigationButtonClicked(View view) {
		finish();
	}
	
	public void retrieveButtonClicked(View view) {
		String retrieveInfo = infoEditText.getText().toString();
		if (retrieveInfo != null && retrieveInfo.length() > 0) {
			String retrieveType = getAppropriateRetrieveType();
			// Each click creates a new task, and the field holds only the latest one, which is the
			// one onStop cancels.
			retrieveAccountTask = new RetrieveAccountTask(retrieveType, retrieveInfo);
			retrieveAccountTask.execute();
		} else {
			String message = getAppropriateValidationMessage();
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Maps the mode to the key the SOAP call expects; for example, EMAIL (2) gives "email", and an
	 * unknown mode falls back to "username".
	 */
	private String getAppropriateRetrieveType() {
		String type;
		switch (selectedOption) {
			case USERNAME:
				type = "username";
				break;
			case EMAIL:
				type = "email";
				break;
			case ACCOUNT:
				type = "accountNumber";
				break;
			default: 
				type = "username";
		}
		return type;
	}
	
	/**
	 * Uses the same fallback as the type lookup, so an unknown mode reports an empty username.
	 */
	private String getAppropriateValidationMessage() {
		String message;
		switch (selectedOption) {
			case USERNAME:
				message = getResources().getString(R.string.username_cannot_be_empty);
				break;
			case EMAIL:
				message = getResources().getString(R.string.email_cannot_be_empty);
				break;
			case ACCOUNT:
				message = getResources().getString(R.string.account_cannot_be_empty);
				break;
			default: 
				message = getResources().getString(R.string.username_cannot_be_empty);
		}
		return message;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling a task that has already finished has no effect. A running one will not
		// deliver its result, so the retrieve button comes back here for a retry.
		if (retrieveAccountTask != null)
			retrieveAccountTask.cancel(true);
		findViewById(R.id.retrieve_button).setVisibility(View.VISIBLE);
		findViewById(R.id.progress_wheel).setVisibility(View.GONE);
	}
	
	class RetrieveAccountTask extends AsyncTask<Void, Void, RetrieveLoginInfoResponse> {
		
		String retrieveType, retrieveInfo;
		
		public RetrieveAccountTask(String retrieveType, String retrieveInfo) {
			this.retrieveType = retrieveType;
			this.retrieveInfo = retrieveInfo;
		}

		@Override
		protected void onPreExecute() {
			findViewById(R.id.retrieve_button).setVisibility(View.GONE);
			findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected RetrieveLoginInfoResponse doInBackground(Void... params) {
			RetrieveLoginInfoResponse response = SoapServices.retrieveLoginInfo(retrieveType, retrieveInfo);
			return response;
		}
		
		@Override
		protected void onPostExecute(RetrieveLoginInfoResponse result) {
			// The button is restored before the result is shown, so the user can retry whatever
			// the outcome.
			findViewById(R.id.retrieve_button).setVisibility(View.VISIBLE);
			findViewById(R.id.progress_wheel).setVisibility(View.GONE);
			
			// A response without a message is treated like a null response and gets the generic
			// failure text.
			if (result != null && result.getMessage() != null) {
				Toast.makeText(RetreiveAccountActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(RetreiveAccountActivity.this, R.string.retrieve_unsuccessful, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	
}
