/*
 * Submits a finished reservation passed in the intent and shows its confirmation. onCreate reads
 * the reservation and a return-trip flag, then starts a background task that imports the
 * reservation under the current account number. Only if that import succeeds does the task save
 * the locations, passenger and any new card the user chose to keep. On success the confirmation
 * text and trip number are shown, and the return-trip button is hidden when this booking was
 * itself a return trip; on failure the screen closes with a toast. Back and the home button both
 * go to the home screen with clear-top.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.ImportReservationResponse;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

public class ImportReservationActivity extends Activity {

	ImportReservationTask importReservationTask;
	/**
	 * Shared by the import task and the return-trip button, which changes this object in place
	 * before passing it on.
	 */
	private ReservationData reservationData;
	/**
	 * True when this reservation was booked as a return trip; it hides the option to book another
	 * one.
	 */
	private boolean wasBookingReturnTrip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_import_reservation);
		((TextView)this.findViewById(R.id.title_bar_title)).setText(R.string.thank_you);
		((Button)this.findViewById(R.id.left_navigation_button)).setText(R.string.home);
		((Button)this.findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
		
		wasBookingReturnTrip = this.getIntent().getBooleanExtra(ReservationActivity.RETURN_TRIP_KEY, false);
		
		reservationData = (ReservationData)this.getIntent().getSerializableExtra(ReservationActivity.RESERVATION_DATA_KEY);
		
		// The import starts from onCreate, so each new instance of this screen submits the
		// reservation once.
		importReservationTask = new ImportReservationTask();
		importReservationTask.execute();
	}
	
	
	@Override
	protected void onDestroy() {
		
		if(importReservationTask != null ){
			// Only a running task is cancelled. A cancelled task skips onPostExecute, so it does
			// not touch the destroyed screen.
			if(importReservationTask.getStatus().equals(AsyncTask.Status.RUNNING)){
				importReservationTask.cancel(true);
				importReservationTask = null;
			}
		}
		
		super.onDestroy();
	}
	
	private void showData(ImportReservationResponse result){
		
		
		// The confirmation string is a format pattern filled with one name argument, and the first
		// AppConfiguration flag that is set picks the order. For example, first-then-last gives "A
		// B" for first name A and last name B. If no flag is set, the pattern is shown as is.
		String confirmation = getString(R.string.reservation_confirmation);
		if(AppConfiguration.THANK_YOU_FIRST_NAME_ONLY){
			confirmation = String.format(confirmation, result.getFirstName());
		}else if(AppConfiguration.THANK_YOU_LAST_NAME_ONLY){
			confirmation = String.format(confirmation, result.getLastName());
		}else if(AppConfiguration.THANK_YOU_FIRST_NAME_THEN_LAST_NAME){
			confirmation = String.format(confirmation, result.getFirstName()+" "+result.getLastName());
		}else if(AppConfiguration.THANK_YOU_LAST_NAME_THEN_FIRST_NAME){
			confirmation = String.format(confirmation, result.getLastName()+" "+result.getFirstName());
		}
		
		
		((TextView)this.findViewById(R.id.reservation_confirmed)).setText(confirmation);
		
		String reservationNumberMessage = getString(R.string.reservation_number);
		reservationNumberMessage = String.format(reservationNumberMessage, result.getTripConfirmationNumber());
		((TextView)this.findViewById(R.id.reservation_number)).setText(reservationNumberMessage);
	}
	
	public void leftNavigationButtonClicked(View view){
		Intent intent = new Intent(this, LimoHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back acts like the home button rather than returning to the reservation form.
		leftNavigationButtonClicked(null);
	}
	
	
	
	public void bookAReturnTripButtonClicked(View view){
		Intent intent = new Intent(this, ReservationActivity.class);
		/* reset the save-for-future-use choices and the new card for the return trip */
		reservationData.setSavedPickupLocationForFutureUseChecked(false);
		reservationData.setSavedDropOffLocationForFutureUseChecked(false);
		reservationData.setSavedPassengerForFutureUseChecked(false);
		// Clearing the new card keeps this trip's card from being uploaded again when the return
		// trip is imported.
		reservationData.setNewCreditCard(null);
		// Ride now is carried into the return trip as ride later; other actions pass through
		// unchanged.
		if(reservationData.getAction() == ReservationActivity.RIDE_NOW_ACTION){
			reservationData.setAction(ReservationActivity.MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION);
		}
		// The changed object goes back to ReservationActivity under the same key this screen's
		// onCreate reads, and then this screen finishes.
		intent.putExtra(ReservationActivity.RESERVATION_DATA_KEY, reservationData);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	
	
	
	
	/**
	 * Runs on the background thread after a successful import. Each save is skipped when its box
	 * is unchecked. A pickup address is not saved for a from-airport trip, and a drop-off address
	 * is not saved for a to-airport trip. Exceptions from each save are swallowed, so one failed
	 * save does not stop the others or change the import result.
	 */
	private void savePassengerAndLocation(ReservationData reservationData){
		if(reservationData.isSavedPickupLocationForFutureUseChecked() && !reservationData.getServiceType().equals(ReservationData.ServiceType.FROM_AIRPORT)){
			try{
				DAO.saveAddressForUser(reservationData.getPickupAddress(), reservationData.getPickupAddress2(), reservationData.getPickupCity(), reservationData.getPickupState(), reservationData.getPickupCountry(), reservationData.getPickupZip(), PrefsUtil.getCurrentUserAccountId(this), this);
			}catch (Exception e) {}
		}
		if(reservationData.isSavedDropOffLocationForFutureUseChecked() && !reservationData.getServiceType().equals(ReservationData.ServiceType.TO_AIRPORT)){
			try{
				DAO.saveAddressForUser(reservationData.getDropoffAddress(), reservationData.getDropoffAddress2(), reservationData.getDropoffCity(), reservationData.getDropoffState(), reservationData.getDropoffCountry(), reservationData.getDropoffZip(), PrefsUtil.getCurrentUserAccountId(this), this);
			}catch (Exception e) {}
		}
		if(reservationData.isSavedPassengerForFutureUseChecked()){
			try{
				DAO.savePassengerForUser(reservationData.getFirstName(), reservationData.getLastName(), reservationData.getPhone(), reservationData.getEmail(), PrefsUtil.getCurrentUserAccountId(this), this);
			}catch (Exception e) {}
		}
	}

	
	class ImportReservationTask extends AsyncTask<Void, Void, ImportReservationResponse>{

		
		@Override
		protected void onPreExecute() {
			ImportReservationActivity.this.findViewById(R.id.import_success).setVisibility(View.GONE);
			ImportReservationActivity.this.findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		}
		
		@Override
		protected ImportReservationResponse doInBackground(Void... params) {
			
			// The account number is sent as text. A null response means the import failed, and
			// then nothing is saved locally and no card is uploaded.
			ImportReservationResponse reservationResponse = SoapServices.importReservation(reservationData, String.valueOf(PrefsUtil.getCurrentUserAccountNumber(ImportReservationActivity.this)));
			
			if(reservationResponse != null){
				//saving the newly added saved address and/or passenger
				savePassengerAndLocation(reservationData);
				if(reservationData.getNewCreditCard() != null){
					// A failed card upload is only logged, and the reservation still counts as
					// imported.
					try{
						SoapServices.addNewCreditCard(reservationData.getNewCreditCard());
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			return reservationResponse;
		}
		
		@Override
		protected void onPostExecute(ImportReservationResponse result) {
			// A null result shows a toast and closes the screen without showing any confirmation
			// data.
			if(result != null){
				ImportReservationActivity.this.findViewById(R.id.import_success).setVisibility(View.VISIBLE);
				ImportReservationActivity.this.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				showData(result);
				if(wasBookingReturnTrip){
					ImportReservationActivity.this.findViewById(R.id.return_trip_button).setVisibility(View.GONE);
				}
			}else{
				Toast.makeText(ImportReservationActivity.this, R.string.error_importing_reservation, Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
	
	
	
	
	
	
	
	
}
