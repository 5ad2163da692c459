/*
 * Shows the signed-in account's payment options in a list. onStart launches a background task that
 * fetches the account's credit cards by account id and its payment methods by account number,
 * merges them, and hands the list to showCreditCardsData on the UI thread. The single task field
 * is shared by onStart and onStop, so the load runs once unless it is cancelled while still
 * running. A null result closes the screen with an error toast.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.limoanywhere.adapters.PaymentCardsAdapter;
import com.ixtenia.limoanywhere.entities.AccountData;
import com.ixtenia.limoanywhere.entities.CreditCard;
import com.ixtenia.limoanywhere.entities.OtherPaymentMethod;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class BillingInfoActivity extends Activity{


	/**
	 * Null until onStart creates the task. It is set back to null only when onStop cancels a
	 * running task, so a task that already finished is not run again when the screen returns.
	 */
	LoadBillingInfoTask loadBillingInfoTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_billing_info);
		((TextView)this.findViewById(R.id.title_bar_title)).setText(R.string.billing_info);
		((Button)this.findViewById(R.id.left_navigation_button)).setVisibility(View.GONE);
		((Button)this.findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		if(loadBillingInfoTask == null){
			loadBillingInfoTask = new LoadBillingInfoTask();
			loadBillingInfoTask.execute();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(loadBillingInfoTask != null){
			// Only a running task is cancelled and cleared; a pending or finished task stays in
			// the field.
			if(loadBillingInfoTask.getStatus().equals(AsyncTask.Status.RUNNING)){
				loadBillingInfoTask.cancel(true);
				loadBillingInfoTask = null;
			}
		}
	}
	
	
	private void showCreditCardsData(List<CreditCard> creditCards){
		
		// An empty list shows the notice and hides the list instead of attaching an adapter with
		// no rows.
		if(creditCards.size() == 0){
			this.findViewById(R.id.no_billing_info_available_notice).setVisibility(View.VISIBLE);
			this.findViewById(R.id.payment_cards_list).setVisibility(View.GONE);
		}else{
			PaymentCardsAdapter adapter = new PaymentCardsAdapter(this, creditCards);
			ListView listView = (ListView)this.findViewById(R.id.payment_cards_list);
			listView.setAdapter(adapter);
		}
	}
	
	
	class LoadBillingInfoTask extends AsyncTask<Void, Void, List<CreditCard>>{

		@Override
		protected void onPreExecute() {
			BillingInfoActivity.this.findViewById(R.id.main_content).setVisibility(View.GONE);
			BillingInfoActivity.this.findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
		}
		
		@Override
		protected List<CreditCard> doInBackground(Void... params) {
			long accountid = PrefsUtil.getCurrentUserAccountId(BillingInfoActivity.this);
			long accountNumber = PrefsUtil.getCurrentUserAccountNumber(BillingInfoActivity.this);
			List<CreditCard> creditCards = SoapServices.getAccountCreditCards(accountid);
			/* add every payment method of the account other than "CC" as an extra entry */
			List<AccountData> accountDataList = SoapServices.getAccountsByAccountNumber(accountNumber);
			// When the accounts lookup returns null or an empty list, the credit card result
			// passes through unchanged, including a null one.
			if(accountDataList != null && accountDataList.size()>0){
				for(AccountData accountData : accountDataList){
					// Methods that are null, empty or "CC" in any letter case are skipped. For
					// example, methods "cc", "Cash" and "" add only one entry, for "Cash".
					if(accountData.getPaymentMethod() != null && !accountData.getPaymentMethod().equalsIgnoreCase("CC") && !accountData.getPaymentMethod().equalsIgnoreCase("")){
						// A null card list is replaced by an empty one, so other payment methods
						// still show even when the card lookup returned null.
						if(creditCards == null){
							creditCards = new ArrayList<CreditCard>();
						}
						creditCards.add(new OtherPaymentMethod(accountData.getPaymentMethod()));
					}
				}
				return creditCards;
			}
			return creditCards;
		}
		
		@Override
		protected void onPostExecute(List<CreditCard> result) {
			// Null comes only when the card lookup gave null and no other payment method was
			// added. The screen then closes instead of showing an empty list.
			if(result != null){
				BillingInfoActivity.this.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
				BillingInfoActivity.this.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				showCreditCardsData(result);
			}else{
				BillingInfoActivity.this.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
				Toast.makeText(BillingInfoActivity.this, R.string.get_billing_data_error, Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	
	
	
}
