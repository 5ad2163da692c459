/*
 * Carries an account's profile as twelve strings, fixed at construction and read only through
 * getters.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * An account's profile, as the account forms send it and the service returns it. Fields the
 * service or the form does not supply are null.
 */
public class AccountData {

	/**
	 * password and confirmedPassword are kept separately; this class never compares them.
	 */
	private String firstName, lastName, address, city, zip, country, phone, username, email, password, confirmedPassword, paymentMethod;

	/**
	 * The arguments follow the field order. All twelve are strings, so swapping two of them, such
	 * as username and email, still compiles without any error.
	 */
	public AccountData(String firstName, String lastName, String address, String city, String zip, String country, String phone,
			String username, String email, String password, String confirmedPassword, String paymentMethod) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.address = address;
		this.city = city;
		this.zip = zip;
		this.country = country;
		this.phone = phone;
		this.username = username;
		this.email = email;
		this.password = password;
		this.confirmedPassword = confirmedPassword;
		this.paymentMethod = paymentMethod;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getZip() {
		return zip;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getConfirmedPassword() {
		return confirmedPassword;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}
}
