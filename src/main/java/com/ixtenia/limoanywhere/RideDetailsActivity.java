/*
 * Shows one ride passed in the launching Intent, then fetches its driver in the background.
 * onCreate reads the serialized Ride under RIDE_KEY and fills the ride fields at once. onStart
 * then starts a LoadDriverDataTask, which calls the SOAP service with the ride's trip id and code;
 * its onPostExecute fills the driver name and phone and makes the phone tappable to call. The ride
 * field is shared between onCreate and the task, so the task relies on onCreate having run first,
 * which the activity lifecycle ensures. The two navigation handlers either close the screen or
 * open the rating dialog.
 */
package com.ixtenia.limoanywhere;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtenia.limoanywhere.entities.Driver;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.fragments.RideRateDialogFragment;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.Util;

public class RideDetailsActivity extends FragmentActivity{
	
	public static final String RIDE_KEY = "RIDE_KEY";
	
	private Ride ride;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details);
        
        ((Button)findViewById(R.id.left_navigation_button)).setText(R.string.back);
        
       
        SharedPreferences prefs = getSharedPreferences(AppConfiguration.PREF_NAME, Context.MODE_PRIVATE);
        String username = prefs.getString(AppConfiguration.PREF_NAME_USERNAME, "");
        
        // The rate button appears only when the boolean resource allows it and a username string
        // was read from preferences.
        boolean rateButtonVisible = getResources().getBoolean(R.bool.ride_details_rate_button_visible);
        rateButtonVisible = rateButtonVisible && username != null;
        
        ((Button)findViewById(R.id.right_navigation_button)).setText(R.string.rate);
        ((Button)findViewById(R.id.right_navigation_button)).setVisibility(rateButtonVisible ? View.VISIBLE : View.GONE);
        
        // Callers must put a Ride under RIDE_KEY, because getSerializableExtra gives null
        // otherwise and both showRideData and the driver task dereference it.
        ride = (Ride) getIntent().getSerializableExtra(RIDE_KEY);
        
        showRideData(ride);
    }
	
	public void leftNavigationButtonClicked(View v) {
		finish();
	}
	
	public void rightNavigationButtonClicked(View v) {
		// A new dialog is created on each tap and shown under the tag "TAG_RIDE_RATE".
		final RideRateDialogFragment rideDialogFragment = new RideRateDialogFragment();
		rideDialogFragment.show(getSupportFragmentManager(), "TAG_RIDE_RATE");
	}
	
	/**
	 * Holds the single driver load. It is null when no load has started or when the last one was
	 * cancelled mid-run.
	 */
	LoadDriverDataTask loadDriverDataTask;
	
	@Override
	public void onStart() {
		super.onStart();
		
		if(this.loadDriverDataTask == null) {
			this.loadDriverDataTask = new LoadDriverDataTask();
			this.loadDriverDataTask.execute();
		}
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    // Only a task still RUNNING is cancelled and cleared, and cancel(true) keeps its
	    // onPostExecute from touching the views. A finished task stays referenced, so returning to
	    // the screen does not fetch the driver again. A cancelled one is replaced by a fresh task
	    // in the next onStart.
	    if(this.loadDriverDataTask != null && this.loadDriverDataTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
	    	this.loadDriverDataTask.cancel(true);
	    	this.loadDriverDataTask = null;
	    }
	}
	 
	class LoadDriverDataTask extends AsyncTask<Void, Void, Driver> {
		
		@Override
		protected Driver doInBackground(Void ... params) {
			// Runs off the UI thread; the ride's trip id and trip code together select the driver.
			final Driver driver = SoapServices.getTripDriver(ride.getIdTrip(), ride.getTripCode());
			return driver;
		}
		
		@Override
		protected void onPostExecute(Driver result) {
			// A null driver leaves the driver views as the layout defines them.
			if(result != null)
				showDriverData(result);
		}
	}
	
	private void showRideData(Ride ride) {
		
		((TextView)findViewById(R.id.confirmation)).setText(ride.getTripConfNumber());
		((TextView)findViewById(R.id.status)).setText(ride.getTripStatusCode());
		
		// The date goes through Util.customizeDate with this activity as context, and the raw
		// pickup time follows after one space.
		String dateAndTime = Util.customizeDate(ride.getPickupDate(), this) + " " + ride.getPickupTime();
		((TextView)findViewById(R.id.date)).setText(dateAndTime);
		
		String from = Util.getFromPart(ride);
		((TextView)findViewById(R.id.from)).setText(from);
		
		String to = Util.getToPart(ride);
		((TextView)findViewById(R.id.to)).setText(to);
		
		((TextView)findViewById(R.id.passenger)).setText(ride.getPassengerLastName() + " " + ride.getPassengerFirstName());
		((TextView)findViewById(R.id.price)).setText(ride.getTotal() + " $");
	}
	
	
	private void showDriverData(Driver driver) {
		
		((TextView)findViewById(R.id.driver_name)).setText(driver.getName());
		((TextView)findViewById(R.id.driver_phone)).setText(driver.getPhone());
	
		final String phone = driver.getPhone();
		
		// With no phone, the number text is still set but no call listener is attached.
		if(phone ==null || phone.length() <= 0)
			return;
		
		((TextView)findViewById(R.id.driver_phone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// Android allows only when the call permission is granted.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+phone));
				startActivity(callIntent);
			}
		});
	}
}
