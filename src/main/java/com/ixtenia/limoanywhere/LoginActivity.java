/*
 * Checks that both fields are filled and saves the typed username, then runs LoginTask off the
 * main thread to call the SOAP login and fetch account details. On success the task stores the
 * session in preferences through PrefsUtil and opens the home screen; on failure it restores the
 * button and shows a toast. Back and the home button both cancel the task, and a cancelled
 * AsyncTask skips onPostExecute.
 */
package com.ixtenia.limoanywhere;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.entities.Account;
import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.List;

public class LoginActivity extends LimoSuperActivity {
	
	/**
	 * Holds only the latest task, so leaving the screen can cancel it.
	 */
	LoginTask loginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		((TextView)findViewById(R.id.title_bar_title)).setText(R.string.log_in);
		((Button)findViewById(R.id.left_navigation_button)).setText(R.string.home);
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}
	
	public void loginButtonClicked(View view) {
		String username = ((EditText)findViewById(R.id.username)).getText().toString();
		// Fields are checked in order, so with both empty only the username message appears.
		if (username == null || username.length() == 0) {
			Toast.makeText(this, R.string.username_cannot_be_empty, Toast.LENGTH_LONG).show();
			return;
		} 
		
		String password = ((EditText)findViewById(R.id.password)).getText().toString();
		if (password == null || password.length() == 0) {
			Toast.makeText(this, R.string.password_cannot_be_empty, Toast.LENGTH_LONG).show();
			return;
		}
		
		// The username is saved to the app's preferences before the result is known, so it stays
		// even when login fails.
		storeUsername(username);
		loginTask = new LoginTask(username, password);
		loginTask.execute();
	}
	
	public void storeUsername(String username){
		 // commit writes synchronously on the main thread, so the value is stored before the task
		 // starts.
		 SharedPreferences settings = getSharedPreferences(AppConfiguration.PREF_NAME, MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(AppConfiguration.PREF_NAME_USERNAME, username);
		 editor.commit();
	}
	
	public void leftNavigationButtonClicked(View view) {
		finish();
		// As with back, a login still running writes no login state once the user has left.
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}
	
	public void forgotPasswordClicked(View view) {
		Intent intent = new Intent(this, RetreiveAccountActivity.class);
		startActivity(intent);
	}
	
	
	class LoginTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * These fields are written in doInBackground and read in onPostExecute, which AsyncTask
		 * runs after it on the main thread.
		 */
		Account account;
		List<AccountData> accountDataList;
		String username, password;
		
		public LoginTask(String username, String password) {
			this.username = username;
			this.password = password;
		}
		
		@Override
		protected void onPreExecute() {
			findViewById(R.id.login_button).setVisibility(View.GONE);
			findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean loggedIn;
			account = SoapServices.login(username, password);
			
			if (account != null) {
				// The second request is made only after a successful login and uses the account
				// number from the first; its list is checked for null or empty before use.
				accountDataList = SoapServices.getAccountsByAccountNumber(account.getAccountNumber());
				loggedIn = true;
			} else
				loggedIn = false;
			
			return loggedIn;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				PrefsUtil.setUserLoggedIn(true, LoginActivity.this);
				PrefsUtil.setCurrentUserAccountNumber(account.getAccountNumber(), LoginActivity.this);
				PrefsUtil.setCurrentUserAccountId(account.getAccountId(), LoginActivity.this);
				PrefsUtil.setCurrentUserUsername(username, LoginActivity.this);
				PrefsUtil.setCurrentUserPassword(password, LoginActivity.this);
				
				// Only the first entry is used; with no entries, the name, email and phone
				// preferences keep whatever values were stored before.
				if (accountDataList != null && accountDataList.size() > 0) {
					PrefsUtil.setCurrentUserFirstName(accountDataList.get(0).getFirstName(), LoginActivity.this);
					PrefsUtil.setCurrentUserLastName(accountDataList.get(0).getLastName(), LoginActivity.this);
					PrefsUtil.setCurrentUserEmail(accountDataList.get(0).getEmail(), LoginActivity.this);
					PrefsUtil.setCurrentUserPhone(accountDataList.get(0).getPhone(), LoginActivity.this);
				}
					
				// The progress wheel is left showing here, so the button stays hidden while the
				// home screen opens.
				Intent intent = new Intent(LoginActivity.this, LimoHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				findViewById(R.id.login_button).setVisibility(View.VISIBLE);
				findViewById(R.id.progress_wheel).setVisibility(View.GONE);
				
				Toast.makeText(LoginActivity.this, R.string.login_unsuccessful, Toast.LENGTH_LONG).show();
			}
		}		
	}

}
