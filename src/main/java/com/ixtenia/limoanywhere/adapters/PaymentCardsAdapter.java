/*
 * Adapts a list of payment entries to rows and routes a tap to UserPaymentDetailsFragment. The
 * list holds CreditCard objects, some of which are OtherPaymentMethod instances, and getView and
 * onItemClick both test for that subtype first. An OtherPaymentMethod row shows its method name
 * with no expiry date and calls otherPaymentMethodSelected. Any other card shows a masked number
 * with its expiry date and goes to cardSelected.
 */
package com.ixtenia.limoanywhere.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.CreditCard;
import com.ixtenia.limoanywhere.entities.OtherPaymentMethod;
import com.ixtenia.limoanywhere.fragments.UserPaymentDetailsFragment;

import java.util.List;

public class PaymentCardsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	
	Context context;
	List<CreditCard> cards;
	UserPaymentDetailsFragment fragment;
    
    public PaymentCardsAdapter(UserPaymentDetailsFragment fragment, List<CreditCard> cards) {
    	this.cards = cards;
    	this.fragment = fragment;
    	// The context comes from the fragment's activity at construction, so the fragment must be
    	// attached by then.
    	this.context = fragment.getActivity();
    }
    
    /**
     * Sets no fragment, so onItemClick has a target only when the fragment constructor was used.
     */
    public PaymentCardsAdapter(Context context, List<CreditCard> cards) {
    	this.cards = cards;
    	this.context = context;
    }
    
	public int getCount() {
		return this.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; clicks are resolved by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		
		final ViewHolder holder;
		
		if(convertView ==null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_payment_cards, container, false);
			holder = new ViewHolder();
			holder.creditCardNumber = (TextView)convertView.findViewById(R.id.credit_card_number);
			holder.creditCardExpirationDate = (TextView)convertView.findViewById(R.id.credit_card_expiration_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CreditCard card = (CreditCard)getItem(position);
		
		// The subtype test must come before the general case because every OtherPaymentMethod is
		// also a CreditCard.
		if(card instanceof OtherPaymentMethod) {
			OtherPaymentMethod opm = (OtherPaymentMethod)card;
			holder.creditCardNumber.setText(opm.getPaymentMethod());
			// Clearing the date matters because a recycled row may still show another card's
			// expiry.
			holder.creditCardExpirationDate.setText(null);
		} else {
			// Only the last four digits are shown, e.g. "**** **** **** 4242".
			holder.creditCardNumber.setText("**** **** **** " + card.getLastFourNumbers());
			holder.creditCardExpirationDate.setText(card.getExpDate());
		}
		
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final CreditCard cc = (CreditCard)getItem(position);
		
		// Uses the same subtype check as getView, so the callback matches what the row displayed.
		if(cc instanceof OtherPaymentMethod) {
			fragment.otherPaymentMethodSelected((OtherPaymentMethod) cc);
		} else {
			fragment.cardSelected(cc);
		}
	}
	
	static class ViewHolder {
		TextView creditCardNumber;
		TextView creditCardExpirationDate;
	}
}
