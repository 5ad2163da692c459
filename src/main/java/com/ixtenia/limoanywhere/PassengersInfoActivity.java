/*
 * Loads the logged-in account's passengers through DAO on a background task. It then shows them in
 * a list, shows an empty-state notice, or shows an error toast and closes the screen. The task
 * starts in onStart only when none is held, and onStop cancels and drops it only while it is still
 * running. An interrupted load therefore restarts on return, but a finished one is not repeated.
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

import com.ixtenia.limoanywhere.adapters.PassengerAdapter;
import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.Passenger;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.List;

public class PassengersInfoActivity extends Activity {
	
	LoadPassengersTask loadPassengersTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passengers_info);
		
		((TextView)findViewById(R.id.title_bar_title)).setText(R.string.passangers);
		((Button)findViewById(R.id.left_navigation_button)).setVisibility(View.GONE);
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (loadPassengersTask == null) {
			loadPassengersTask = new LoadPassengersTask();
			loadPassengersTask.execute();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (loadPassengersTask != null && loadPassengersTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loadPassengersTask.cancel(true);
			loadPassengersTask = null;
		}
	}
	
	private void showPassengersData(List<Passenger> passengers) {
		// An empty list shows the notice and never sets an adapter, so the list view stays blank.
		if (passengers.size() == 0)
			findViewById(R.id.no_passengers_info_available_notice).setVisibility(View.VISIBLE);
		else {
			PassengerAdapter adapter = new PassengerAdapter(this, passengers);
			((ListView)findViewById(R.id.passenger_list)).setAdapter(adapter);
		}
	}
	
	class LoadPassengersTask extends AsyncTask<Void, Void, List<Passenger>> {
		
		@Override
		protected void onPreExecute() {
			findViewById(R.id.main_content).setVisibility(View.GONE);
			findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		}

		@Override
		protected List<Passenger> doInBackground(Void... params) {
			// Reads the account id that LoginActivity saved at login.
			long accountid = PrefsUtil.getCurrentUserAccountId(PassengersInfoActivity.this);
			List<Passenger> passengers = DAO.loadAllPassangersForUser(PassengersInfoActivity.this, accountid);
			return passengers;
		}
		
		@Override
		protected void onPostExecute(List<Passenger> result) {
			// A null result is treated as a load failure, which differs from an account with zero
			// passengers.
			if (result != null) {
				findViewById(R.id.main_content).setVisibility(View.VISIBLE);
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				
				showPassengersData(result);
			}else {
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				Toast.makeText(PassengersInfoActivity.this, R.string.get_passengers_data_error, Toast.LENGTH_LONG).show();
				finish();
			}
		}

	}

}
