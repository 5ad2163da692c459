/*
 * Reservation step that shows the available rates. A background task fetches vehicle types and the
 * rates for the current reservation, runs the rates through RatesUtils.processRates, and binds
 * both lists to a RatesLookupListAdapter. While it runs, the view switches among progress, content
 * and error panels, and the error panel offers a retry. When AppConfiguration enables an overnight
 * premium, a notice with its hours and surcharge is added above the list.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.RatesLookupListAdapter;
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.RatesUtils;

import java.util.List;

public class AvailableRatesFragment extends Fragment implements ReservationFragment {

	ReservationData reservationData;
	Button tryAgainButton;
	/**
	 * Null means the next onStart starts a load; a finished task is kept so it does not.
	 */
	LoadRatesAndVehiclesTask loadRatesTask;
	ViewGroup viewGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_select_vehicle, null);
		tryAgainButton = (Button) viewGroup.findViewById(R.id.try_again_button);
		setUpListeners();
		// A task finished for an earlier view bound its list there, so a new view loads again.
		loadRatesTask = null;
		
		((ReservationActivity) getActivity()).hideRightNavigationButton();
		
		if(AppConfiguration.OVERNIGHT_PREMIUM) {
			String overnightText = getResources().getString(R.string.overnight_premium_warning);
			// Hours from 12 get PM, others AM, on a 12-hour clock. For example, 22 becomes "10PM",
			// 5 becomes "5AM", 0 becomes "12AM" and 12 becomes "12PM".
			String start = (AppConfiguration.OVERNIGHT_PREMIUM_START_HOUR + 11) % 12 + 1 + (AppConfiguration.OVERNIGHT_PREMIUM_START_HOUR >= 12 ? "PM" : "AM");
			String end = (AppConfiguration.OVERNIGHT_PREMIUM_END_HOUR + 11) % 12 + 1 + (AppConfiguration.OVERNIGHT_PREMIUM_END_HOUR >= 12 ? "PM" : "AM");
			// The surcharge is joined with "" so that all three format arguments are strings.
			overnightText = String.format(overnightText, start, end, AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE + "");
			TextView tw = new TextView(getActivity());
			// Padding is given in pixels.
			tw.setPadding(20, 20, 20, 20);
			tw.setTextColor(getResources().getColor(R.color.overview_title_text_color));
			tw.setText(overnightText);
			((ListView) viewGroup.findViewById(R.id.rates_list)).addHeaderView(tw);
		}
		
		return viewGroup;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// onStop nulls a task it cancels, so the next onStart reloads. A finished task is kept, so
		// returning to the same view does not reload.
		if(loadRatesTask == null) {
			loadRatesTask = new LoadRatesAndVehiclesTask();
			loadRatesTask.execute();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//stop the asynctask if fragment is not visible
		if(loadRatesTask != null && loadRatesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loadRatesTask.cancel(true);
			loadRatesTask = null;
		}
	}
	
	private void setUpListeners() {
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a fresh load that replaces the kept task; onPreExecute shows the progress
				// wheel again.
				loadRatesTask = new LoadRatesAndVehiclesTask();
				loadRatesTask.execute();				
			}
		});
	}

	@Override
	public int getTitle() {
		return R.string.available_rates;
	}

	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	@Override
	public void menuWillShow() {}

	@Override
	public void menuWillHide() {}

	@Override
	public boolean validate() {
		return true;
	}
	
	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}
	
	@Override
	public void backButtonPressed() {}

	/**
	 * Results come back through the task's own fields; the declared List<Address> result is always
	 * null.
	 */
	class LoadRatesAndVehiclesTask extends AsyncTask<Void, Void, List<Address>> {
		List<VehicleType> vehicleTypes;
		List<Rate> rates;

		@Override
		protected void onPreExecute() {
			viewGroup.findViewById(R.id.main_content).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
		}

		@Override
		protected List<Address> doInBackground(Void... params) {
			vehicleTypes = SoapServices.getVehicleTypes();
			rates = SoapServices.getRatesForCurrentReservation(reservationData);
			// Rates are processed with the activity and reservation before display, still on the
			// background thread.
			RatesUtils.processRates(rates, getActivity(), reservationData);
			return null;
		}

		@Override
		protected void onPostExecute(List<Address> result) {
			// Content shows only when both lists arrived; either one missing shows the error panel
			// with its retry button.
			if (rates != null && vehicleTypes != null) {
				viewGroup.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
				viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
				ListView ratesList = (ListView) viewGroup.findViewById(R.id.rates_list);
				// The adapter gets the fragment and the reservation along with both lists.
				RatesLookupListAdapter adapter = new RatesLookupListAdapter(vehicleTypes, rates, AvailableRatesFragment.this, reservationData);
				ratesList.setAdapter(adapter);
			} else {
				viewGroup.findViewById(R.id.main_content).setVisibility(View.GONE);
				viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				viewGroup.findViewById(R.id.error_loading).setVisibility(View.VISIBLE);
			}
		}
	}
}
