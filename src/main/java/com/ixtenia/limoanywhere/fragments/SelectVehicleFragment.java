/*
 * Fetches vehicle types and rates for the current reservation off the main thread and shows them
 * in a list for the user to pick from. LoadRatesAndVehiclesTask switches the layout between the
 * progress, error and content panels. On success it hands both lists, plus this fragment, to a
 * RatesListAdapter. onStart starts a load only when no task is held, and onStop cancels and clears
 * a task that is still running. Leaving mid-load therefore triggers a new load on return, while a
 * finished load is kept. setReservationData must be called before the task runs, because the
 * background work reads it.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.RatesListAdapter;
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.VehicleType;
import com.ixtenia.limoanywhere.soap.SoapServices;
import com.ixtenia.limoanywhere.util.RatesUtils;

import java.util.List;

/**
 * This fragment will show all the different rates and vehicle types to the
 * user so that they can choose one and continue with the reservation
 *
 */
public class SelectVehicleFragment extends Fragment implements ReservationFragment {

    ViewGroup viewGroup;
    ReservationData reservationData;
    Button tryAgainButton;
    /**
     * Null until the first onStart. After a load completes it stays non-null, which stops onStart
     * from reloading.
     */
    LoadRatesAndVehiclesTask loadRatesTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main layout of the fragment
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_select_vehicle, null);

        tryAgainButton = (Button)viewGroup.findViewById(R.id.try_again_button);

        setUpListeners();

        ((ReservationActivity)getActivity()).hideRightNavigationButton();

        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadRatesTask == null){
            loadRatesTask = new LoadRatesAndVehiclesTask();
            loadRatesTask.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a RUNNING task is cancelled and dropped; a PENDING or FINISHED task is left in
        // place. cancel(true) may interrupt the background thread, and a cancelled AsyncTask skips
        // onPostExecute.
        if (loadRatesTask != null && loadRatesTask.getStatus().equals(AsyncTask.Status.RUNNING)){
            loadRatesTask.cancel(true);
            loadRatesTask = null;
        }
    }

    /**
     * Method that will indiate to the fragment which listeners it must register
     */
    private void setUpListeners(){
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the field with a new task without checking the old one, so a tap while
                // a load is running starts a second load.
                loadRatesTask = new LoadRatesAndVehiclesTask();
                loadRatesTask.execute();
            }
        });
    }

    @Override
    public void setReservationData(ReservationData reservationData) {
        this.reservationData = reservationData;
    }

    @Override
    public int getNextActionLabel() {
        return R.string.next;
    }

    @Override
    public int getTitle() {
        return R.string.select_vehicle;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void backButtonPressed() {
        // Do nothing
    }

    @Override
    public void menuWillHide() {

    }

    @Override
    public void menuWillShow() {

    }

    /**
     * Reads straight from the reservation data, so it depends on setReservationData having been
     * called first.
     */
    public int getNumberOfPassengers(){
        return reservationData.getNumberOfPassengers();
    }

    /**
     * Loads the rates and vehicles for the current reservation.
     */
    class LoadRatesAndVehiclesTask extends AsyncTask<Void,Void,List<Address>> {
        /**
         * Results are kept in these fields and read in onPostExecute. The task's declared result
         * type goes unused, and doInBackground returns null.
         */
        List<Rate> rates;
        List<VehicleType> vehicleTypes;

        @Override
        protected void onPreExecute() {
            viewGroup.findViewById(R.id.main_content).setVisibility(View.GONE);
            viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.VISIBLE);
            viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);
        }

        @Override
        protected List<Address> doInBackground(Void... params) {
            vehicleTypes = SoapServices.getVehicleTypes();
            rates = SoapServices.getRatesForCurrentReservation(reservationData);
            // Runs on the background thread after both service calls, and rates may still be null
            // at this point.
            RatesUtils.processRates(rates, getActivity(), reservationData);
            return null;
        }

        @Override
        protected void onPostExecute(List<Address> result) {

            // A null from either service call counts as a failure, which shows the error panel
            // holding the try-again button.
            if (rates == null || vehicleTypes == null){
                viewGroup.findViewById(R.id.main_content).setVisibility(View.GONE);
                viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
                viewGroup.findViewById(R.id.error_loading).setVisibility(View.VISIBLE);
            } else {
                viewGroup.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
                viewGroup.findViewById(R.id.main_progress_wheel).setVisibility(View.GONE);
                viewGroup.findViewById(R.id.error_loading).setVisibility(View.GONE);

                ((ListView)viewGroup.findViewById(R.id.rates_list)).setAdapter(new RatesListAdapter(vehicleTypes,rates,SelectVehicleFragment.this));
            }
        }
    }

}
