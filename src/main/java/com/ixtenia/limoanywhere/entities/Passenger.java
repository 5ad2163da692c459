/*
 * Holds a passenger's first and last name, phone and email, all set once.
 * DAO.loadAllPassangersForUser builds one Passenger per row of the passengers table, passing the
 * values in this order.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * A passenger saved on the device for an account.
 */
public class Passenger {

	private String firstName;
	private String lastName;
	private String phone;
	private String email;

	public Passenger(String firstName, String lastName, String phone, String email) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
