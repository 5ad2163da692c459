/*
 * Lists the current user's rides, either upcoming or past, depending on an int passed in the
 * Intent. onCreate reads the mode and sets the title. onStart launches LoadRidesTask, which shows
 * a progress wheel and queries the SOAP reservation search with the user's account number and a
 * status constant chosen by mode. It then shows the list, a no-records message or an error toast.
 * The mode field is written in onCreate and read on the background thread, so it must be set
 * before the task starts.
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

import com.ixtenia.limoanywhere.adapters.RidesAdapter;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.Constants;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.List;

public class RidesActivity extends Activity{

	public static final String TYPE = "RidesActivity.TYPE";
	
	/**
	 * Values for the TYPE extra. Any value other than FUTURE_RIDES is treated as history by both
	 * the title and the status choice; for example, 5 gives the history title and the STL status.
	 */
	public static final int FUTURE_RIDES = 0;
	public static final int HISTORY_RIDES = 1;
	
	private int mode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rides);
        
        ((Button)findViewById(R.id.left_navigation_button)).setText(R.string.back);
        
        ((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
        
        mode = getIntent().getIntExtra(TYPE, FUTURE_RIDES);
        
        if(mode == FUTURE_RIDES)
        	((TextView)findViewById(R.id.title_bar_title)).setText(R.string.future_rides);
        else
        	((TextView)findViewById(R.id.title_bar_title)).setText(R.string.history);
    }
	
	public void leftNavigationButtonClicked(View v) {
		finish();
	}
	
	/**
	 * Null until the first onStart, and again after onStop cancels a running load. A finished task
	 * stays set, so coming back to the screen does not reload the list.
	 */
	LoadRidesTask loadRidesTask;
	
	@Override
	public void onStart() {
		super.onStart();
		
		if(this.loadRidesTask == null) {
			this.loadRidesTask = new LoadRidesTask();
			this.loadRidesTask.execute();
		}
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    if(this.loadRidesTask != null && this.loadRidesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
	    	this.loadRidesTask.cancel(true);
	    	this.loadRidesTask = null;
	    }
	}
	 
	class LoadRidesTask extends AsyncTask<Void, Void, List<Ride>> {
		@Override
        protected void onPreExecute() {
            // Runs on the UI thread before the search, hiding the content until a result arrives.
            showLoadingProgress();
        }
		
		@Override
		protected List<Ride> doInBackground(Void ... params) {
			// Read on the background thread from the stored preferences of the signed-in user.
			long accountNumber = PrefsUtil.getCurrentUserAccountNumber(RidesActivity.this);
			String reservationStatus;
			if(RidesActivity.this.mode == FUTURE_RIDES)
				reservationStatus = Constants.RESERVATION_STATUS_NEW;
			else
				reservationStatus = Constants.RESERVATION_STATUS_STL;
			List<Ride> rides = SoapServices.searchReservations(accountNumber, reservationStatus);
			return rides;
		}
		
		@Override
		protected void onPostExecute(List<Ride> result) {
			// Null is the failure case; an empty list is a success with no rides.
			if(result != null) {
				showRidesData();
				
				if(result.size() == 0) {
					findViewById(R.id.no_records).setVisibility(View.VISIBLE);
					findViewById(R.id.rides_list).setVisibility(View.GONE);
				} else {
					findViewById(R.id.no_records).setVisibility(View.GONE);
					findViewById(R.id.rides_list).setVisibility(View.VISIBLE);
					setUpRidesList(result);
				}
			}
			else {
				// Only the wheel is hidden here, so main_content stays hidden from onPreExecute
				// and the screen shows just the toast.
				findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				Toast.makeText(RidesActivity.this, R.string.get_rides_data_error, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private void showLoadingProgress() {
		findViewById(R.id.main_content).setVisibility(View.GONE);
		findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
	}
	
	private void showRidesData() {
		findViewById(R.id.main_content).setVisibility(View.VISIBLE);
		findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
	}
	
	private void setUpRidesList(List<Ride> rides) {
		
		// A new adapter on each load serves as both the list's data source and its item click
		// handler.
		RidesAdapter ridesAdapter = new RidesAdapter(rides, this);
		
		((ListView)findViewById(R.id.rides_list)).setAdapter(ridesAdapter);
		((ListView)findViewById(R.id.rides_list)).setOnItemClickListener(ridesAdapter);
	}

}
