/*
 * Adapts a list of passengers to rows showing full name and email, and reports a tapped row to a
 * PassengersFragment. getView inflates list_item_passenger only when no recycled view is given and
 * caches its two text views in a ViewHolder tag.
 */
package com.ixtenia.limoanywhere.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.Passenger;
import com.ixtenia.limoanywhere.fragments.PassengersFragment;

import java.util.List;

public class PassengerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	
	Context context;
	List<Passenger> passengers;
	PassengersFragment fragment;
    
    public PassengerAdapter(PassengersFragment passengersFragment, List<Passenger> passengers) {
    	this.passengers = passengers;
    	this.fragment = passengersFragment;
    	// The activity is taken at construction, so the fragment must already be attached;
    	// getActivity returns null otherwise.
    	this.context = this.fragment.getActivity();
    }
    
    /**
     * Sets no fragment; only the PassengersFragment constructor gives onItemClick a target.
     */
    public PassengerAdapter(Context context, List<Passenger> passengers) {
    	this.passengers = passengers;
    	this.context = context;
    }
    
	public int getCount() {
		return this.passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0, so clicks are resolved by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		
		final ViewHolder holder;
		
		if(convertView ==null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_passenger, container, false);
			holder = new ViewHolder();
			holder.passengerName = (TextView)convertView.findViewById(R.id.passenger_name);
			holder.passengerEmail = (TextView)convertView.findViewById(R.id.passenger_email);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Passenger passenger = (Passenger)getItem(position);
		// The name is the first name, one space, then the last name; a null part prints as "null"
		// under Java string concatenation.
		holder.passengerName.setText(passenger.getFirstName() + " " + passenger.getLastName());
		holder.passengerEmail.setText(passenger.getEmail());
		
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Passenger p = (Passenger)getItem(position);
		fragment.selectedPassenger(p);
	}
	
	static class ViewHolder {
		TextView passengerName;
		TextView passengerEmail;
	}
}
