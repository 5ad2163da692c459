/*
 * Validates the pickup airport step built on AirportFragment. It reads the chosen airport, airline
 * and flight number from the list's AirportsAdapter and writes all three into reservationData
 * before checking them. Partial choices are therefore kept even when validate returns false.
 */
package com.ixtenia.limoanywhere.fragments;

import android.widget.Toast;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.adapters.AirportsAdapter;
import com.ixtenia.limoanywhere.entities.Airport;

public class PickupAirportFragment extends AirportFragment {

	@Override
	public boolean validate() {
		// With no list or adapter no airport can be chosen, so this shows the same message as a
		// missing airport.
		if (airportsList == null || airportsList.getAdapter() == null) {
	        Toast.makeText(getActivity(), R.string.airport_cannot_be_empty, Toast.LENGTH_LONG).show();
			return false;
		}
		
		Airport pickupAirport = ((AirportsAdapter)airportsList.getAdapter()).getSelectedAirport();		
		reservationData.setPickupAirport(pickupAirport);
		

		String pickupAirline = ((AirportsAdapter)airportsList.getAdapter()).getSelectedAirline();
		reservationData.setPickupAirline(pickupAirline);
		String pickupFlightNo = ((AirportsAdapter)airportsList.getAdapter()).getSelectedFlightNo();	
		reservationData.setPickupFlightNo(pickupFlightNo);		
		
		// Checks run airport, airline, then flight number. An empty airline string passes and only
		// null fails, while the flight number must also be non-empty.
		if (pickupAirport == null) {
	        Toast.makeText(getActivity(), R.string.airport_cannot_be_empty, Toast.LENGTH_LONG).show();
	        return false;
		}
		
		if (pickupAirline == null) {
		    Toast.makeText(getActivity(), R.string.airline_cannot_be_empty, Toast.LENGTH_LONG).show();
		    return false;			
		}
		
		if (pickupFlightNo == null || pickupFlightNo.length() == 0) {
		    Toast.makeText(getActivity(), R.string.flight_no_cannot_be_empty, Toast.LENGTH_LONG).show();
		    return false;			
		}
		
		return true;
	}

	@Override
	public int getTitle() {
		return R.string.pick_up;
	}

}
