/*
 * Dropoff step for address trips, built on PointFragment. When any dropoff field is already
 * stored, it refills the form from ReservationData and switches to the data phase. validateData
 * copies each form field and the save-location checkbox into ReservationData before it checks
 * anything, so the typed values are kept even when validation fails. The address is always
 * required. After that, either a validator class named in AppConfiguration is loaded by reflection
 * and decides, or the built-in checks for city, state, zip and country run.
 */
package com.ixtenia.limoanywhere.fragments;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.PointDataValidator;
import com.ixtenia.limoanywhere.R;

public class DropoffPointFragment extends PointFragment {

	@Override
	public int getTitle() {
		return R.string.drop_off;
	}

	@Override
	protected void restoreFromReservationData() {
		setAddressData(reservationData.getDropoffAddress(), reservationData.getDropoffAddress2(), reservationData.getDropoffCity(),
				reservationData.getDropoffState(), reservationData.getDropoffZip(), reservationData.getDropoffCountry());
		this.switchToDataPhase();

	}
	
	@Override
	protected boolean canRestoreFromReservationData() {
		// Any non-null field allows a restore, even an empty string. validateData stores the text
		// of every field, so after one validateData call this is true.
		boolean canRestore = reservationData.getDropoffAddress() != null || reservationData.getDropoffAddress2() != null 
				|| reservationData.getDropoffCity() != null || reservationData.getDropoffState() != null
				|| reservationData.getDropoffZip() != null || reservationData.getDropoffCountry() != null;
		return canRestore;
	}
	
	@Override
	public boolean validateData() {
		String address = ((EditText) viewGroup.findViewById(R.id.data_piece_address)).getText().toString();
		reservationData.setDropoffAddress(address);

		String address2 = ((EditText) viewGroup.findViewById(R.id.data_piece_address2)).getText().toString();
		reservationData.setDropoffAddress2(address2);
		
		String city = ((EditText) viewGroup.findViewById(R.id.data_piece_city)).getText().toString();
		reservationData.setDropoffCity(city);

		String state = ((EditText) viewGroup.findViewById(R.id.data_piece_state)).getText().toString();
		reservationData.setDropoffState(state);

		String zip = ((EditText) viewGroup.findViewById(R.id.data_piece_zip)).getText().toString();
		reservationData.setDropoffZip(zip);

		String country = ((EditText) viewGroup.findViewById(R.id.data_piece_country)).getText().toString();
		reservationData.setDropoffCountry(country);
		
		boolean saveDropOffLocation = ((CheckBox) viewGroup.findViewById(R.id.save_location_checkbox)).isChecked();
		// The flag is set on every call in both branches, so unchecking the box clears an earlier
		// true.
		if (saveDropOffLocation) {
			reservationData.setSavedDropOffLocationForFutureUseChecked(true);
		} else {
			reservationData.setSavedDropOffLocationForFutureUseChecked(false);
		}

		if (address == null || address.length() == 0) {
			Toast.makeText(getActivity(), R.string.address_cannot_be_empty, Toast.LENGTH_LONG).show();
			return false;
		}
		
		// When the configured class name is not "none", that class is loaded by name and created
		// through its no-argument constructor. Its result then replaces the built-in city, state,
		// zip and country checks.
		if (!AppConfiguration.PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME.equals("none")) {
			try {
				@SuppressWarnings({ "unchecked"})
				Class<PointDataValidator> validatorClass = (Class<PointDataValidator>) Class.forName(AppConfiguration.PICKUP_POINT_FRAGMENT_VALIDATOR_CLASS_NAME);
				PointDataValidator pointDataValidator = validatorClass.newInstance();
				return pointDataValidator.validateData(getActivity(), viewGroup);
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
			// City and zip are required only when their configuration flags are set, while state
			// and country are always required on this path. Checks run in this order, and the
			// first failure shows its toast and returns.
			if (AppConfiguration.CITY_FIELD_REQUIRED && (city == null || city.length() == 0)) {
				Toast.makeText(getActivity(), R.string.city_cannot_be_empty,
						Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (state == null || state.length() == 0) {
				Toast.makeText(getActivity(), R.string.state_cannot_be_empty,
						Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (AppConfiguration.ZIP_FIELD_REQUIRED && (zip == null || zip.length() == 0)) {
				Toast.makeText(getActivity(), R.string.zip_cannot_be_empty,
						Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (country == null || country.length() == 0) {
				Toast.makeText(getActivity(), R.string.country_cannot_be_empty,
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		return true;
	}

}
