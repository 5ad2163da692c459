/*
 * Reservation step for choosing a pickup airport, airline and flight number. It loads the airport
 * and airline lists from SoapServices on a background task, switching one view among loading, list
 * and error panels. Once loaded, the lists are bound to an AirportsAdapter preset from the
 * reservation's pickup values. Search text and flight number input are passed to that adapter.
 * setReservationData must be called before the list is bound, because setUpAirportsList reads the
 * reservation.
 */
package com.ixtenia.limoanywhere.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.adapters.AirportsAdapter;
import com.ixtenia.limoanywhere.entities.Airline;
import com.ixtenia.limoanywhere.entities.Airport;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.soap.SoapServices;

import java.util.ArrayList;
import java.util.List;

public class AirportFragment extends Fragment implements ReservationFragment {

    /**
     * Set only through setReservationData; setUpAirportsList dereferences it, so it must be
     * non-null by then.
     */
    ReservationData reservationData;
    EditText searchEditText;
    ImageView xForSearch;
    ListView airportsList;
    Button tryAgainButton;
    ViewGroup viewGroup;
    
    /**
     * Null until a load returns them; they live in the fragment rather than the view, so a
     * recreated view can reuse them.
     */
    List<Airport> airports;
    List<Airline> airlines;
    
    /**
     * The task currently loading; onStop drops it after cancelling it.
     */
    AirportsAndAirlinesLoader loader;

	@Override
	public int getTitle() {
		return -1;
	}
	
	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_airports, null); 
		searchEditText = (EditText) viewGroup.findViewById(R.id.search_address_edit_text);
		xForSearch = (ImageView) viewGroup.findViewById(R.id.x_for_search);
		tryAgainButton = (Button) viewGroup.findViewById(R.id.try_again_button);
		
		// The watcher and the clear icon read airportsList, which is assigned only in
		// setUpAirportsList; the loading and error panels hide the search bar until then.
		setUpListeners();
		// A new view for lists already loaded is bound here, as onStart loads nothing for it.
		if(airports != null && airlines != null) {
			setUpAirportsList();
		}
		return viewGroup;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Loads only while a list is missing. After a successful load, coming back to this
		// fragment reuses the lists without new requests; onCreateView binds them to a new view.
		if(airports == null || airlines == null) {
			loader = new AirportsAndAirlinesLoader();
			loader.execute();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//stop the asynctask if fragment is not visible
		if(loader != null && loader.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loader.cancel(true);
			loader = null;
		}
	}
	
	private void setUpListeners() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String searchTerm = s.toString();
				// Empty text hides the clear icon; every change, empty included, goes to the
				// adapter as its search term.
				if(searchTerm == null || searchTerm.length() == 0) {
					xForSearch.setVisibility(View.GONE);
				} else {
					xForSearch.setVisibility(View.VISIBLE);
				}
				AirportsAdapter adapter = ((AirportsAdapter) airportsList.getAdapter());
				adapter.setSearchTerm(searchTerm);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		xForSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setText(null) leaves empty text and fires the watcher above, so the adapter
				// first gets an empty term and then null.
				searchEditText.setText(null);
				xForSearch.setVisibility(View.GONE);
				AirportsAdapter adapter = ((AirportsAdapter) airportsList.getAdapter());
				adapter.setSearchTerm(null);
			}
		});
		
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a new load whether or not one is running; its onPreExecute switches back
				// to the loading panel.
				loader = new AirportsAndAirlinesLoader();
				loader.execute();				
			}
		});
		
	}
	
	private void showLoadingDataProgress() {
		viewGroup.findViewById(R.id.search_bar).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.airports_list).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.footer).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.data_loading).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
	}
	
	private void showAirportsList() {
		viewGroup.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.airports_list).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.footer).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.data_loading).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
	}
	
	private void showErrorLoading() {
		viewGroup.findViewById(R.id.search_bar).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.airports_list).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.footer).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.data_loading).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs both requests one after the other on a background thread, writing straight into the
	 * fragment's fields. onPostExecute then reads those fields on the UI thread; a task cancelled
	 * in onStop does not reach onPostExecute.
	 */
	private class AirportsAndAirlinesLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			showLoadingDataProgress();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			airports = SoapServices.getAirports();
			airlines = SoapServices.getAirlines();		
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// defend against server error
			if(airports != null) {
				// A missing airline list becomes empty, so airports still show and onStart will
				// not reload. A null airport list stays null, so the next onStart, or the retry
				// button, tries again.
				if(airlines == null) {
					airlines = new ArrayList<Airline>();
				}
				setUpAirportsList();
			} else {
				showErrorLoading();
			}
		}
		
	}
	
	/**
	 * Builds a new adapter each time it is called, so a search term typed into an earlier view is
	 * not carried over. The adapter also receives item clicks.
	 */
	private void setUpAirportsList() {
		airportsList = (ListView) viewGroup.findViewById(R.id.airports_list);
		
		AirportsAdapter adapter = new AirportsAdapter(airports, airlines, getActivity(), this);
		// The adapter starts from the reservation's stored pickup airport, airline and flight
		// number.
		adapter.setSelectedAirport(reservationData.getPickupAirport());
		adapter.setSelectedAirline(reservationData.getPickupAirline());
		adapter.setInputedFlightNo(reservationData.getPickupFlightNo());
		airportsList.setAdapter(adapter);
		airportsList.setOnItemClickListener(adapter);
		
        // Lets focusable views inside rows take focus; the list itself takes focus only when no
        // child wants it.
        airportsList.setItemsCanFocus(true);
        airportsList.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		
		showAirportsList();
	}
	
	/**
	 * Asks for a numeric flight number in a dialog. OK with text passes it to the adapter, not to
	 * reservationData; OK with empty text and Cancel change nothing.
	 */
	public void flightNoItemClicked() {
		final EditText input = new EditText(getActivity());
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
	    .setTitle(R.string.flight_no_hint)
	    .setView(input)
	    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            Editable value = input.getText();
	            if(value != null && value.toString().length() != 0) {
	            	AirportsAdapter adapter = ((AirportsAdapter) airportsList.getAdapter());
	            	adapter.setInputedFlightNo(value.toString());
	            }
	        }
	    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        }
	    }).show();
		// Opens the keyboard together with the dialog so the number can be typed at once.
		dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}
	
	@Override
	public void menuWillShow() {}

	@Override
	public void menuWillHide() {}

	@Override
	public boolean validate() {
		return false;
	}
	
	@Override
	public void backButtonPressed() {}

}
