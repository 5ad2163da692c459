/*
 * Handles the pickup address step built on PointFragment. It refills the address form from the
 * pickup fields of reservationData when any of them is set. On validation it first copies the six
 * address fields and the save-location checkbox back into reservationData. It then checks them
 * either with a validator class named in AppConfiguration and loaded by reflection, or with
 * built-in required-field rules when that name is "none".
 */
package com.ixtenia.limoanywhere.fragments;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.PointDataValidator;
import com.ixtenia.limoanywhere.R;

public class PickupPointFragment extends PointFragment {

	@Override
	public int getTitle() {
		return R.string.pick_up;
	}

	@Override
	protected void restoreFromReservationData() {
		setAddressData(reservationData.getPickupAddress(), reservationData.getPickupAddress2(), reservationData.getPickupCity(), 
				reservationData.getPickupState(), reservationData.getPickupZip(), reservationData.getPickupCountry());	
		switchToDataPhase();
	}

	/**
	 * True when at least one of the six pickup fields is non-null, even if that field holds an
	 * empty string.
	 */
	@Override
	protected boolean canRestoreFromReservationData() {
		return (reservationData.getPickupAddress() != null || 
				reservationData.getPickupAddress2() != null || 
				reservationData.getPickupCity() != null || 
				reservationData.getPickupState() != null || 
				reservationData.getPickupZip() != null || 
				reservationData.getPickupCountry() != null);
	}

	@Override
	protected boolean validateData() {
		String address = ((EditText)viewGroup.findViewById(R.id.data_piece_address)).getText().toString();
		reservationData.setPickupAddress(address);
		
		String address2 = ((EditText)viewGroup.findViewById(R.id.data_piece_address2)).getText().toString();
		reservationData.setPickupAddress2(address2);
		
		String city = ((EditText)viewGroup.findViewById(R.id.data_piece_city)).getText().toString();		
		reservationData.setPickupCity(city);
		
		String state = ((EditText)viewGroup.findViewById(R.id.data_piece_state)).getText().toString();
		reservationData.setPickupState(state);
		
		String zip = ((EditText)viewGroup.findViewById(R.id.data_piece_zip)).getText().toString();
		reservationData.setPickupZip(zip);
		
		String country = ((EditText)viewGroup.findViewById(R.id.data_piece_country)).getText().toString();
		reservationData.setPickupCountry(country);
		
		// The flag follows the checkbox's current state, so unchecking it clears an earlier true.
		CheckBox saveLocationCheckbox = ((CheckBox)viewGroup.findViewById(R.id.save_location_checkbox));
		if(saveLocationCheckbox.isChecked()) {
			reservationData.setSavedPickupLocationForFutureUseChecked(true);
		} else {
			reservationData.setSavedPickupLocationForFutureUseChecked(false);
		}
		
		// The named class is loaded with Class.forName, created through its no-argument
		// constructor and cast to PointDataValidator; its answer is returned as is. If one of the
		// caught exceptions is thrown, its stack trace is printed and the method goes on to return
		// true.
		if ( !AppConfiguration.PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME.equals("none") ) {
			try {
				String className = AppConfiguration.PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME;
				Class<?> clazz = Class.forName(className);
				PointDataValidator validator = (PointDataValidator) clazz.newInstance();
				return validator.validateData(getActivity(), viewGroup);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}
		} else {
			// Fields are checked in the order address, city, state, zip, country, stopping at the
			// first empty one with a toast. City and zip are required only when their
			// AppConfiguration flags are set, and address2 is never checked.
			if (address == null || address.length() == 0) {
		        Toast.makeText(getActivity(), R.string.address_cannot_be_empty, Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (AppConfiguration.CITY_FIELD_REQUIRED && (city == null || city.length() == 0)) {
		        Toast.makeText(getActivity(), R.string.city_cannot_be_empty, Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (state == null || state.length() == 0) {
		        Toast.makeText(getActivity(), R.string.state_cannot_be_empty, Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (AppConfiguration.ZIP_FIELD_REQUIRED && (zip == null || zip.length() == 0)) {
		        Toast.makeText(getActivity(), R.string.zip_cannot_be_empty, Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (country == null || country.length() == 0) {
		        Toast.makeText(getActivity(), R.string.country_cannot_be_empty, Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		return true;
	}
}
