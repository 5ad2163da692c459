/*
 * Builds the rows of a vehicle-selection list by pairing server rates with vehicle types, then
 * shows each row with a name, a passenger count, an image and an action button. The constructor
 * turns each rate into a priced row for its matching vehicle and removes that vehicle from the
 * given list. Vehicles left over become unpriced rows, unless two configuration flags together
 * turn them off. getView reuses row views through ViewHolder. The button either warns that the
 * vehicle is too small or hands the row to the ReservationActivity that hosts the fragment.
 */
package com.ixtenia.limoanywhere.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.fragments.SelectVehicleFragment;

import java.util.ArrayList;
import java.util.List;

public class RatesListAdapter extends BaseAdapter {

	private SelectVehicleFragment fragment;

	private AQuery aq;

	private List<SimpleRate> listRates;

	/**
	 * When listVehicles is null the adapter has no rows; when it is non-null, listRates must be
	 * non-null too, since its size is read.
	 */
	public RatesListAdapter(List<VehicleType> listVehicles, List<Rate> listRates, SelectVehicleFragment fragment) {
		this.fragment = fragment;

		this.listRates = new ArrayList<SimpleRate>();
    VehicleType vehicle;
    
		if (listVehicles != null) {
			if (listRates.size() > 0) {
			  for (Rate rate : listRates) {
			    vehicle = findVehicleTypeForServerRate(rate, listVehicles);
			    // A rate for an unlisted vehicle, or a second rate for one already listed, has no row.
			    if (vehicle == null) continue;
			    // The matched vehicle is taken out of the caller's own list. This is what makes a
			    // later rate with the same code find nothing, and it keeps the vehicle out of the
			    // unpriced pass below.
			    listVehicles.remove(vehicle);
			    
		      // The total is cast to int, so the fraction is dropped: a total of 49.99 becomes a
		      // price of 49.
		      SimpleRate priceRate = new SimpleRate((int) rate.getTotal(), vehicle.getTitle(), vehicle.getPassengerCapacity(), 
		              vehicle.getImageUrl(), vehicle, rate.getRateItems());
		      this.listRates.add(priceRate);
			  }
			}
			
			// Unpriced rows are skipped only when SHOW_ONLY_CALCULATED_PRICES and
			// WAS_PRICES_CALCULATED are both true; any other combination adds them.
			if (!AppConfiguration.SHOW_ONLY_CALCULATED_PRICES || !AppConfiguration.WAS_PRICES_CALCULATED) {
	      if (listVehicles.size() > 0) {
	        for (VehicleType veh : listVehicles) {
	          SimpleRate rate = new SimpleRate(0, veh.getTitle(), veh.getPassengerCapacity(), 
	                  veh.getImageUrl(), veh, null);
	          this.listRates.add(rate);
	        }
	      }
	    }
		}
	}
	
	/**
	 * Linear search that returns the first vehicle whose code equals the rate's code, or null if
	 * none does; the rate's code must be non-null because equals is called on it.
	 */
	private VehicleType findVehicleTypeForServerRate(Rate rate, List<VehicleType> listVehicleTypes) {
	  VehicleType toReturn = null;
	  for (VehicleType v : listVehicleTypes) {
      if (rate.getVehTypeCode().equals(v.getCode())) {
        toReturn = v;
        break;
      }
    }
	  return toReturn;
	}

	@Override
	public int getCount() {
		return listRates.size();
	}

	@Override
	public Object getItem(int position) {
    return listRates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id; every position reports 0.
		return 0;
	}

	public static class ViewHolder {
		TextView vehicleName;
		TextView paxNumber;
		ImageView vehicleImage;
		Button actionButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  
		// A holder is built only when a view is inflated; recycled views already carry theirs in
		// the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_rates, parent, false);
			ViewHolder holder = new ViewHolder();

			holder.vehicleName = (TextView) convertView.findViewById(R.id.vehicle_name);
			holder.paxNumber = (TextView) convertView.findViewById(R.id.pax_number);
			holder.vehicleImage = (ImageView) convertView.findViewById(R.id.vehicle_image);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);

			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		final SimpleRate simpleRate = (SimpleRate) getItem(position);

		holder.vehicleName.setText(Html.fromHtml(simpleRate.getVehicleName()));
		holder.paxNumber.setText(String.valueOf(simpleRate.getPaxNumber()));

		// A fresh AQuery is bound to this row on every call and loads the image for the row's URL
		// into vehicle_image.
		aq = new AQuery(fragment.getActivity(), convertView);
		holder.vehicleImage = aq.id(R.id.vehicle_image).image(simpleRate.getVehicleImageUrl()).getImageView();

		// A price of 0 marks a vehicle with no server rate, so the button shows the book-now text;
		// otherwise it shows the amount, e.g. "$ 49".
		if (simpleRate.getPrice() == 0) {
			holder.actionButton.setText(R.string.book_now);
		} else {
			holder.actionButton.setText("$ " + simpleRate.getPrice());
		}
		holder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int passengerCapacity = simpleRate.getVehicle().getPassengerCapacity();
				// With a capacity of 4 and 6 passengers the toast is shown and nothing is
				// selected; with equal numbers the row is accepted.
				if (passengerCapacity < fragment.getNumberOfPassengers()) {
					Toast.makeText(fragment.getActivity(), R.string.maximum_capacity, Toast.LENGTH_LONG).show();
				} else {

          ((ReservationActivity) fragment.getActivity()).showRightNavigationButton();
          ((ReservationActivity) fragment.getActivity()).rightNavigationButtonClicked(null);
          ((ReservationActivity) fragment.getActivity()).setSelectedSimpleRate(simpleRate);
        }
			}
		});
		return convertView;
	}

}
