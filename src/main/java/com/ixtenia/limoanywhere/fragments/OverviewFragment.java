/*
 * Fills the reservation summary screen from the shared ReservationData: the pickup and dropoff
 * rows depend on the service type, then come the date and time as zero-padded text, the vehicle,
 * the passenger and baggage counts, the payment line and the price. setReservationData has to run
 * before onCreateView, because the view is filled as soon as it is inflated. The view is filled
 * once per inflation, so later changes to the data do not appear until the view is created again.
 * validate is the only method that changes the ReservationData, and it never blocks moving on.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.ReservationData;

public class OverviewFragment extends Fragment implements ReservationFragment{
	
	/**
	 * Shared reservation state given by setReservationData; setUpOverviewData reads it throughout
	 * and only validate writes to it.
	 */
	ReservationData reservationData;
	ViewGroup viewGroup;

	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_overview, null);
		
		setUpOverviewData();
		
		// The promo field stays hidden unless this flag is on, and validate checks the same flag,
		// so a hidden field is never read.
		if(AppConfiguration.PROMO_CODE_ACTIVE){
			viewGroup.findViewById(R.id.promo_code_viewgroup).setVisibility(View.VISIBLE);
		}
		
		return viewGroup;
	}

	/**
	 * The month from getSelectedMonth is shown one higher, and each date and time part below 10
	 * gets a leading zero: month 8 and day 3 print as "-09-03", and hour 7 with minute 5 prints as
	 * "07:05".
	 */
	private void setUpOverviewData() {
		
		// Each case picks which icon shows at each end, a pin for an address or an airplane for an
		// airport, and sets the title and detail text beside it; a service type with no case here
		// leaves those views as the layout defines them.
		switch (reservationData.getServiceType()) {
		case POINT_TO_POINT:
			viewGroup.findViewById(R.id.pin_pickup).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.airplane_pickup).setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.pickup_title)).setText(reservationData.getPickupAddress());
			((TextView)viewGroup.findViewById(R.id.pickup_additional_info)).setText(reservationData.getPickupCity()+" "+reservationData.getPickupCountry());
			
			viewGroup.findViewById(R.id.pin_dropoff).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.airplane_dropoff).setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.dropoff_title)).setText(reservationData.getDropoffAddress());
			((TextView)viewGroup.findViewById(R.id.dropoff_additional_info)).setText(reservationData.getDropoffCity()+" "+reservationData.getDropoffCountry());
			break;
		// The pickup row shows the airport as code, a dash and the name, with the airline and
		// flight number as its detail, while the dropoff stays an address.
		case FROM_AIRPORT:
			viewGroup.findViewById(R.id.pin_pickup).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.airplane_pickup).setVisibility(View.VISIBLE);
			((TextView)viewGroup.findViewById(R.id.pickup_title)).setText(reservationData.getPickupAirport().getCode()+" - "+reservationData.getPickupAirport().getName());
			((TextView)viewGroup.findViewById(R.id.pickup_additional_info)).setText(reservationData.getPickupAirline()+" "+reservationData.getPickupFlightNo());
			
			viewGroup.findViewById(R.id.pin_dropoff).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.airplane_dropoff).setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.dropoff_title)).setText(reservationData.getDropoffAddress());
			((TextView)viewGroup.findViewById(R.id.dropoff_additional_info)).setText(reservationData.getDropoffCity()+" "+reservationData.getDropoffCountry());
			break;
		// The dropoff row shows the airport, and its detail line is cleared because no airline or
		// flight is shown for that end.
		case TO_AIRPORT:
			viewGroup.findViewById(R.id.pin_pickup).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.airplane_pickup).setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.pickup_title)).setText(reservationData.getPickupAddress());
			((TextView)viewGroup.findViewById(R.id.pickup_additional_info)).setText(reservationData.getPickupCity()+" "+reservationData.getPickupCountry());
			
			viewGroup.findViewById(R.id.pin_dropoff).setVisibility(View.GONE);
			viewGroup.findViewById(R.id.airplane_dropoff).setVisibility(View.VISIBLE);
			((TextView)viewGroup.findViewById(R.id.dropoff_title)).setText(reservationData.getDropoffAirport().getCode()+" - "+reservationData.getDropoffAirport().getName());
			((TextView)viewGroup.findViewById(R.id.dropoff_additional_info)).setText(null);
			break;
		}
		
		((TextView)viewGroup.findViewById(R.id.date_title)).setText(
				reservationData.getSelectedYear()+"-"+ 
				(reservationData.getSelectedMonth()+1 < 10 ? "0"+(reservationData.getSelectedMonth()+1) : reservationData.getSelectedMonth()+1 )+"-"+ 
				(reservationData.getSelectedDay() < 10 ? "0"+reservationData.getSelectedDay() : reservationData.getSelectedDay()) );
		((TextView)viewGroup.findViewById(R.id.time_title)).setText(
				(reservationData.getSelectedHour() < 10 ? "0"+reservationData.getSelectedHour() :reservationData.getSelectedHour() )+":"+(reservationData.getSelectedMinute() < 10 ? "0"+reservationData.getSelectedMinute() :reservationData.getSelectedMinute() ));

		
		((TextView)viewGroup.findViewById(R.id.car_title)).setText(Html.fromHtml(reservationData.getSimpleRate().getVehicle().getTitle()));
		((TextView)viewGroup.findViewById(R.id.passengers_title)).setText(String.valueOf(reservationData.getNumberOfPassengers()));
		((TextView)viewGroup.findViewById(R.id.baggage_title)).setText(String.valueOf(reservationData.getNumberOfBaggage()));
		
		// The payment line is checked in this order: skipped payment, another payment method, a
		// saved card, and otherwise a new card, whose branch expects getNewCreditCard() to return
		// an object.
		if(reservationData.isSkipPaymentMethod()){
			((TextView)viewGroup.findViewById(R.id.card_title)).setText(R.string.unspecified);
			((TextView)viewGroup.findViewById(R.id.card_additional_info)).setText(null);
		}else if(reservationData.getOtherPaymentMethod() != null){
			((TextView)viewGroup.findViewById(R.id.card_title)).setText(reservationData.getOtherPaymentMethod().getPaymentMethod());
			((TextView)viewGroup.findViewById(R.id.card_additional_info)).setText(null);
		}else if(reservationData.getSelectedCreditCard() != null){
			((TextView)viewGroup.findViewById(R.id.card_title)).setText("**** **** **** "+reservationData.getSelectedCreditCard().getLastFourNumbers());
			((TextView)viewGroup.findViewById(R.id.card_additional_info)).setText(reservationData.getSelectedCreditCard().getExpDate());
		}else{
			((TextView)viewGroup.findViewById(R.id.card_title)).setText("**** **** **** "+getLastFourDigits(reservationData.getNewCreditCard().getFullCardNumber()));
			((TextView)viewGroup.findViewById(R.id.card_additional_info)).setText(reservationData.getNewCreditCard().getExpDate());
		}
		
		// A rate of zero or less shows the call-back message instead of an amount.
		if(reservationData.getSimpleRate().getPrice() > 0){
			
			// The price is an int shown after a dollar sign, with no cents. The overnight
			// surcharge is added only when the flag is on and the action is RATE_LOOKUP_ACTION.
			// The hour test uses OR, so the window wraps past midnight: with a start hour of 22
			// and an end hour of 5, hours 23 and 3 qualify and 12 does not.
			int price = reservationData.getSimpleRate().getPrice();
			
			//check if need to append the overnight surcharge
	    	if(AppConfiguration.OVERNIGHT_PREMIUM && reservationData.getAction() == ReservationActivity.RATE_LOOKUP_ACTION){
	    		// The surcharge applies from the start hour to the end hour, both included, as
	    		// the booked total counts it.
	    		if((reservationData.getSelectedHour() <= AppConfiguration.OVERNIGHT_PREMIUM_END_HOUR || reservationData.getSelectedHour() >= AppConfiguration.OVERNIGHT_PREMIUM_START_HOUR) && price > 0){
	    			price += AppConfiguration.OVERNIGHT_PREMIUM_SURCHARGE;
	    		}
	    	}
	    	
	    	((TextView)viewGroup.findViewById(R.id.price)).setText("$"+price);
		}else{
			((TextView)viewGroup.findViewById(R.id.price)).setText(R.string.we_will_call_you_with_the_price);
		}
	}

	/**
	 * Keeps the last four characters, so "1234567890123456" gives "3456"; null, or a string
	 * shorter than four such as "12", is returned as given.
	 */
	private String getLastFourDigits(String fullCardNumber) {
		String lastFour = fullCardNumber;
		if(fullCardNumber != null){
			if(fullCardNumber.length() >= 4){
				lastFour = fullCardNumber.substring(fullCardNumber.length()-4, fullCardNumber.length());
			}
		}
		return lastFour;
	}

	/**
	 * This screen takes no action when the menu is hidden or shown or when back is pressed.
	 */
	@Override
	public void menuWillHide() {
		// Do Nothing
	}

	@Override
	public void menuWillShow() {
		// Do Nothing
	}

	@Override
	public void backButtonPressed() {
		// Do Nothing
	}

	@Override
	public int getNextActionLabel() {
		return R.string.confirm;
	}

	@Override
	public int getTitle() {
		return R.string.overview;
	}

	@Override
	public boolean validate() {
		// Always returns true; an empty promo field leaves any earlier promo code on the
		// reservation as it was.
		if(AppConfiguration.PROMO_CODE_ACTIVE){
			String promo_code = ((EditText)viewGroup.findViewById(R.id.promo_code)).getText().toString();
			if(promo_code != null && promo_code.length() > 0){
				reservationData.setPromoCode(promo_code);
			}
		}
		return true;
	}

}
