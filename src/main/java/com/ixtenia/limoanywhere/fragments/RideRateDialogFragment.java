/*
 * Builds a dialog from the rate-ride layout. Its send button reads the star rating and the
 * comment, adds the stored user's first and last name, and hands the three strings to
 * RateRideHttpRequest. Cancel only closes the dialog.
 */
package com.ixtenia.limoanywhere.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.soap.RateRideHttpRequest;
import com.ixtenia.limoanywhere.util.PrefsUtil;

/**
 * Asks for a rating and a comment on a ride and sends them, with the user's name, to the
 * mail-sending service.
 */
public class RideRateDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with a null parent. The click listener captures this same view and reads its
		// fields when send is pressed.
		final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_ride, null);
		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.rate_ride)
			.setView(view)
			.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The float rating is cast to int before it becomes text, so a fraction is
					// dropped: 3.5 stars is sent as "3".
					String rating = String.valueOf((int) ((RatingBar) view.findViewById(R.id.rating)).getRating());
					String comment = ((EditText) view.findViewById(R.id.comment)).getText().toString();
					// The sender's name is the first and last name from PrefsUtil joined by one
					// space.
					String fromName = PrefsUtil.getCurrentUserFirstName(getActivity()) + " " + PrefsUtil.getCurrentUserLastName(getActivity());
					// RateRideHttpRequest takes the rating, the comment and the sender's name, in that order.
					new RateRideHttpRequest().execute(rating, comment, fromName);
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create();
	}
}
