/*
 * Lists the current user's addresses by merging those fetched through SoapServices with those
 * stored on the device through DAO. A background task reads the account id from preferences, runs
 * both lookups and joins the results. The UI thread then either fills the list through
 * AddressesAdapter or shows a no-addresses notice. The load task starts in onStart only when none
 * is held. onStop cancels and clears it only while it is running.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.adapters.AddressesAdapter;
import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressesInfoActivity extends Activity {

	LoadAddressesTask loadAddressesTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresses_info);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.addresses);
		((Button) findViewById(R.id.left_navigation_button)).setVisibility(View.GONE);
		((Button) findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (loadAddressesTask == null) {
			loadAddressesTask = new LoadAddressesTask();
			loadAddressesTask.execute();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (loadAddressesTask != null &&
			loadAddressesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loadAddressesTask.cancel(true);
			loadAddressesTask = null;
		}
	}

	class LoadAddressesTask extends AsyncTask<Void, Void, List<Address>> {

		@Override
		protected void onPreExecute() {

			findViewById(R.id.main_content).setVisibility(View.GONE);
			findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected List<Address> doInBackground(Void... params) {
			// Keyed by account id here, unlike the account number used by the account info screen.
			long accountid = PrefsUtil.getCurrentUserAccountId(AddressesInfoActivity.this);
			List<Address> addressesFromServer = SoapServices.getAccountAddresses(accountid);
			List<Address> addressesFromDevice = DAO.loadAllAddressesForUser(AddressesInfoActivity.this, accountid);
			// Server addresses come first, then device ones; nothing compares entries, so an
			// address present in both sources appears twice.
			List<Address> addresses = new ArrayList<Address>();
			addresses.addAll(addressesFromServer);
			addresses.addAll(addressesFromDevice);
			return addresses;
		}

		@Override
		protected void onPostExecute(List<Address> addressesData) {

			// A failure closes the screen after a toast instead of showing an empty list.
			if (addressesData != null) {
				findViewById(R.id.main_content).setVisibility(View.VISIBLE);
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);

				showAddressesData(addressesData);

			} else {
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				Toast.makeText(AddressesInfoActivity.this, R.string.get_addresses_data_error, Toast.LENGTH_LONG).show();
				AddressesInfoActivity.this.finish();
			}
		}
	}

	private void showAddressesData(List<Address> addressesData) {
		// An empty merged list shows the notice and leaves the list view without an adapter.
		if(addressesData.size() == 0) {
			findViewById(R.id.no_addresses_data_notice).setVisibility(View.VISIBLE);
		}
		else {
			AddressesAdapter adapter = new AddressesAdapter(this, addressesData);
			ListView listView = (ListView)findViewById(R.id.addresses_list);
			listView.setAdapter(adapter);
		}
	}
}
