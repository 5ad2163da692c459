/*
 * Holds a card's id, last four digits, expiry, billing address, zip and city, all fixed at
 * construction. FullCreditCard and OtherPaymentMethod extend it, so either can be passed wherever
 * a CreditCard is expected.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;

/**
 * A card stored on the account. The service returns only the id, the last four digits and the
 * expiry date.
 */
public class CreditCard implements Serializable {

	/**
	 * Kept fixed so that serialized cards stay readable; change it only when the fields change
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private int cardId;
	private String lastFourNumbers;
	private String expDate;
	private String billingAddress;
	private String zipCode;
	private String city;

	public CreditCard(int cardId, String lastFourNumbers, String expDate, String billingAddress, String zipCode, String city) {
		this.cardId = cardId;
		this.lastFourNumbers = lastFourNumbers;
		this.expDate = expDate;
		this.billingAddress = billingAddress;
		this.zipCode = zipCode;
		this.city = city;
	}

	public int getCardId() {
		return cardId;
	}

	public String getLastFourNumbers() {
		return lastFourNumbers;
	}

	public String getExpDate() {
		return expDate;
	}

	public String getBillingAddress() {
		return billingAddress;
	}

	public String getZipCode() {
		return zipCode;
	}
}
