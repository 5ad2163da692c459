/*
 * Extends CreditCard with the full number, the card type, the holder's names and the state.
 * Inherited fields such as the last four digits and the billing address stay in the superclass.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * A new card typed in the payment step, with its full number and holder.
 */
public class FullCreditCard extends CreditCard {

	private static final long serialVersionUID = 1L;

	private String fullCardNumber;
	private String cardType;
	private String firstName;
	private String lastName;
	private String state;

	public FullCreditCard(int cardId, String lastFourNumbers, String expDate, String billingAddress, String zipCode, String city,
			String fullCardNumber, String cardType, String firstName, String lastName, String state) {
		// The last four digits are passed separately from the full number. Nothing here derives
		// one from the other, so callers must keep them consistent.
		super(cardId, lastFourNumbers, expDate, billingAddress, zipCode, city);
		this.fullCardNumber = fullCardNumber;
		this.cardType = cardType;
		this.firstName = firstName;
		this.lastName = lastName;
		this.state = state;
	}

	public String getFullCardNumber() {
		return fullCardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getState() {
		return state;
	}
}
