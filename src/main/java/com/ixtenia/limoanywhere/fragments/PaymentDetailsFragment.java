/*
 * Runs the payment step of the reservation flow. It sets up a form for a new credit card. Its card
 * type is either a text field filled from the card number or a spinner over a string array, chosen
 * by AppConfiguration flags. The expiration is picked in a date dialog and shown as MM/YY.
 * Validation stops at the first bad field with a toast; on success it stores a FullCreditCard in
 * the shared ReservationData. Skipping instead clears every payment choice and advances the
 * ReservationActivity. All helpers look views up under viewGroup and use reservationData, so both
 * must be set before any helper runs.
 */
package com.ixtenia.limoanywhere.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.FullCreditCard;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.util.CustomTextWatcher;
import com.ixtenia.limoanywhere.util.Util;

import java.util.Calendar;

public class PaymentDetailsFragment extends Fragment implements ReservationFragment {

	/**
	 * Shared reservation state handed in through setReservationData. validateNewCreditCard and
	 * skipPaymentDetails write payment choices into it, and restoreStateToAddingNewCreditCard
	 * reads the new card back from it.
	 */
	protected ReservationData reservationData;	
	
	/**
	 * Root of the inflated layout; every helper here finds its views under it.
	 */
	protected ViewGroup viewGroup;
	
	/**
	 * Shows one of two card type controls. In recognize mode the text field stays visible and the
	 * spinner is removed. In select mode the field and its clear icon are hidden and the spinner
	 * gets an adapter over the cards array. If neither flag is set, nothing changes.
	 */
	protected void setUpCardTypeControl() {
		if (AppConfiguration.CARD_TYPE_RECOGNIZE) {			
			EditText etCardType = (EditText) viewGroup.findViewById(R.id.card_type);
			etCardType.setVisibility(View.VISIBLE);
			Spinner spinner = (Spinner) viewGroup.findViewById(R.id.card_type_spinner);
			spinner.setVisibility(View.GONE);
		} else if (AppConfiguration.CARD_TYPE_SELECT) {
			View etCardType = viewGroup.findViewById(R.id.card_type);
			etCardType.setVisibility(View.GONE);
			
			View cardTypeXForClear = viewGroup.findViewById(R.id.card_type_x_for_clear);
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			cardTypeXForClear.setVisibility(View.INVISIBLE);			
			
			Spinner spinner = (Spinner) viewGroup.findViewById(R.id.card_type_spinner);
			spinner.setVisibility(View.VISIBLE);
			
			// The spinner entries come from R.array.cards, so a saved card type can be reselected
			// only if it equals one of these strings.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
			        R.layout.spinner_item_card_type, getResources().getStringArray(R.array.cards));
			adapter.setDropDownViewResource(R.layout.spinner_item_dropdown_card_type);
			spinner.setAdapter(adapter);
		}
	}
	
	/**
	 * Refills the add-card form from the new card held in reservationData. It also puts the
	 * activity's bar in add-card mode: Next label, back button, no menu and an empty title. In
	 * select mode it reads the spinner's adapter, so setUpCardTypeControl must have run first.
	 */
	protected void restoreStateToAddingNewCreditCard() {
        showAddNewCardUi();
        ((ReservationActivity)getActivity()).hideMenuButton();
        ((ReservationActivity)getActivity()).setRightNavigationButtonLabel(R.string.next);
        ((ReservationActivity)getActivity()).showBackButton();
        ((ReservationActivity)getActivity()).setTitlebarTitle("");
        
        EditText etCardNumber = (EditText) viewGroup.findViewById(R.id.card_number);
        etCardNumber.setText(reservationData.getNewCreditCard().getFullCardNumber());
       
        
        TextView etExpiration = (TextView) viewGroup.findViewById(R.id.expiration_date);
        etExpiration.setText(reservationData.getNewCreditCard().getExpDate());
        

        if (AppConfiguration.CARD_TYPE_RECOGNIZE) {    
        	EditText etCardType = (EditText) viewGroup.findViewById(R.id.card_type);
            etCardType.setText(reservationData.getNewCreditCard().getCardType());
        } else {
        	Spinner spinner = (Spinner) viewGroup.findViewById(R.id.card_type_spinner);
        	ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        	// ArrayAdapter.getPosition finds the saved type by equals and gives -1 when it is not
        	// among the entries.
        	int pos = adapter.getPosition(reservationData.getNewCreditCard().getCardType());
        	spinner.setSelection(pos);
        }
        

        EditText etFirstName = (EditText) viewGroup.findViewById(R.id.first_name);
        etFirstName.setText(reservationData.getNewCreditCard().getFirstName());
        
        EditText etLastName = (EditText) viewGroup.findViewById(R.id.last_name);
        etLastName.setText(reservationData.getNewCreditCard().getLastName());
        
        EditText etAddress = (EditText) viewGroup.findViewById(R.id.address);
        etAddress.setText(reservationData.getNewCreditCard().getBillingAddress());
        

        EditText etState = (EditText) viewGroup.findViewById(R.id.state);
        etState.setText(reservationData.getNewCreditCard().getState());
        
        
        EditText etZip = (EditText) viewGroup.findViewById(R.id.zip);
        etZip.setText(reservationData.getNewCreditCard().getZipCode());
		
		// Runs after all the setText calls, so the clear icons start hidden once the form is
		// refilled.
		clearAllEditTextXs();
	}
	
	/**
	 * Swaps the visible panel to the add-card form, hiding the saved-cards list, the progress
	 * wheel and the loading error.
	 */
	protected void showAddNewCardUi() {
        viewGroup.findViewById(R.id.payment_cards_ui).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.add_new_card_ui).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
    }
	
	/**
	 * Takes the zero-based month used by Calendar and DatePicker; the day is not kept.
	 */
	protected void dateSet(int year, int month) {
		TextView expirationDateTextView = (TextView) viewGroup.findViewById(R.id.expiration_date);
		expirationDateTextView.setText(getDateString(year, month));
    }
    
    /**
     * Builds MM/YY. The month is made one-based and padded, so index 2 gives "03" and index 11
     * gives "12". The year keeps only its last two digits through % 100.
     */
    protected String getDateString(int year, int month) {
		return ((month+1) > 9 ? (month+1) : ("0" + (month+1))) + "/" + (year % 100);
    }
    
    /**
     * As a non-static inner class it can call the enclosing fragment's dateSet from onDateSet; the
     * annotation silences lint's warning about fragments of this kind.
     */
    @SuppressLint("ValidFragment")
	protected class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    	
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // The picker opens on today's date.
	        final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	
	        return new DatePickerDialog(getActivity(), this, year, month, day);
	    }
	
	    @Override
	    public void onDateSet(DatePicker view, int year, int month, int day) {
	    	dateSet(year, month);
	    }
	}
    
    /**
     * Reads the form in screen order and stops at the first problem with a toast and false. The
     * checks are: empty or invalid card number, empty card type, then empty first name, last name,
     * address, state and zip. The expiration text is taken as displayed. On success the card
     * becomes the only payment choice, the menu button returns and the back button is hidden.
     */
    protected boolean validateNewCreditCard() {
    	EditText cardNumberET = ((EditText) viewGroup.findViewById(R.id.card_number));
    	String cardNumber = cardNumberET.getText().toString();
    	
    	if (cardNumber == null || cardNumber.length() == 0) {
            Toast.makeText(getActivity(), R.string.card_number_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	}
    	// Util.isCreditCardValid decides validity; an empty number never gets here because of the
    	// check above.
    	if (Util.isCreditCardValid(cardNumber) == false) {
    		Toast.makeText(getActivity(), R.string.card_number_invalid_please_check, Toast.LENGTH_LONG).show();
            return false;
    	}

    	TextView etExpirationDate = (TextView) viewGroup.findViewById(R.id.expiration_date);
    	String expirationDate = etExpirationDate.getText().toString();
    	
    	
    	
    	String cardType = null;
    	// The card type comes from the same source that setUpCardTypeControl showed: the text
    	// field in recognize mode, otherwise the spinner's selected entry.
    	if (AppConfiguration.CARD_TYPE_RECOGNIZE) {
    		EditText cardTypeET = (EditText) viewGroup.findViewById(R.id.card_type);
        	cardType = cardTypeET.getText().toString();
        	if (cardType == null || cardType.length() == 0) {
                Toast.makeText(getActivity(), R.string.card_type_cannot_be_empty, Toast.LENGTH_LONG).show();
                return false;
        	}    		
    	} else {
    		Spinner cardTypeSpinner = (Spinner) viewGroup.findViewById(R.id.card_type_spinner);
    		cardType = cardTypeSpinner.getSelectedItem().toString();
    		if (cardType == null || cardType.length() == 0) {
                Toast.makeText(getActivity(), R.string.card_type_cannot_be_empty, Toast.LENGTH_LONG).show();
                return false;
        	}  		
    	}
    	

    	EditText firstNameET = (EditText) viewGroup.findViewById(R.id.first_name);
    	String firstName = firstNameET.getText().toString();
    	if (firstName == null || firstName.length() == 0) {
            Toast.makeText(getActivity(), R.string.firstname_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	}
    	

    	EditText lastNameET = (EditText) viewGroup.findViewById(R.id.last_name);
    	String lastName = lastNameET.getText().toString();
    	if (lastName == null || lastName.length() == 0) {
            Toast.makeText(getActivity(), R.string.lastname_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	}    	

    	EditText addressET = (EditText) viewGroup.findViewById(R.id.address);
    	String address = addressET.getText().toString();
    	if (address == null || address.length() == 0) {
            Toast.makeText(getActivity(), R.string.address_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	}
    	

    	EditText stateET = (EditText) viewGroup.findViewById(R.id.state);
    	String state = stateET.getText().toString();
    	if (state == null || state.length() == 0) {
            Toast.makeText(getActivity(), R.string.state_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	} 

    	EditText zipET = (EditText) viewGroup.findViewById(R.id.zip);
    	String zip = zipET.getText().toString();
    	if (zip == null || zip.length() == 0) {
            Toast.makeText(getActivity(), R.string.zip_cannot_be_empty, Toast.LENGTH_LONG).show();
            return false;
    	}


    	FullCreditCard newCreditCard = new FullCreditCard(-1, null, expirationDate, address, zip, null, cardNumber, 
    			cardType, firstName, lastName, state);
    	
		// Clearing the saved-card and other-method choices leaves the new card as the single
		// payment choice in reservationData.
		reservationData.setSelectedCreditCard(null);
		reservationData.setOtherPaymentMethod(null);
		reservationData.setNewCreditCard(newCreditCard);		
		
		((ReservationActivity)getActivity()).showMenuButton();
		((ReservationActivity)getActivity()).hideBackButton();
		
		return true;
	}

	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}
	
	/**
	 * Fills the field with the current month and year. A tap then opens the date dialog, and its
	 * choice replaces the text through dateSet.
	 */
	protected void setUpExpirationDateControl() {
        Calendar calendar = Calendar.getInstance();        
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        dateSet(year, month);
        TextView dateTextView = ((TextView)viewGroup.findViewById(R.id.expiration_date));
        dateTextView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
		        DialogFragment newFragment = new DatePickerFragment();
		        // The dialog is shown through the activity's support fragment manager under the
		        // tag "datePicker".
		        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});
    }
	
	/**
	 * Hides the clear icon of each form field; Util.getImageViewByTag finds each icon from its
	 * EditText's tag. The card type icon is handled only in recognize mode, matching
	 * setUpCardTypeControl.
	 */
	protected void clearAllEditTextXs() {
		EditText cardNumberET = (EditText) viewGroup.findViewById(R.id.card_number);
		ImageView xImageView = Util.getImageViewByTag(viewGroup, (String) cardNumberET.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		if (AppConfiguration.CARD_TYPE_RECOGNIZE) {
			EditText cardTypeET = (EditText) viewGroup.findViewById(R.id.card_type);
			xImageView = Util.getImageViewByTag(viewGroup, (String) cardTypeET.getTag());
			xImageView.setVisibility(View.INVISIBLE);
		}
		EditText firstNameET = (EditText) viewGroup.findViewById(R.id.first_name);
		xImageView = Util.getImageViewByTag(viewGroup, (String) firstNameET.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		EditText lastNameET = (EditText) viewGroup.findViewById(R.id.last_name);
		xImageView = Util.getImageViewByTag(viewGroup, (String) lastNameET.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		EditText addressET = (EditText) viewGroup.findViewById(R.id.address);
		xImageView = Util.getImageViewByTag(viewGroup, (String) addressET.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		EditText stateET = (EditText) viewGroup.findViewById(R.id.state);
		xImageView = Util.getImageViewByTag(viewGroup, (String) stateET.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		EditText zipET = (EditText) viewGroup.findViewById(R.id.zip);
		xImageView = Util.getImageViewByTag(viewGroup, (String) zipET.getTag());
		xImageView.setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Attaches the input listeners and the two skip links. In recognize mode the card number gets
	 * two text watchers. One fills in the card type; the other is the CustomTextWatcher that every
	 * text field here also uses as its focus listener.
	 */
	protected void setUpListeners() {
		if (AppConfiguration.CARD_TYPE_RECOGNIZE) {
			EditText cardNumberET = (EditText) viewGroup.findViewById(R.id.card_number);
			cardNumberET.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String cardNumber = s.toString();
					// When Util.cardTypeBasedOnNumber returns null, the current card type text is
					// left as it is, so a partial number does not wipe an earlier match.
					String cardType = Util.cardTypeBasedOnNumber(cardNumber);					
					if (cardType != null) {
						EditText cardTypeET = (EditText) viewGroup.findViewById(R.id.card_type);
						cardTypeET.setText(cardType);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
				}
				@Override
				public void afterTextChanged(Editable s) {				
				}
			});	
		}
		
		EditText cardNumberET = (EditText) viewGroup.findViewById(R.id.card_number);
		CustomTextWatcher ctw1 = new CustomTextWatcher(cardNumberET, getActivity());
		cardNumberET.addTextChangedListener(ctw1);
		cardNumberET.setOnFocusChangeListener(ctw1);
		
		if (AppConfiguration.CARD_TYPE_RECOGNIZE) {
			EditText cardTypeET = (EditText) viewGroup.findViewById(R.id.card_type);		
			CustomTextWatcher ctw2 = new CustomTextWatcher(cardTypeET, getActivity());
			cardTypeET.addTextChangedListener(ctw2);
			cardTypeET.setOnFocusChangeListener(ctw2);
		}
		
		EditText firstNameET = (EditText) viewGroup.findViewById(R.id.first_name);
		CustomTextWatcher ctw3 = new CustomTextWatcher(firstNameET, getActivity());
		firstNameET.addTextChangedListener(ctw3);	
		firstNameET.setOnFocusChangeListener(ctw3);
		
		EditText lastNameET = (EditText) viewGroup.findViewById(R.id.last_name);
		CustomTextWatcher ctw4 = new CustomTextWatcher(lastNameET, getActivity());
		lastNameET.addTextChangedListener(ctw4);	
		lastNameET.setOnFocusChangeListener(ctw4);
		
		EditText addressET = (EditText) viewGroup.findViewById(R.id.address);
		CustomTextWatcher ctw5 = new CustomTextWatcher(addressET, getActivity());
		addressET.addTextChangedListener(ctw5);	
		addressET.setOnFocusChangeListener(ctw5);
		
		EditText stateET = (EditText) viewGroup.findViewById(R.id.state);
		CustomTextWatcher ctw6 = new CustomTextWatcher(stateET, getActivity());
		stateET.addTextChangedListener(ctw6);	
		stateET.setOnFocusChangeListener(ctw6);
		
		EditText zipET = (EditText) viewGroup.findViewById(R.id.zip);
		CustomTextWatcher ctw7 = new CustomTextWatcher(zipET, getActivity());
		zipET.addTextChangedListener(ctw7);		
		zipET.setOnFocusChangeListener(ctw7);
		
		// Both skip links, one on the saved-cards panel and one on the add-card form, lead to
		// skipPaymentDetails.
		TextView skipFromPaymentsCardsTV = (TextView) viewGroup.findViewById(R.id.skip_from_payments_cards_ui);
		skipFromPaymentsCardsTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipPaymentDetails();
			}
		});
		
		TextView skipFromAddNewCardUiTV = (TextView) viewGroup.findViewById(R.id.skip_from_add_new_card_ui);
		skipFromAddNewCardUiTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipPaymentDetails();
			}
		});		
	}
	
	/**
	 * Marks the step as skipped and clears all three payment choices before advancing, so the next
	 * step sees no card and no other method. The last call acts like a press of the activity's
	 * right navigation button, passing no view.
	 */
	public void skipPaymentDetails() {
		reservationData.setSkipPaymentMethod(true);
		reservationData.setSelectedCreditCard(null);
		reservationData.setOtherPaymentMethod(null);
		reservationData.setNewCreditCard(null);
		((ReservationActivity)getActivity()).showMenuButton();
		((ReservationActivity)getActivity()).hideBackButton();
		((ReservationActivity)this.getActivity()).rightNavigationButtonClicked(null);
	}
	
	@Override
	public int getTitle() {
		return R.string.payment_details;
	}

	@Override
	public void menuWillHide() {
		
	}

	@Override
	public void menuWillShow() {
		
	}

	/**
	 * Returns false here without reading the form; the card form is checked through
	 * validateNewCreditCard.
	 */
	@Override
	public boolean validate() {
		return false;
	}

	@Override
	public int getNextActionLabel() {
		return 0;
	}

	@Override
	public void backButtonPressed() {
		
	}

}
