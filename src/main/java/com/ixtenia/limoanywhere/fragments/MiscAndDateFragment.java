/*
 * Step for choosing the pickup date, pickup time, passenger count and baggage count. Every change
 * is written straight into ReservationData and then shown in its label, so ReservationData holds
 * the selection and the views only mirror it. On the first show, a missing date or time defaults
 * to now plus the minimum booking timeout, with the time rounded up to the next quarter hour.
 * Picker dialogs open on the stored values and report back through dateSet and timeSet. validate
 * accepts a pickup up to five minutes before now plus the timeout; otherwise it shows a toast.
 * setReservationData must be called before onCreateView, because view setup reads and writes it.
 */
package com.ixtenia.limoanywhere.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.ReservationData;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("ValidFragment")
public class MiscAndDateFragment extends Fragment implements ReservationFragment {

	/**
	 * Root of the inflated layout; the label helpers look their views up here, so they can only be
	 * used after onCreateView.
	 */
	ViewGroup viewGroup;

	/**
	 * Shared booking state; date, time, passenger and baggage values are read from and written to
	 * it.
	 */
	ReservationData reservationData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_misc_and_date, null);
		// Date and time are set up before the counters; both read reservationData, which must
		// already be set.
		setUpDateAndTimeControls();
		setUpPassengerAndBaggageControls();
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
	public void menuWillShow() {

	}

	@Override
	public void menuWillHide() {

	}

	@Override
	public void backButtonPressed() {

	}

	@Override
	public int getTitle() {
		return R.string.misc_and_date;
	}

	@Override
	public boolean validate() {
		
		// The month is zero-based, the same as Calendar.MONTH and the DatePicker month stored by
		// dateSet. Seconds are zero. The stored Integer values are unboxed here, and
		// setUpDateAndTimeControls fills them when the view is created.
		Calendar selectedCalendar = new GregorianCalendar(
													reservationData.getSelectedYear(), 
													reservationData.getSelectedMonth(), 
													reservationData.getSelectedDay(),
													reservationData.getSelectedHour(),
													reservationData.getSelectedMinute()
												); 
		
		int minutesInMillis = 60 * 1000;
		int hoursInMillis = 60 * minutesInMillis;
		
		// Grace period of 300000 ms, which is 5 minutes.
		int miliSecondsToBeatTheTimeout = 300000;
		
		int bookingTimeout = Integer.parseInt(getResources().getString(R.string.minimum_booking_timeout));
		Calendar currentCalendarPlusMinimumTimeOut = Calendar.getInstance();
		
		// Threshold is now plus the timeout in hours. The product is int arithmetic, so the
		// timeout must stay below 597 hours to fit.
		currentCalendarPlusMinimumTimeOut.setTimeInMillis(currentCalendarPlusMinimumTimeOut.getTimeInMillis() + (bookingTimeout * hoursInMillis));
		boolean valid = true;
		// Example: now 10:00:00 with a 2-hour timeout gives 12:00. A pickup at 11:56 is 4 minutes
		// early, -240000 > -300000, so it is valid. 11:55 gives exactly -300000, which is not
		// greater, so it fails.
		if (selectedCalendar.getTimeInMillis() - currentCalendarPlusMinimumTimeOut.getTimeInMillis() > -(miliSecondsToBeatTheTimeout)) {
			valid = true;
		} else {
			
			// Builds text such as "09:05 Monday, March 4 2024" from the stored values for the
			// error message.
			String selectedDateAndTime = getTimeString(reservationData.getSelectedHour(), reservationData.getSelectedMinute())
												+ " "
												+ getDateString(reservationData.getSelectedYear(), reservationData.getSelectedMonth(), reservationData.getSelectedDay())
												+ " "
												+ reservationData.getSelectedYear();
			
			String dateTimeValidationMessage = getString(R.string.date_time_validation_error);
			
			// The resource string takes two arguments: the timeout in hours first, then the date
			// and time text.
			dateTimeValidationMessage = String.format(dateTimeValidationMessage, String.valueOf(bookingTimeout), selectedDateAndTime);
			
			Toast.makeText(getActivity(), dateTimeValidationMessage, Toast.LENGTH_LONG).show();
			valid = false;
		}
		
		
		
		return valid;
	}

	/**
	 * Looks up names by index. The months array is indexed by the zero-based month, and
	 * days_of_week by DAY_OF_WEEK minus 1 (Sunday is 1), so both arrays must start with January
	 * and Sunday.
	 */
	private String getDateString(int year, int monthId, int day) {
		Calendar cal = new GregorianCalendar(year, monthId, day);
		
		int dayOfWeekId = cal.get(Calendar.DAY_OF_WEEK);
		
		String[] months = getResources().getStringArray(R.array.months);
		
		String month = months[monthId];
		
		String[] daysOfWeek = getResources().getStringArray(R.array.days_of_week);
		
		String dayOfWeek = daysOfWeek[dayOfWeekId-1];
		
		String dateString = dayOfWeek + ", " + month + " " + day;
		return dateString;
	}

	private String getTimeString(int hours, int minutes) {
		// Zero-pads each part to two digits, e.g. 9 and 5 give "09:05".
		return (hours < 10 ? "0"+hours:hours) + ":" + (minutes < 10 ? "0"+minutes:minutes);
	}
	
	/**
	 * Inner dialog that opens on the stored hour and minute and sends the picked time to the outer
	 * fragment's timeSet. The lint suppression allows a non-static fragment class.
	 */
	@SuppressLint("ValidFragment")
	private class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			// The 24-hour mode follows the device setting.
			return new TimePickerDialog(getActivity(), this, reservationData.getSelectedHour(), reservationData.getSelectedMinute(), DateFormat.is24HourFormat(getActivity()));
		}
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			timeSet(hourOfDay, minute);
		}
	}

	/**
	 * Inner dialog that opens on the stored date and passes the picked values, with the month
	 * zero-based, to the outer fragment's dateSet.
	 */
	@SuppressLint("ValidFragment")
	private class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			Dialog dialog = new DatePickerDialog(getActivity(), this, reservationData.getSelectedYear(), reservationData.getSelectedMonth(), reservationData.getSelectedDay());
			
			return dialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			dateSet(year, month, day);
		}
	}

	/**
	 * Each button reads the current count from ReservationData, changes it, stores it, then shows
	 * the stored value. Passengers never go below 1 and baggage never below 0; neither has an
	 * upper bound.
	 */
	private void setUpPassengerAndBaggageControls() {

		setNumberOfPassengers(reservationData.getNumberOfPassengers());
		 final TextView plusPassangers = (TextView) viewGroup.findViewById(R.id.plus_passenger);
		 plusPassangers.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int passengersNumber = reservationData.getNumberOfPassengers();
					passengersNumber++;
					reservationData.setNumberOfPassengers(passengersNumber);
					setNumberOfPassengers(reservationData.getNumberOfPassengers());
				}
			});

		 final TextView minusPassangers = (TextView) viewGroup.findViewById(R.id.minus_passenger);
		 minusPassangers.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int passengersNumber = reservationData.getNumberOfPassengers();
					if (passengersNumber > 1) {
						passengersNumber--;
						reservationData.setNumberOfPassengers(passengersNumber);
						setNumberOfPassengers(reservationData.getNumberOfPassengers());
					}
				}
			});

		 setNumberOfBaggage(reservationData.getNumberOfBaggage());
		 final TextView plusBaggage = (TextView) viewGroup.findViewById(R.id.plus_baggage);
		 plusBaggage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int baggageNumber = reservationData.getNumberOfBaggage();
					baggageNumber++;
					reservationData.setNumberOfBaggage(baggageNumber);
					setNumberOfBaggage(reservationData.getNumberOfBaggage());
				}
			});

		 final TextView minusBaggage = (TextView) viewGroup.findViewById(R.id.minus_baggage);
		 minusBaggage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int baggageNumber = reservationData.getNumberOfBaggage();
					if (baggageNumber > 0) {
						baggageNumber--;
						reservationData.setNumberOfBaggage(baggageNumber);
						setNumberOfBaggage(reservationData.getNumberOfBaggage());
					}
				}
			});
	}

	/**
	 * Only updates the label; the count itself has to be stored on ReservationData separately.
	 */
	public void setNumberOfPassengers(int number) {
		TextView numberOfPassangers = (TextView) viewGroup.findViewById(R.id.value_passenger);
		numberOfPassangers.setText(String.valueOf(number));
	}

	public void setNumberOfBaggage(int number) {
		TextView numberOfBaggage = (TextView) viewGroup.findViewById(R.id.value_baggage);
		numberOfBaggage.setText(String.valueOf(number));
	}

	private void setUpDateAndTimeControls() {
		
		// Default pickup moment is now plus the booking timeout in hours, computed in
		// milliseconds.
		int bookingTimeout = Integer.parseInt(getResources().getString(R.string.minimum_booking_timeout));
		Calendar calendar = Calendar.getInstance();
		
		int minutesInMillis = 60 * 1000;
		int hoursInMillis = 60* minutesInMillis;
		calendar.setTimeInMillis(calendar.getTimeInMillis() + (bookingTimeout * hoursInMillis));

		int year = -1;
		int monthId = -1;
		int day = -1;
		
		// If any one of year, month or day is missing, all three are replaced from the default
		// moment; time is handled separately below.
		if (reservationData.getSelectedYear() == null || reservationData.getSelectedMonth()==null || reservationData.getSelectedDay()==null) {
			year = calendar.get(Calendar.YEAR);
			monthId = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			dateSet(year, monthId, day);
		} else {
			dateSet(reservationData.getSelectedYear(), reservationData.getSelectedMonth(), reservationData.getSelectedDay());
		}

		
		int hour = -1;
		int minute = -1;
		
		if (reservationData.getSelectedHour()==null || reservationData.getSelectedMinute() == null) {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			// Rounds up to the next quarter hour: 14:07 becomes 14:15, 14:50 becomes 15:00, and
			// minutes already on 0, 15, 30 or 45 are kept.
			if (minute != 0 && minute != 15 && minute != 30 && minute != 45) {
				if (minute < 15) {
					minute = 15;
				} else if (minute < 30) {
					minute = 30;
				} else if (minute < 45) {
					minute = 45;
				} else {
					// At 23:46 or later the time is kept as it is, so the hour never reaches 24
					// and the date already set is not moved to the next day.
					if (hour == 23) {
						//do not add one hour
					} else {
						hour += 1;
						minute = 0;
					}
				}
			}	
			timeSet(hour, minute);
		} else {
			timeSet(reservationData.getSelectedHour(), reservationData.getSelectedMinute());
		}

		// The time text and its arrow both open the same time picker; the date text and its arrow
		// below do the same for the date picker.
		TextView timeTextView = (TextView) viewGroup.findViewById(R.id.pick_up_time);
		timeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new TimePickerFragment();
				newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
			}
		});

		ImageView timeArrow = (ImageView) viewGroup.findViewById(R.id.pick_up_time_arrow);
		timeArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new TimePickerFragment();
				newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
			}
		});

		TextView dateTextView = (TextView) viewGroup.findViewById(R.id.pick_up_date);
		dateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});

		ImageView dateArrow = (ImageView) viewGroup.findViewById(R.id.pick_up_date_arrow);
		dateArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});
	}

	/**
	 * Stores first, then shows, so the label always reflects ReservationData. Used by the
	 * defaulting in setup and by the time picker.
	 */
	public void timeSet(int hour, int minute) {
		reservationData.setSelectedHour(hour);
		reservationData.setSelectedMinute(minute);
		TextView timeTextView = (TextView) viewGroup.findViewById(R.id.pick_up_time);
		timeTextView.setText(getTimeString(hour, minute));
	}

	/**
	 * Stores all three parts, then shows the weekday and month names built from them. Used by
	 * setup and by the date picker.
	 */
	public void dateSet(int year, int monthId, int day) {
		reservationData.setSelectedYear(year);
		reservationData.setSelectedMonth(monthId);
		reservationData.setSelectedDay(day);

		TextView dateTextView = (TextView) viewGroup.findViewById(R.id.pick_up_date);
		dateTextView.setText(getDateString(year, monthId, day));
	}
}
