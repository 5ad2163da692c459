package com.ixtenia.limoanywhere.fragments;

import com.ixtenia.limoanywhere.entities.ReservationData;

/**
 * Interface that defines fragments that are used in the reservation
 *
 */
public interface ReservationFragment {

    /**
     * Sets the reservation data for the reservation
     * @param reservationData the current reservation data
     */
    void setReservationData(ReservationData reservationData);

    /**
     * @return label for the right navigation button
     */
    int getNextActionLabel();

    /**
     * @return title to use for the action bar
     */
    int getTitle();

    /**
     * This method gets called when the back button has been pressed
     */
    void backButtonPressed();

    /**
     * @return true if the reservation data is valid
     */
    boolean validate();

    /**
     * Will get called when the menu will hide
     */
    void menuWillHide();

    /**
     * Will get called when the menu will show
     */
    void menuWillShow();
}
