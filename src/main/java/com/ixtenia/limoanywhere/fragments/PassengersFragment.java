/*
 * Collects the passenger's first name, last name, email and phone for a reservation. When the view
 * is built, the fields are filled from the logged-in user's stored profile or from the
 * ReservationData. The load button can swap the form for a list of passengers saved in the local
 * database for the current account. Picking a passenger through selectedPassenger, or pressing
 * back, swaps the form back in and restores the host activity's title bar buttons. validate copies
 * the four fields into the ReservationData before checking them, so typed values are kept even
 * when the check fails.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.PassengerAdapter;
import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.Passenger;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.util.CustomTextWatcher;
import com.ixtenia.limoanywhere.util.PrefsUtil;
import com.ixtenia.limoanywhere.util.Util;

import java.util.List;

public class PassengersFragment extends Fragment implements ReservationFragment{

	/**
	 * Shared reservation state; it must be set before onCreateView, because setUpData reads it
	 * right away.
	 */
	ReservationData reservationData;
	ViewGroup viewGroup;
	/**
	 * Saved passengers for the current account. They are loaded on the first tap of the load
	 * button and reused on later taps, so passengers saved after that tap are not listed by this
	 * fragment instance.
	 */
	List<Passenger> allPassengers;
	
	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_passengers, null);
		
		// Filling comes before the listeners are attached, so the initial text and checkbox state
		// do not reach them.
		setUpData();
		setUpListeners();
		
		return viewGroup;
	}
	
	
	private void setUpListeners() {
		((CheckBox) viewGroup.findViewById(R.id.save_passenger_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every tick or untick goes straight into the reservation, so the choice is kept
				// without waiting for validate.
				reservationData.setSavedPassengerForFutureUseChecked(isChecked);
			}
		});
		
		((Button)viewGroup.findViewById(R.id.load_passengers_button)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(allPassengers == null){
					// get the user accountId
					long accountid = PrefsUtil.getCurrentUserAccountId(getActivity());
					//query the db for all the saved passengers for this accountId
					allPassengers = DAO.loadAllPassangersForUser(getActivity(),accountid);
					//create the adapter
					PassengerAdapter adapter = new PassengerAdapter(PassengersFragment.this,allPassengers);
					//cast the listview and set the adapter
					((ListView)viewGroup.findViewById(R.id.passenger_list)).setAdapter(adapter);
					((ListView)viewGroup.findViewById(R.id.passenger_list)).setOnItemClickListener(adapter);
				}
				
				// An empty list only shows a notice and keeps the form. A non-empty list hides the
				// form, shows the list and switches the activity to a back button with the list
				// title; backButtonPressed and selectedPassenger undo this.
				if(allPassengers.size() != 0){
					// switch to the passanger selection view group
					((ViewGroup)viewGroup.findViewById(R.id.passenger_data_view_group)).setVisibility(View.GONE);
					((ViewGroup)viewGroup.findViewById(R.id.select_passenger_data_view_group)).setVisibility(View.VISIBLE);
					((ReservationActivity)getActivity()).hideMenuButton();
					((ReservationActivity)getActivity()).hideRightNavigationButton();
					((ReservationActivity)getActivity()).showBackButton();
					((ReservationActivity)getActivity()).setTitlebarTitle(getResources().getString(R.string.passangers));
				}else{
					//show toast that there is no passenger save for this user
					Toast.makeText(getActivity(), R.string.no_passengers_info_available_notice, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Each of the four fields gets one CustomTextWatcher, used both as its text listener and
		// its focus listener; clearAllEditTextXs finds the matching image view through the same
		// field's tag.
		EditText first_name_edittext = (EditText) viewGroup.findViewById(R.id.first_name);
		CustomTextWatcher ctw1 = new CustomTextWatcher(first_name_edittext,getActivity());
		first_name_edittext.addTextChangedListener(ctw1);
		first_name_edittext.setOnFocusChangeListener(ctw1);

		EditText last_name_edittext = (EditText) viewGroup.findViewById(R.id.last_name);
		CustomTextWatcher ctw2 = new CustomTextWatcher(last_name_edittext,getActivity());
		last_name_edittext.addTextChangedListener(ctw2);
		last_name_edittext.setOnFocusChangeListener(ctw2);

		EditText phone_edittext = (EditText) viewGroup.findViewById(R.id.phone);
		CustomTextWatcher ctw3 = new CustomTextWatcher(phone_edittext,getActivity());
		phone_edittext.addTextChangedListener(ctw3);
		phone_edittext.setOnFocusChangeListener(ctw3);

		EditText email_edittext = (EditText) viewGroup.findViewById(R.id.email);
		CustomTextWatcher ctw4 = new CustomTextWatcher(email_edittext,getActivity());
		email_edittext.addTextChangedListener(ctw4);
		email_edittext.setOnFocusChangeListener(ctw4);

		
		
	}

	/**
	 * For each field, hides the image view whose tag equals the field's tag, so the layout needs
	 * each field and its image to share one tag string.
	 */
	protected void clearAllEditTextXs() {
		
		EditText first_name_edittext = (EditText) viewGroup.findViewById(R.id.first_name);
		ImageView first_name_edittext_iw_x = Util.getImageViewByTag(viewGroup,(String) first_name_edittext.getTag());
		first_name_edittext_iw_x.setVisibility(View.INVISIBLE);

		EditText last_name_edittext = (EditText) viewGroup.findViewById(R.id.last_name);
		ImageView last_name_edittext_iw_x = Util.getImageViewByTag(viewGroup, (String)last_name_edittext.getTag());
		last_name_edittext_iw_x.setVisibility(View.INVISIBLE);

		EditText phone_edittext = (EditText) viewGroup.findViewById(R.id.phone);
		ImageView phone_edittext_iw_x = Util.getImageViewByTag(viewGroup, (String)phone_edittext.getTag());
		phone_edittext_iw_x.setVisibility(View.INVISIBLE);

		EditText email_edittext = (EditText) viewGroup.findViewById(R.id.email);
		ImageView email_edittext_iw_x = Util.getImageViewByTag(viewGroup, (String)email_edittext.getTag());
		email_edittext_iw_x.setVisibility(View.INVISIBLE);

		
	}

	/**
	 * Profile values are used only while the user is logged in and all four reservation fields are
	 * still null. validate stores strings, even empty ones, so once it has run the reservation
	 * values are shown instead.
	 */
	private void setUpData() {
		//if user is logged in and if none of the passenger data is set
		if(PrefsUtil.isUserLoggedIn(getActivity()) && noneOfThePassengerFieldsIsSet()){
			((EditText) viewGroup.findViewById(R.id.first_name)).setText(PrefsUtil.getCurrentUserFirstName(getActivity()));
			((EditText) viewGroup.findViewById(R.id.last_name)).setText(PrefsUtil.getCurrentUserLastName(getActivity()));
			((EditText) viewGroup.findViewById(R.id.email)).setText(PrefsUtil.getCurrentUserEmail(getActivity()));
			((EditText) viewGroup.findViewById(R.id.phone)).setText(PrefsUtil.getCurrentUserPhone(getActivity()));
		}else{
			((EditText) viewGroup.findViewById(R.id.first_name)).setText(reservationData.getFirstName());
			((EditText) viewGroup.findViewById(R.id.last_name)).setText(reservationData.getLastName());
			((EditText) viewGroup.findViewById(R.id.email)).setText(reservationData.getEmail());
			((EditText) viewGroup.findViewById(R.id.phone)).setText(reservationData.getPhone());
		}
		
		// This runs after the fields are filled, so the icons end up hidden whatever the listeners
		// did during these setText calls.
		clearAllEditTextXs();
		
		// The save option appears only for logged-in users. The checkbox is only ever ticked here
		// and never cleared, so a false flag leaves its current state.
		if(PrefsUtil.isUserLoggedIn(getActivity()) ){
			viewGroup.findViewById(R.id.save_passenger_view).setVisibility(View.VISIBLE);
			if(reservationData.isSavedPassengerForFutureUseChecked()){
				((CheckBox) viewGroup.findViewById(R.id.save_passenger_checkbox)).setChecked(true);
			}
		}
	}

	/**
	 * True only when all four are null; an empty string counts as set.
	 */
	private boolean noneOfThePassengerFieldsIsSet() {
		if(reservationData.getFirstName() == null && reservationData.getLastName() == null && reservationData.getEmail() == null && reservationData.getPhone() == null){
			return true;
		}
		return false;
	}

	/**
	 * Copies the chosen passenger into the reservation and refills the form. If any of the four
	 * values is non-null, setUpData now shows the reservation values rather than the profile.
	 */
	public void selectedPassenger(Passenger passenger) {
		reservationData.setFirstName(passenger.getFirstName());
		reservationData.setLastName(passenger.getLastName());
		reservationData.setEmail(passenger.getEmail());
		reservationData.setPhone(passenger.getPhone());
		
		setUpData();
			
		// switch to the passenger fragment view group
		((ViewGroup)viewGroup.findViewById(R.id.passenger_data_view_group)).setVisibility(View.VISIBLE);
		((ViewGroup)viewGroup.findViewById(R.id.select_passenger_data_view_group)).setVisibility(View.GONE);
		((ReservationActivity)getActivity()).showMenuButton();
		((ReservationActivity)getActivity()).showRightNavigationButton();
		((ReservationActivity)getActivity()).hideBackButton();
		((ReservationActivity)getActivity()).setTitlebarTitle(getResources().getString(R.string.passenger));
	}

	@Override
	public void menuWillHide() {
		// Do Nothing

	}

	@Override
	public void menuWillShow() {
		// Do Nothing
	}

	/**
	 * Makes the same view and title bar swap as the end of selectedPassenger, but leaves the
	 * reservation data unchanged.
	 */
	@Override
	public void backButtonPressed() {
		// switch to the passenger fragment view group
		((ViewGroup)viewGroup.findViewById(R.id.passenger_data_view_group)).setVisibility(View.VISIBLE);
		((ViewGroup)viewGroup.findViewById(R.id.select_passenger_data_view_group)).setVisibility(View.GONE);
		((ReservationActivity)getActivity()).showMenuButton();
		((ReservationActivity)getActivity()).showRightNavigationButton();
		((ReservationActivity)getActivity()).hideBackButton();
		((ReservationActivity)getActivity()).setTitlebarTitle(getResources().getString(R.string.passenger));
		
	}

	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	@Override
	public int getTitle() {
		return R.string.passenger;
	}

	/**
	 * The fields are stored first, then checked in order: first name, last name, email, phone.
	 * Only the first failure gets a toast, and an email that fails Util.validateEmail shows the
	 * same message as an empty one.
	 */
	@Override
	public boolean validate() {
		
		String firstname = ((EditText) viewGroup.findViewById(R.id.first_name)).getText().toString();
		reservationData.setFirstName(firstname);
		
		String lastname = ((EditText) viewGroup.findViewById(R.id.last_name)).getText().toString();
		reservationData.setLastName(lastname);
		
		String email = ((EditText) viewGroup.findViewById(R.id.email)).getText().toString();
		reservationData.setEmail(email);
		
		String phone = ((EditText) viewGroup.findViewById(R.id.phone)).getText().toString();
		reservationData.setPhone(phone);
		
		boolean isValid = false;

		// 1- if firstname validates
		if(firstname != null && firstname.length() != 0){
			
			// 2- if lastname validates
			if(lastname != null && lastname.length() != 0){
				
				//3- if email validates
				if(email != null && email.length() != 0 && Util.validateEmail(email)){
					
					//4- if phone not empty
					if(phone != null && phone.length() != 0){
						isValid = true;
					}else{
						Toast.makeText(getActivity(), R.string.phone_cannot_be_empty, Toast.LENGTH_LONG).show();
					}

				}else{
					Toast.makeText(getActivity(), R.string.email_cannot_be_empty, Toast.LENGTH_LONG).show();
				}
				
			}else{
				Toast.makeText(getActivity(), R.string.lastname_cannot_be_empty, Toast.LENGTH_LONG).show();
			}
			
		}else{
			Toast.makeText(getActivity(), R.string.firstname_cannot_be_empty, Toast.LENGTH_LONG).show();
		}
		return isValid;
	}

	
	
}
