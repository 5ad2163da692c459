/*
 * Shows the signed-in user's saved payment options, lets them pick one or switch to a form for a
 * new card, and writes the choice into the shared reservation data. A background task fetches
 * cards by account id, adds each non-"CC" payment method of the accounts found by account number,
 * and optionally adds a cash option. It then fills the list, or shows an error panel whose button
 * starts the load again. The mode field drives validate(): in selection mode the navigation tap
 * opens the add-card form and returns false, after a pick it returns true, and in add-card mode it
 * defers to the parent's card check. backButtonPressed brings back the list and the activity's
 * title bar.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.PaymentCardsAdapter;
import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.entities.CreditCard;
import com.ixtenia.limoanywhere.entities.OtherPaymentMethod;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPaymentDetailsFragment extends PaymentDetailsFragment {

	/**
	 * Values of mode; 1 is selection, the starting state.
	 */
	public static final int CARD_SELECTION_MODE = 1;
	public static final int CARD_SELECTED_MODE = 2;
	public static final int ADD_NEW_CARD_MODE = 3;



	/**
	 * Held so onStart starts no second load while one exists; a finished task stays set, so coming
	 * back to the fragment does not reload.
	 */
	LoadCreditCardsTask loadCreditCardsTask;
	
	Button tryAgainButton;
	
	/**
	 * Starts at CARD_SELECTION_MODE.
	 */
	private int mode = 1;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup =  (ViewGroup)inflater.inflate(R.layout.fragment_payment_details, null);
		tryAgainButton = (Button)viewGroup.findViewById(R.id.try_again_button);
		
		if(AppConfiguration.ALLOW_USER_TO_SKIP_PAYMENT_DETAILS) {
			
			((TextView)viewGroup.findViewById(R.id.skip_from_payments_cards_ui)).setVisibility(View.VISIBLE);
			((TextView)viewGroup.findViewById(R.id.skip_from_add_new_card_ui)).setVisibility(View.VISIBLE);
		}
		
		setUpExpirationDateControl();
		setUpCardTypeControl();
		setUpListeners();
		
		// Reads reservationData, so setReservationData must be called before the view is created;
		// a card still being entered reopens the form.
		if(reservationData.getNewCreditCard() != null)
			restoreStateToAddingNewCreditCard();
		
		return viewGroup;
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Cleared on every start, so a skip from an earlier visit does not make validate() pass
		// now.
		reservationData.setSkipPaymentMethod(false);
		
		if(loadCreditCardsTask == null) {
			loadCreditCardsTask = new LoadCreditCardsTask();
			loadCreditCardsTask.execute();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if(loadCreditCardsTask != null){
			// Only a running load is cancelled and dropped, so the next onStart loads again; a
			// finished one is kept.
			if(loadCreditCardsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				loadCreditCardsTask.cancel(true);
				loadCreditCardsTask = null;
			}
		}
	}
	
	protected void restoreStateToAddingNewCreditCard() {
		// Set before the parent restores the form, so the next navigation tap is checked as a new
		// card.
		this.mode = ADD_NEW_CARD_MODE;
		super.restoreStateToAddingNewCreditCard();
	}
	
	@Override
	protected void setUpListeners() {
		super.setUpListeners();
		
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Each tap starts a fresh task and replaces the reference to the old one.
				loadCreditCardsTask = new LoadCreditCardsTask();
				loadCreditCardsTask.execute();
				
			}
		});
	}



	public void cardSelected(CreditCard creditCard) {
		// Set first so validate() returns true while the activity moves on.
		mode = CARD_SELECTED_MODE;
		
		reservationData.setSelectedCreditCard(creditCard);
		// Only one payment choice stays set: the card, and the other two are cleared.
		reservationData.setOtherPaymentMethod(null);
		reservationData.setNewCreditCard(null);
		
		((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
	}
	
	public void otherPaymentMethodSelected(OtherPaymentMethod paymentMethod){
		
		mode = CARD_SELECTED_MODE;
		
		// Mirror of cardSelected: the other method is kept and both card fields are cleared.
		reservationData.setOtherPaymentMethod(paymentMethod);
		reservationData.setSelectedCreditCard(null);
		reservationData.setNewCreditCard(null);
		
		((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
		
	}

	

	private void showCreditCardsData(List<CreditCard> result) {
		// An empty list shows a notice and hides the list; otherwise the adapter serves as both
		// item source and click handler.
		if(result.size() > 0) {
			// show list of customer cards
			PaymentCardsAdapter adapter = new PaymentCardsAdapter(this, result);
			((ListView)viewGroup.findViewById(R.id.payment_cards_list)).setAdapter(adapter);
			((ListView)viewGroup.findViewById(R.id.payment_cards_list)).setOnItemClickListener(adapter);


		} else {
			viewGroup.findViewById(R.id.no_cards_info_available_notice).setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.payment_cards_list).setVisibility(View.GONE);
		}
		
	}
	
	private void showLoadingProgress() {
		
		// Each of these helpers leaves exactly one of the four panels visible.
		viewGroup.findViewById(R.id.payment_cards_ui).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.add_new_card_ui).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
		
	}
	
	private void showErrorLoading() {
		
		viewGroup.findViewById(R.id.payment_cards_ui).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.add_new_card_ui).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.VISIBLE);
		
	}
	
	private void showCardsListUi() {
		
		// Going back to the list also resets the mode, so the next navigation tap opens the form
		// again.
		mode = CARD_SELECTION_MODE;
		
		viewGroup.findViewById(R.id.payment_cards_ui).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.add_new_card_ui).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
	
	}


	@Override
	public int getNextActionLabel() {
		// Matches the first action in selection mode, which opens the add-card form.
		return R.string.add_new;
	}

	@Override
	public boolean validate() {
				
		// A skip passes the step whatever the mode.
		if(!reservationData.isSkipPaymentMethod()) {
		
			// Example: first tap in mode 1 sets mode 3, shows the form, returns false; the second
			// tap validates the entered card.
			if(mode == CARD_SELECTION_MODE) {

				mode = ADD_NEW_CARD_MODE;

				showAddNewCardUi();
				((ReservationActivity)getActivity()).hideMenuButton();
				((ReservationActivity)getActivity()).showBackButton();
				((ReservationActivity)getActivity()).setTitlebarTitle("");
				((ReservationActivity)getActivity()).setRightNavigationButtonLabel(R.string.next);
				
				return false;
			} else if(mode == CARD_SELECTED_MODE) {

				return true;

			} else 	if (mode == ADD_NEW_CARD_MODE) {
				
				return validateNewCreditCard();
	
			} else {
						
				// Any other mode value blocks the step.
				return false;
				
			}
		} else {
			return true;
		}
	}
	
	@Override
	public void backButtonPressed() {
		
		((ReservationActivity)getActivity()).showMenuButton();
		((ReservationActivity)getActivity()).setRightNavigationButtonLabel(R.string.add_new);
		((ReservationActivity)getActivity()).hideBackButton();
		((ReservationActivity)getActivity()).setTitlebarTitle(R.string.payment_details);
		
		showCardsListUi();
		
	}


	@Override
	public void setReservationData(ReservationData reservationData) {
		this.reservationData = reservationData;
	}
	
	class LoadCreditCardsTask extends AsyncTask<Void, Void, List<CreditCard>> {
		
		/**
		 * Runs on the main thread before the fetch; the progress wheel hides the form, so it is
		 * shown only in selection mode.
		 */
		@Override
		protected void onPreExecute() {
			if(mode == CARD_SELECTION_MODE)
				showLoadingProgress();
		}

		@Override
		protected List<CreditCard> doInBackground(Void... params) {
			
			// Both ids come from preferences and are -1 when not stored.
			long accountid = PrefsUtil.getCurrentUserAccountId(getActivity());
			List<CreditCard> creditCards = SoapServices.getAccountCreditCards(accountid);

			List<AccountData> accounts = SoapServices.getAccountsByAccountNumber(PrefsUtil.getCurrentUserAccountNumber(getActivity()));
			
			if(accounts != null && accounts.size() > 0) {
				
				for(AccountData accountData : accounts) {
					
					// Example: methods "CC", "cc" and "" are skipped, while "Check" is added as an
					// OtherPaymentMethod.
					if(accountData.getPaymentMethod() != null && !accountData.getPaymentMethod().equalsIgnoreCase("CC") && !accountData.getPaymentMethod().equalsIgnoreCase("")) {
						// The service's card list may be null; the list is made here so other
						// methods still show.
						if(creditCards == null)
							creditCards = new ArrayList<CreditCard>();
						
						creditCards.add(new OtherPaymentMethod(accountData.getPaymentMethod()));
					}
					
				}
				
			}

			if(AppConfiguration.CASH_PAYMENT_FOR_USER) {
				if(creditCards == null)
					creditCards = new ArrayList<CreditCard>();
				
				creditCards.add(new OtherPaymentMethod(getActivity().getString(R.string.cash_payment_option)));
			}

			// Null only when the cards fetch gave null, no other method was found and cash is off,
			// which shows the error panel.
			return creditCards;
			
		}
		
		@Override
		protected void onPostExecute(List<CreditCard> result) {
			
			if(result != null) {
				showCreditCardsData(result);
				
				// The adapter is set in every mode so the list is ready after going back. The panel
				// switches to the list in selection mode, and back to the form that an earlier
				// error replaced in add-card mode.
				if(mode == CARD_SELECTION_MODE)
					showCardsListUi();
				else if(mode == ADD_NEW_CARD_MODE)
					showAddNewCardUi();
			} else {
				// A null result replaces whatever panel was shown with the error panel and its
				// retry button.
				showErrorLoading();
			}
			
		}
		
	}

}
