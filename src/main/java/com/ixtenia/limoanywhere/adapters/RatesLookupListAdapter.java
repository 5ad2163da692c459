/*
 * Builds the rows of an available-rates list. When any rate has a nonzero total, each such rate
 * becomes a priced row for its matching vehicle. Otherwise the list is a leading message row
 * followed by one unpriced row per vehicle. hasRates, set once in the constructor, tells getView
 * whether position 0 is that message. Rows reuse a ViewHolder, and a row's button hands its
 * SimpleRate to the hosting ReservationActivity.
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

import com.androidquery.AQuery;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.fragments.AvailableRatesFragment;

import java.util.ArrayList;
import java.util.List;

public class RatesLookupListAdapter extends BaseAdapter {

  private AvailableRatesFragment fragment;

  private AQuery aq;

  private List<SimpleRate> listRates;
  private ReservationData reservationData;

  /**
   * True only when at least one rate has a nonzero total; otherwise it stays false, including when
   * there are no vehicles and so no rows.
   */
  private boolean hasRates;

  /* Rates from the server. If rate.total is 0, it is not added to the list. */
  public RatesLookupListAdapter(List<VehicleType> listVehicles, List<Rate> listRates, AvailableRatesFragment fragment, ReservationData reservationData) {
    this.fragment = fragment;
    this.reservationData = reservationData;

    this.listRates = new ArrayList<SimpleRate>();
    VehicleType vehicle;

    // Only totals of exactly 0 are dropped, so negative totals are kept: totals 0, 80 and -5 leave
    // 80 and -5.
    List<Rate> availableRates = new ArrayList<Rate>();
    if (listRates != null) {
      for (Rate rate : listRates) {
        if (rate.getTotal() != 0) {
          availableRates.add(rate);
        }
      }
    }

    // Vehicles are not removed here as they are in RatesListAdapter, so two rates with the same
    // code both get rows.
    if (availableRates.size() > 0) {
      hasRates = true;

      for (Rate rate : availableRates) {
        vehicle = findVehicleTypeForServerRate(rate, listVehicles);
        // A rate for a vehicle type that is not listed has no row.
        if (vehicle == null) continue;
        SimpleRate priceRate = new SimpleRate((int) rate.getTotal(), vehicle.getTitle(), vehicle.getPassengerCapacity(),
            vehicle.getImageUrl(), vehicle, rate.getRateItems());
        this.listRates.add(priceRate);
      }
    } else {
      // listVehicles must be non-null on this path. If it is empty, the adapter has no rows at
      // all, not even the message.
      if (listVehicles.size() > 0) {

        // No rates available
        SimpleRate simpleRate = new SimpleRate(-1, null, -1, null, null, null);
        // The placeholder holds index 0, so vehicle rows start at 1 and getCount is the vehicle
        // count plus one: 3 vehicles give 4 rows.
        this.listRates.add(simpleRate);

        for (VehicleType veh : listVehicles) {
          SimpleRate rate = new SimpleRate(0, veh.getTitle(), veh.getPassengerCapacity(),
              veh.getImageUrl(), veh, null);
          this.listRates.add(rate);
        }
      }
    }
  }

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

    // The message row is a new TextView on each call and is never taken from convertView.
    if (!hasRates && position == 0) {
      TextView noRatesText = new TextView(fragment.getActivity());
      noRatesText.setPadding(20, 20, 20, 20);
      noRatesText.setTextColor(fragment.getActivity().getResources().getColor(R.color.overview_title_text_color));
      noRatesText.setText(R.string.no_available_rates);
      return noRatesText;

    } else {
      // A recycled TextView is the old message row and carries no ViewHolder tag, so a real row is
      // inflated in its place.
      if (convertView == null || convertView instanceof TextView) {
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

      // Html.fromHtml renders any markup in the vehicle title as styled text.
      holder.vehicleName.setText(Html.fromHtml(simpleRate.getVehicleName()));
      holder.paxNumber.setText(String.valueOf(simpleRate.getPaxNumber()));

      aq = new AQuery(fragment.getActivity(), convertView);
      holder.vehicleImage = aq.id(R.id.vehicle_image).image(simpleRate.getVehicleImageUrl()).getImageView();

      // On this adapter a price of 0 occurs only for the unpriced rows added when no rate was
      // available.
      if (simpleRate.getPrice() == 0) {
        holder.actionButton.setText(R.string.book_now);
      } else {
        holder.actionButton.setText("$ " + simpleRate.getPrice());
      }
      // No passenger-capacity check is made here, unlike RatesListAdapter; any row can be
      // selected.
      holder.actionButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          ((ReservationActivity) fragment.getActivity()).showRightNavigationButton();
          ((ReservationActivity) fragment.getActivity()).rightNavigationButtonClicked(null);
          ((ReservationActivity) fragment.getActivity()).setSelectedSimpleRate(simpleRate);
        }
      });
    }
    return convertView;
  }

}
