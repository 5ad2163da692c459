/*
 * Holds one street address as fields set only in the constructor. The boxed id and accountId may
 * be null, and the getters expose only the six text parts.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * A street address, from the service or saved on the device. The id and account id are set only
 * for saved ones.
 */
public class Address {

	private Long id;
	private Long accountId;
	private String address1, address2, city, state, zip, country;

	/**
	 * The argument order follows the table columns, id and account_id first, which is how
	 * DAO.loadAllAddressesForUser passes them.
	 */
	public Address(Long id, Long accountId, String address1, String address2, String city, String state, String zip, String country) {
		this.id = id;
		this.accountId = accountId;
		this.address1 = address1;
		this.address2 = address2;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country = country;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getCountry() {
		return country;
	}
}
