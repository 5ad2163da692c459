/*
 * Offers four service-type buttons and, on a tap, records the chosen type and moves the
 * reservation to the next step. Each listener writes the type into the shared ReservationData,
 * passes the same type to the activity's setServiceType, then calls rightNavigationButtonClicked
 * with a null view. setReservationData must be called before any tap, because every listener
 * writes to that object. validate always returns true, so this step never blocks progress on its
 * own.
 */
package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.entities.ReservationData;

/**
 * This is the fragment that lets the user choose which type of service they want to
 * book.
 *
 */
public class ServiceFragment extends Fragment implements ReservationFragment {

    ReservationData reservationData;
    ViewGroup viewGroup;

    @Override
    public void setReservationData(ReservationData reservationData) {
        this.reservationData = reservationData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the main layout of the fragment
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_service, null);

        // Listeners are attached each time the layout is inflated, so a recreated view gets fresh
        // listeners bound to the current viewGroup.
        setUpListeners();

        return viewGroup;
    }


    /**
     * Method that will indiate to the fragment which listeners it must register
     */
    private void setUpListeners(){
        // Each option is a ViewGroup used as a clickable button, and the cast relies on the layout
        // defining these ids as view groups.
        ViewGroup pointToPointButton = (ViewGroup)viewGroup.findViewById(R.id.point_to_point_button);
        pointToPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reservation data is updated first, then the activity is told the same type,
                // and only after that is the next step requested.
                reservationData.setServiceType(ReservationData.ServiceType.POINT_TO_POINT);
                ((ReservationActivity)getActivity()).setServiceType(ReservationData.ServiceType.POINT_TO_POINT);
                ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
            }
        });

        ViewGroup toAirportButton = (ViewGroup)viewGroup.findViewById(R.id.to_airport_button);
        toAirportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationData.setServiceType(ReservationData.ServiceType.TO_AIRPORT);
                ((ReservationActivity)getActivity()).setServiceType(ReservationData.ServiceType.TO_AIRPORT);
                ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
            }
        });

        ViewGroup fromAirportButton = (ViewGroup)viewGroup.findViewById(R.id.from_airport_button);
        fromAirportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationData.setServiceType(ReservationData.ServiceType.FROM_AIRPORT);
                ((ReservationActivity)getActivity()).setServiceType(ReservationData.ServiceType.FROM_AIRPORT);
                ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
            }
        });

        ViewGroup byTheHourButton = (ViewGroup)viewGroup.findViewById(R.id.by_the_hour_button);
        byTheHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationData.setServiceType(ReservationData.ServiceType.BY_THE_HOUR);
                ((ReservationActivity)getActivity()).setServiceType(ReservationData.ServiceType.BY_THE_HOUR);
                ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
            }
        });

    }

    @Override
    public int getNextActionLabel() {
        // Returns -1 rather than a string resource id, unlike the other steps, which return
        // R.string.next.
        return -1;
    }

    @Override
    public int getTitle() {
        return R.string.service_type;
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

}
