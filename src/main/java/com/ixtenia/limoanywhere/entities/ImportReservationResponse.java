/*
 * Holds three strings, fixed at construction and read back through getters, with no other
 * behaviour.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * What the service answers for an imported reservation: the passenger's names and the
 * confirmation number.
 */
public class ImportReservationResponse {

	private String firstName;
	private String lastName;
	/**
	 * Kept as a string, so the number is returned exactly as it was given.
	 */
	private String tripConfirmationNumber;

	public ImportReservationResponse(String firstName, String lastName, String tripConfirmationNumber) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.tripConfirmationNumber = tripConfirmationNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getTripConfirmationNumber() {
		return tripConfirmationNumber;
	}
}
