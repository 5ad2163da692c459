/*
 * Adapts a list of Address entities to list rows, filling the two text lines of list_item_address
 * for each position. The static firstLine and secondLine helpers build each line by joining only
 * the non-empty parts with a comma and a space. PointFragmentAddressesAdapter reuses these helpers
 * for addresses saved on the device, so both lists show saved addresses the same way.
 */
package com.ixtenia.limoanywhere.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.Address;

import java.util.List;

/**
 * Shows each address as two lines: the street lines, then city, state, zip and country.
 */
public class AddressesAdapter extends BaseAdapter {

	Activity activity;
	List<Address> addresses;

	public AddressesAdapter(Activity activity, List<Address> addresses) {
		this.activity = activity;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a view is inflated only when the list has none to reuse. Both
		// lines are always overwritten below, so no text from an earlier row remains.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_address, parent, false);
		}
		Address address = (Address) getItem(position);
		((TextView) convertView.findViewById(R.id.first_line)).setText(firstLine(address));
		((TextView) convertView.findViewById(R.id.second_line)).setText(secondLine(address));
		return convertView;
	}

	/**
	 * The street line, followed by the second line when there is one.
	 */
	static String firstLine(Address address) {
		return join(", ", address.getAddress1(), address.getAddress2());
	}

	static String secondLine(Address address) {
		// For example, city "Austin", state null, zip "" and country "US" give "Austin, US". When
		// every part is null or empty the result is the empty string.
		return join(", ", address.getCity(), address.getState(), address.getZip(), address.getCountry());
	}

	/**
	 * Joins the parts that are neither null nor empty.
	 */
	private static String join(String separator, String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				// The separator goes only between kept parts, never before the first one or after
				// the last.
				if (text.length() > 0) {
					text.append(separator);
				}
				text.append(part);
			}
		}
		return text.toString();
	}
}
