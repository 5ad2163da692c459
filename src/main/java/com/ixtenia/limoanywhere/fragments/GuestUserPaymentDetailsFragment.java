/*
 * Payment step for a guest user. It inflates the shared payment layout and shows the skip links
 * when configuration allows skipping. It runs the inherited control and listener setup, then shows
 * either the card already on ReservationData or an empty add-card form. onStart clears the skip
 * flag each time the fragment starts, so validate passes only if the user skips again; otherwise
 * it defers to validateNewCreditCard.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;

public class GuestUserPaymentDetailsFragment extends PaymentDetailsFragment implements ReservationFragment {

	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	@Override
	public boolean validate() {
		
		if (reservationData.isSkipPaymentMethod()) {
			return true;
		} else {
			return this.validateNewCreditCard();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_payment_details,  null);
		
		// Both skip messages, one in the cards-list UI and one in the add-card UI, are shown
		// together, and only when configuration allows it.
		if (AppConfiguration.ALLOW_USER_TO_SKIP_PAYMENT_DETAILS) {
			TextView skipPaymentMessageFromCardsListUi = (TextView) viewGroup
					.findViewById(R.id.skip_from_payments_cards_ui);
			skipPaymentMessageFromCardsListUi.setVisibility(View.VISIBLE);
			TextView skipPaymentMessageFromAddCardUi = (TextView) viewGroup
					.findViewById(R.id.skip_from_add_new_card_ui);
			skipPaymentMessageFromAddCardUi.setVisibility(View.VISIBLE);
		}
		
		setUpExpirationDateControl();
		setUpCardTypeControl();
		setUpListeners();
		
		// A card already held on ReservationData is put back into the form; otherwise an empty
		// add-card form is shown.
		if (reservationData.getNewCreditCard() != null) {
			restoreStateToAddingNewCreditCard();
		} else {
			showAddNewCardUi();
		}

		return viewGroup;
		
	}

	@Override
	public void backButtonPressed() {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs after super.onStart, so any skip set before this start is dropped.
		reservationData.setSkipPaymentMethod(false);
	}
}
