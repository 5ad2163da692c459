/*
 * Collects the sign-up fields, checks them in form order, and on success sends them to the account
 * service on a background task. validateData builds the AccountData and also stores the username
 * in a field. onPostExecute later writes that username to preferences, together with the returned
 * account number and id and the entered profile fields. A successful creation marks the user
 * logged in and opens the home screen with clear-top. A failure restores the button and shows a
 * toast, and a back press cancels any task already started.
 */
package com.ixtenia.limoanywhere;

import android.content.Intent;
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
import com.ixtenia.limoanywhere.util.Util;

public class CreateAccountActivity extends LimoSuperActivity{
	
	CreateAccountTask createAccountTask;
	/**
	 * Set by validateData as a side effect and read by the task's onPostExecute, so it holds the
	 * last username that passed validation.
	 */
	String username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_create_account);
		((TextView)this.findViewById(R.id.title_bar_title)).setText(R.string.create_account);
		((Button)this.findViewById(R.id.left_navigation_button)).setText(R.string.home);
		((Button)this.findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// cancel(true) interrupts the request if it is still running, and onPostExecute then does
		// not run. A task that already finished is unaffected.
		if(createAccountTask != null){
			createAccountTask.cancel(true);
		}
	}

	public void createAccountButtonClicked(View view){
		// A null result means a field failed and its toast was already shown, so nothing is sent.
		AccountData accountData = validateData();
		if(accountData != null){
			createAccountTask = new CreateAccountTask(accountData);
			createAccountTask.execute();
		}
	}
	
	
	/**
	 * Checks the fields top to bottom and stops at the first failure, showing only that field's
	 * toast and returning null.
	 */
	private AccountData validateData(){

		String firstName, lastName, address, city, zip, country, phone, password, confirmedPassword, email;
		firstName = ((EditText)this.findViewById(R.id.first_name)).getText().toString();
		if(firstName == null || firstName.length() == 0){
			Toast.makeText(this, R.string.firstname_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		lastName= ((EditText)this.findViewById(R.id.last_name)).getText().toString();
		if(lastName == null || lastName.length() == 0){
			Toast.makeText(this, R.string.lastname_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		address = ((EditText)this.findViewById(R.id.address)).getText().toString();
		if(address == null || address.length() == 0){
			Toast.makeText(this, R.string.address_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		city= ((EditText)this.findViewById(R.id.city)).getText().toString();
		if(city == null || city.length() == 0){
			Toast.makeText(this, R.string.city_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		zip = ((EditText)this.findViewById(R.id.zip)).getText().toString();
		if(zip == null || zip.length() == 0){
			Toast.makeText(this, R.string.zip_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		country = ((EditText)this.findViewById(R.id.country)).getText().toString();
		if(country == null || country.length() == 0){
			Toast.makeText(this, R.string.country_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		phone = ((EditText)this.findViewById(R.id.phone)).getText().toString();
		if(phone == null || phone.length() == 0){
			Toast.makeText(this, R.string.phone_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		// Unlike the other fields, the username goes into a member field so the task can store it
		// after success.
		username = ((EditText)this.findViewById(R.id.username)).getText().toString();
		if(username == null || username.length() == 0){
			Toast.makeText(this, R.string.username_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		email = ((EditText)this.findViewById(R.id.email)).getText().toString();
		// An address that fails Util.validateEmail gets the same toast as an empty one.
		if(email == null || email.length() == 0 || !Util.validateEmail(email)){
			Toast.makeText(this, R.string.email_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		password = ((EditText)this.findViewById(R.id.password)).getText().toString();
		if(password == null || password.length() == 0 ){
			Toast.makeText(this, R.string.password_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		confirmedPassword = ((EditText)this.findViewById(R.id.repeat_password)).getText().toString();
		if(confirmedPassword == null || confirmedPassword.length() == 0){
			Toast.makeText(this, R.string.confirmed_password_cannot_be_empty, Toast.LENGTH_LONG).show();
			return null;
		}
		// Both passwords are non-empty by this point, and the comparison is exact and
		// case-sensitive. For example, "abc" against "Abc" is rejected.
		if(!password.equals(confirmedPassword)){
			Toast.makeText(this, R.string.passwords_dont_match, Toast.LENGTH_LONG).show();
			return null;
		}
		
		// Both the password and its confirmation are passed on, and the last argument is left
		// null.
		return new AccountData(firstName, lastName, address, city, zip, country, phone, username, email, password, confirmedPassword, null);
		
	}
	
	
	public void leftNavigationButtonClicked(View view){
		this.finish();
	}
	
	
	class CreateAccountTask extends AsyncTask<Void, Void, Account>{

		/**
		 * The validated input, kept so onPostExecute can store the password, name, email and phone
		 * as the user entered them rather than from the service reply.
		 */
		AccountData accountData;
		
		public CreateAccountTask(AccountData accountData) {
			super();
			this.accountData = accountData;
		}

		@Override
		protected void onPreExecute() {
			// Hiding the button during the request keeps it from being pressed again;
			// onPostExecute shows it again only on failure.
			CreateAccountActivity.this.findViewById(R.id.create_account_button).setVisibility(View.GONE);
			CreateAccountActivity.this.findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Account doInBackground(Void... params) {
			Account account = SoapServices.createAccount(accountData);
			return account;
		}
		
		@Override
		protected void onPostExecute(Account result) {
			// A null account counts as failure. On success, only the account number and id come
			// from the reply, and the other stored values come from the form.
			if(result != null){
				PrefsUtil.setUserLoggedIn(true, CreateAccountActivity.this);
				PrefsUtil.setCurrentUserAccountNumber(result.getAccountNumber(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserAccountId(result.getAccountId(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserUsername(username, CreateAccountActivity.this);
				PrefsUtil.setCurrentUserPassword(accountData.getPassword(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserFirstName(accountData.getFirstName(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserLastName(accountData.getLastName(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserEmail(accountData.getEmail(), CreateAccountActivity.this);
				PrefsUtil.setCurrentUserPhone(accountData.getPhone(), CreateAccountActivity.this);
				Intent intent = new Intent(CreateAccountActivity.this, LimoHomeActivity.class);
				// If a home screen is already in the back stack, this screen and any screens above
				// it are finished instead of stacking a new home on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				CreateAccountActivity.this.startActivity(intent);
			}else{
				CreateAccountActivity.this.findViewById(R.id.create_account_button).setVisibility(View.VISIBLE);
				CreateAccountActivity.this.findViewById(R.id.progress_wheel).setVisibility(View.GONE);
				Toast.makeText(CreateAccountActivity.this, R.string.create_account_error, Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
