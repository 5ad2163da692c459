/*
 * Holds one rate line's id, group, description, units, rate and line total. All are fixed at
 * construction, and the object is serializable.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;

/**
 * One item of a rate, such as the base rate or the gratuity, identified by its RateId.
 */
public class RateItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int rateId;
	private int groupId;
	private String rateDescription;
	private double units;
	private double rate;
	/**
	 * Stored as given. It is never computed from units times rate, so the two can differ.
	 */
	private double rateTotal;

	public RateItem(int rateId, int groupId, String rateDescription, double units, double rate, double rateTotal) {
		this.rateId = rateId;
		this.groupId = groupId;
		this.rateDescription = rateDescription;
		this.units = units;
		this.rate = rate;
		this.rateTotal = rateTotal;
	}

	public int getRateId() {
		return rateId;
	}

	public String getRateDescription() {
		return rateDescription;
	}

	public double getRate() {
		return rate;
	}

	public double getRateTotal() {
		return rateTotal;
	}
}
