/*
 * Backs a searchable airport list in which one airport can be selected and, on a pickup screen,
 * given an airline and flight number. Selection state lives in selectedAirport, selectedAirline
 * and flightNo. onItemClick sets the airport and clears the other two; setSearchTerm filters
 * allAirports into showingAirports and clears all three; the setters store a value and redraw.
 * getView rebuilds each row from that state, expanding only the selected row and only when the
 * owning fragment is a PickupAirportFragment. Airline text is copied back into selectedAirline
 * when its box loses focus or when the flight number field is tapped, before control passes to the
 * fragment.
 */
package com.ixtenia.limoanywhere.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.Airline;
import com.ixtenia.limoanywhere.entities.Airport;
import com.ixtenia.limoanywhere.fragments.AirportFragment;
import com.ixtenia.limoanywhere.fragments.PickupAirportFragment;
import com.ixtenia.limoanywhere.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AirportsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	
	Activity activity;
	List<Airport> allAirports;
	/**
	 * The rows on screen: the same list object as allAirports when no search term is set,
	 * otherwise a new filtered list.
	 */
	List<Airport> showingAirports;
    
	Airport selectedAirport;
	String selectedAirline;
	String flightNo;
	
	List<Airline> allAirlines;
	
	AirportFragment fragment;
	 
    public AirportsAdapter(List<Airport> allAirports, List<Airline> allAirlines, Activity activity, AirportFragment airportFragment) {
    	this.allAirports = allAirports;
    	this.showingAirports = allAirports;
    	this.activity = activity;
    	this.fragment = airportFragment;
    	this.allAirlines = allAirlines;
    }
    
	public int getCount() {
		return this.showingAirports.size();
	}

	@Override
	public Object getItem(int position) {
		return this.showingAirports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position or getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		
		final ViewHolder holder;
		
		if(convertView ==null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_airports, container, false);
			holder = new ViewHolder();
			holder.selectedCheckbox = (ImageView)convertView.findViewById(R.id.checkmark);
			holder.airportName = (TextView)convertView.findViewById(R.id.airport_name);
			holder.airlineLabel = (TextView)convertView.findViewById(R.id.airline_label);
			holder.airline = (AutoCompleteTextView)convertView.findViewById(R.id.airline);
			holder.flightNoLabel = (TextView)convertView.findViewById(R.id.flight_no_label);
			holder.flightNo = (TextView)convertView.findViewById(R.id.flight_no);
			
			// Built once per inflated row from allAirlines and kept with the recycled view, where
			// it supplies airline name suggestions.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_dropdown_item_1line, Util.getStringArray(allAirlines));
			holder.airline.setAdapter(adapter);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled row may carry the expanded state of another airport, so every optional view
		// is hidden first and shown again only for the selected one.
		holder.selectedCheckbox.setVisibility(View.GONE);
		holder.airlineLabel.setVisibility(View.GONE);
		holder.airline.setVisibility(View.GONE);
		holder.flightNoLabel.setVisibility(View.GONE);
		holder.flightNo.setVisibility(View.GONE);
		
		final Airport airport = (Airport)getItem(position);
		
		final String airportName = "(" + airport.getCode() + ") " + airport.getName(); 
		holder.airportName.setText(airportName);
		
		// No row expands while selectedAirport is null.
		if(airport.equals(selectedAirport)) {
			holder.selectedCheckbox.setVisibility(View.VISIBLE);
			
			if(fragment instanceof PickupAirportFragment) {
				holder.airlineLabel.setVisibility(View.VISIBLE);
				holder.airline.setVisibility(View.VISIBLE);
				if(this.selectedAirline != null)
					holder.airline.setText(selectedAirline);
				else {
					// The text must be cleared because a recycled view may still hold another
					// row's airline.
					holder.airline.setText(null);
					holder.airline.setHint(R.string.airline_hint);
				}
				holder.flightNoLabel.setVisibility(View.VISIBLE);
				holder.flightNo.setVisibility(View.VISIBLE);
				if(this.flightNo != null) {
					holder.flightNo.setText(flightNo);
				} else {
					holder.flightNo.setText(null);
					holder.flightNo.setHint(R.string.flight_no_hint);
				}
				
				final AutoCompleteTextView airlineACTW = holder.airline;
				
				
				holder.airline.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus) {
							// Saves what was typed so that a redraw, which rebuilds the box from
							// selectedAirline, keeps it.
							selectedAirline = ((AutoCompleteTextView)v).getText().toString();
						}
					}
				});
				
				holder.flightNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies the typed airline first because any later redraw rebuilds the box
						// from selectedAirline.
						selectedAirline = airlineACTW.getText().toString();
						fragment.flightNoItemClicked();
					}
				});
			}
		}
		
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item through the list's own adapter at the clicked position. A newly chosen
		// airport starts with no airline or flight number.
		selectedAirport = (Airport)((Adapter)parent.getAdapter()).getItem(position);
		selectedAirline = null;
		flightNo = null;
		notifyDataSetChanged();
	}
	
	public void setSelectedAirline(String selectedAirline) {
		this.selectedAirline = selectedAirline;
		notifyDataSetChanged();
	}
	
	public void setInputedFlightNo(String flightNo) {
		this.flightNo = flightNo;
		notifyDataSetChanged();
	}
	
	@SuppressLint("DefaultLocale")
	public void setSearchTerm(String searchTerm) {
		this.selectedAirport = null;
		this.selectedAirline = null;
		this.flightNo = null;
		
		if(searchTerm ==null || searchTerm.length() ==0) {
			showingAirports = allAirports;
		} else {
			showingAirports = new ArrayList<Airport>();
			
			for(Airport a : allAirports) {
				// Case-insensitive substring match on code or name, using the default locale. For
				// example, "jf" matches an airport coded "JFK", while an empty or null term
				// restores the full list.
				if(a.getCode().toLowerCase().contains(searchTerm.toLowerCase()) || a.getName().toLowerCase().contains(searchTerm.toLowerCase()))
					showingAirports.add(a);
			}
		}
		
		notifyDataSetChanged();
	}
	
	public Airport getSelectedAirport() {
		return selectedAirport;
	}
	
	public String getSelectedAirline() {
		return selectedAirline;
	}
	
	public String getSelectedFlightNo() {
		return flightNo;
	}
	
	/**
	 * Unlike the other setters, this one does not call notifyDataSetChanged and leaves the airline
	 * and flight number as they are.
	 */
	public void setSelectedAirport(Airport pickupAirport) {
		selectedAirport = pickupAirport;
	}
	
	static class ViewHolder {
		ImageView selectedCheckbox;
		TextView airportName;
		TextView airlineLabel;
		AutoCompleteTextView airline;
		TextView flightNoLabel;
		TextView flightNo;
	}
}
