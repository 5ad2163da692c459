/*
 * Dropoff step for airport trips. validate takes the selected airport from the adapter of the
 * inherited airport list and stores it as the dropoff airport. When nothing is selected it shows a
 * toast and blocks the step.
 */
package com.ixtenia.limoanywhere.fragments;

import android.widget.Toast;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.adapters.AirportsAdapter;
import com.ixtenia.limoanywhere.entities.Airport;

public class DropoffAirportFragment extends AirportFragment {

	@Override
	public boolean validate() {
		
		AirportsAdapter airportAdapter = (AirportsAdapter) airportsList.getAdapter();

		Airport airport = airportAdapter.getSelectedAirport();
				
		// Stored even when null, so an earlier dropoff airport is cleared when nothing is
		// selected.
		reservationData.setDropoffAirport(airport);
		
		boolean airportFieldWasCompletedProperly = true;
		
		if (airport == null) {
			Toast.makeText(getActivity(), R.string.airport_cannot_be_empty, Toast.LENGTH_LONG).show();
			airportFieldWasCompletedProperly = false;
		}
		return airportFieldWasCompletedProperly;
	}
	
	@Override
	public int getTitle() {
		return R.string.drop_off;
	}
}
