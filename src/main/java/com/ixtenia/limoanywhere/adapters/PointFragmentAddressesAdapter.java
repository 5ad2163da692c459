/*
 * Presents two result lists as one. Positions below the device count index addressesFromDevice;
 * the remaining positions index addressesFromGeocoder after that count is subtracted. getView and
 * onItemClick both go through getItem and branch on the item's type. Saved addresses are drawn
 * with the AddressesAdapter line helpers and geocoder results with Util.getAddressString, and a
 * tap calls the matching selection method on PointFragment.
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
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.fragments.PointFragment;
import com.ixtenia.limoanywhere.util.Util;

import java.util.List;

/**
 * The address search results: the matching addresses saved on the device first, then the
 * geocoder's. Either list may be null. A tap hands the address to the fragment.
 */
public class PointFragmentAddressesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	PointFragment fragment;
	List<Address> addressesFromDevice;
	List<android.location.Address> addressesFromGeocoder;

	public PointFragmentAddressesAdapter(PointFragment fragment, List<Address> addressesFromDevice, List<android.location.Address> addressesFromGeocoder) {
		this.fragment = fragment;
		this.addressesFromDevice = addressesFromDevice;
		this.addressesFromGeocoder = addressesFromGeocoder;
	}

	/**
	 * A null device list counts as zero rows, which keeps getCount and the offset in getItem
	 * consistent.
	 */
	private int deviceCount() {
		return addressesFromDevice == null ? 0 : addressesFromDevice.size();
	}

	@Override
	public int getCount() {
		return deviceCount() + (addressesFromGeocoder == null ? 0 : addressesFromGeocoder.size());
	}

	@Override
	public Object getItem(int position) {
		// Example: with 2 device and 3 geocoder addresses, getCount is 5. Position 1 is the second
		// device address, and position 3 is geocoder item 3 - 2 = 1.
		if (position < deviceCount()) {
			return addressesFromDevice.get(position);
		}
		// When the device list is null, deviceCount is 0, so every position maps straight into the
		// geocoder list.
		return addressesFromGeocoder.get(position - deviceCount());
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_address, parent, false);
		}
		Object item = getItem(position);
		// Geocoder rows put the whole address on the first line and clear the second, because a
		// recycled view may still hold a device row's text.
		if (item instanceof Address) {
			((TextView) convertView.findViewById(R.id.first_line)).setText(AddressesAdapter.firstLine((Address) item));
			((TextView) convertView.findViewById(R.id.second_line)).setText(AddressesAdapter.secondLine((Address) item));
		} else {
			((TextView) convertView.findViewById(R.id.first_line)).setText(Util.getAddressString((android.location.Address) item));
			((TextView) convertView.findViewById(R.id.second_line)).setText(null);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = getItem(position);
		// android.location.Address is a different class from the entity Address, so the instanceof
		// test sends each tap to exactly one of the fragment's two handlers.
		if (item instanceof Address) {
			fragment.userSelectedDeviceAddress((Address) item);
		} else {
			fragment.userSelectedGeocoderAddress((android.location.Address) item);
		}
	}
}
