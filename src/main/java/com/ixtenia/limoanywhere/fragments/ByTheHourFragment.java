/*
 * Lets the user pick how many hours a by-the-hour booking lasts with a seek bar, and shows the
 * pickup time, dropoff time and total hours that follow from it. The seek bar's progress is an
 * offset from a minimum hour count read from resources, so progress 0 means the minimum. Each drag
 * by the user recomputes the dropoff time and the total label. validate writes rate type "H" and
 * the chosen hour count into the shared ReservationData, so setReservationData must be called
 * before validate.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.ReservationData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ByTheHourFragment extends Fragment implements ReservationFragment, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Upper bound for the total hours. The seek bar max is maxHours minus minHours, so with a
	 * minimum of 3 the progress runs 0..7 and the total runs 3..10.
	 */
	private int maxHours=10;
	private int minHours;
	private SeekBar seekBar;
	private ReservationData reservationData;
	private TextView pickupTimeTextView;
	private TextView dropoffTimeTextView;
	private TextView totalNumberOfHoursTextView;
	private Calendar cal;
	/**
	 * Formats times on a 24-hour clock as hours and minutes only, with no date.
	 */
	private static final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
	
	/**
	 * Hours between now and the earliest pickup, parsed from a string resource; a non-numeric
	 * value makes parseInt throw here.
	 */
	private int minBookingTime;

	@Override
	public int getTitle() {
		return R.string.by_the_hour;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Inflated without a parent, so the container argument is not used.
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_by_the_hour, null);
		
		seekBar = (SeekBar) viewGroup.findViewById(R.id.by_the_hour_seekBar);
		
		seekBar.setOnSeekBarChangeListener(this);
		
		minHours = getResources().getInteger(R.integer.by_the_hour_service_min_hour);
		
		minBookingTime = Integer.parseInt(getResources().getString(R.string.minimum_booking_timeout));
		
		// Progress counts extra hours above the minimum, so this range caps the total at maxHours.
		seekBar.setMax(maxHours - minHours);
		
		TextView minHoursTextView = (TextView) viewGroup.findViewById(R.id.by_the_hour_seek_bar_start_value);
		pickupTimeTextView = (TextView) viewGroup.findViewById(R.id.by_the_hour_pickup_time_value);
		dropoffTimeTextView = (TextView) viewGroup.findViewById(R.id.by_the_hour_dropoff_time_value);
		totalNumberOfHoursTextView = (TextView) viewGroup.findViewById(R.id.by_the_hour_total_hours_value);
		
		
		minHoursTextView.setText(String.valueOf(minHours));
		
		// Pickup is the current hour with minutes zeroed, plus the booking timeout, e.g. now 14:37
		// with a timeout of 2 gives 16:00.
		cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, 0);
		cal.add(Calendar.HOUR_OF_DAY, minBookingTime);
		
		pickupTimeTextView.setText(df.format(cal.getTime()));
		
		// Shows the labels for the minimum duration before the user touches the seek bar.
		setTotalNumberOfHours(minHours);
		
		return viewGroup;
	}
	
	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}

	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	@Override
	public boolean validate() {
		
		reservationData.setRateType("H");
		
		// the seek bar starts at the minimum number of hours
		int hour = minHours + seekBar.getProgress();
		
		reservationData.setHourCount(hour);
		
		return true;
	}

	@Override
	public void menuWillShow() {
		
	}

	@Override
	public void menuWillHide() {
		
	}

	@Override
	public void backButtonPressed() {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the labels; progress set from code leaves them as they are.
		if (fromUser) {
			
			int totalHours = minHours + progress;
			
			setTotalNumberOfHours(totalHours);
			
		}
	}

	private void setTotalNumberOfHours(int totalHours) {
		// Dropoff is rebuilt from the current time rather than from cal, using the same
		// hour-zeroing and timeout as the pickup, then the duration is added.
		Calendar dropoffCalendar = Calendar.getInstance();
		dropoffCalendar.set(Calendar.MINUTE, 0);
		dropoffCalendar.add(Calendar.HOUR_OF_DAY, minBookingTime);
		
		// Example: pickup 16:00 and 3 hours gives 19:00; a pickup of 22:00 plus 3 hours shows
		// 01:00, because only HH:mm is displayed.
		int minutes = totalHours * 60;
		
		dropoffCalendar.add(Calendar.MINUTE, minutes);
		dropoffTimeTextView.setText(df.format(dropoffCalendar.getTime()));
		
		totalNumberOfHoursTextView.setText(totalHours + "h");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
