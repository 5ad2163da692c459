/*
 * Lists referral companies and records the user's choice in the shared reservation data, then
 * moves the reservation forward. The activity must call setReservationData before a row is tapped,
 * because every click path writes into that object. onCreateView hides the activity's right
 * navigation button, so the only way to advance is by choosing a row; each choice path shows the
 * button again and then calls the activity's rightNavigationButtonClicked. Choosing the row whose
 * name matches the localized "other" string opens a dialog where a company name can be typed in or
 * skipped.
 */
package com.ixtenia.limoanywhere.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.CompanyListAdapter;
import com.ixtenia.limoanywhere.entities.ReservationData;

/**
 * This fragment will show the user all the different companies to choose from
 *
 */
public class SelectCompanyFragment extends Fragment implements ReservationFragment {

    ViewGroup viewGroup;
    ReservationData reservationData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the main layout of the fragment
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_select_company, null);

        // Listeners are registered before the adapter is set, and both go on the same company_list
        // view found in the newly inflated layout.
        setUpListeners();

        ((ReservationActivity)getActivity()).hideRightNavigationButton();

        ((ListView)viewGroup.findViewById(R.id.company_list)).setAdapter(new CompanyListAdapter(this));

        return viewGroup;
    }


    /**
     * Method that will indiate to the fragment which listeners it must register
     */
    private void setUpListeners(){

        ((ListView)viewGroup.findViewById(R.id.company_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row object comes from whatever adapter the list holds. onCreateView sets
                // that adapter to a CompanyListAdapter, so this cast depends on that pairing.
                CompanyListAdapter.Company company = (CompanyListAdapter.Company)((Adapter)parent.getAdapter()).getItem(position);

                String otherKey = getString(R.string.other);

                // Matching uses exact string equality against the resource text, so any company
                // whose name equals that text also opens the dialog.
                if (company.getName().equals(otherKey)){
                    final EditText input = new EditText(getActivity());

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.type_in_referral_company);
                    builder.setView(input);
                    builder.setNeutralButton(R.string.skip, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skip stores null, so the reservation carries no referral company,
                            // and then advances the same way OK does.
                            reservationData.setRefferalCompanyName(null);

                            ((ReservationActivity)getActivity()).showRightNavigationButton();
                            ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
                        }
                    });
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text is stored as is, which gives an empty string if OK is
                            // pressed with no input.
                            reservationData.setRefferalCompanyName(input.getText().toString());

                            ((ReservationActivity)getActivity()).showRightNavigationButton();
                            ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
                        }
                    });
                    builder.create().show();

                } else {
                    // Named companies bypass the dialog and advance at once.
                    reservationData.setRefferalCompanyName(company.getName());
                    ((ReservationActivity)getActivity()).showRightNavigationButton();
                    ((ReservationActivity)getActivity()).rightNavigationButtonClicked(null);
                }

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
        return R.string.select_company;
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
