/*
 * Fits a non-card payment method into the CreditCard type by storing only its name.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * A payment method other than a card, such as the account's billing method or cash, listed with
 * the cards.
 */
public class OtherPaymentMethod extends CreditCard {

	private static final long serialVersionUID = 1L;

	private String paymentMethod;

	public OtherPaymentMethod(String paymentMethod) {
		// The card id is 0 and every card field is null, so callers must not read card details
		// from this object.
		super(0, null, null, null, null, null);
		this.paymentMethod = paymentMethod;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}
}
