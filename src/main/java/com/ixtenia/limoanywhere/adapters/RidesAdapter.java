/*
 * Lists a RidesActivity's rides as two-line rows and opens the details screen for a tapped ride.
 * getView fills two string-resource templates: one with the confirmation number, the formatted
 * pickup date and time and the status, the other with the from and to parts built by Util.
 * onItemClick runs only when this adapter is also set as the list's item click listener. It passes
 * the tapped Ride as an intent extra under RIDE_KEY.
 */
package com.ixtenia.limoanywhere.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.RideDetailsActivity;
import com.ixtenia.limoanywhere.RidesActivity;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.util.Util;

import java.util.List;

public class RidesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The caller's list is held by reference, so getCount and getItem read whatever it holds at
	 * the time of the call.
	 */
	List<Ride> rides;
	RidesActivity activity;
	
	public RidesAdapter(List<Ride> rides, RidesActivity activity) {
		this.rides = rides;
		this.activity = activity;
	}
	
	
	static class ViewHolder {
		TextView firstLine;
		TextView secondLine;
	}
	
	@Override
	public int getCount() {
		return rides.size();
	}
	
	
	@Override
	public Object getItem(int position) {
		return rides.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_rides, parent, false);
			holder = new ViewHolder();
			
			holder.firstLine = (TextView) convertView.findViewById(R.id.first_line);
			holder.secondLine = (TextView) convertView.findViewById(R.id.second_line);
			
			convertView.setTag(holder);
		} else {
			// A recycled view reuses the holder stored in its tag, which saves the findViewById
			// lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		
		Ride ride = (Ride) getItem(position);
		
		String firstLineTemplate = activity.getString(R.string.rides_list_line_1_template);
		String confNumberPart = ride.getTripConfNumber();
		// The date goes through Util.customizeDate, then a single space, then the raw pickup time.
		String pickupDateAndTime = Util.customizeDate(ride.getPickupDate(), activity) + " " + ride.getPickupTime();
		String tripStatus = ride.getTripStatusCode();
		// The three values fill the template's placeholders in this order: confirmation number,
		// pickup date and time, status.
		String firstLine = String.format(firstLineTemplate, confNumberPart, pickupDateAndTime, tripStatus);
		holder.firstLine.setText(firstLine);
		
		String secondLineTemplate = activity.getString(R.string.rides_list_line_2_template);
		String fromPart = Util.getFromPart(ride);
		String toPart = Util.getToPart(ride);
		String secondLine = String.format(secondLineTemplate, fromPart, toPart);
	
		holder.secondLine.setText(secondLine);
		
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Ride ride = (Ride) getItem(position);
		Intent intent = new Intent(activity, RideDetailsActivity.class);
		// The Ride is stored in the intent as an extra, so RideDetailsActivity gets it back from
		// the intent under RIDE_KEY.
		intent.putExtra(RideDetailsActivity.RIDE_KEY, ride);
		activity.startActivity(intent);
	}

}
