/*
 * Holds one vehicle type's description, code, total and minimum hours from the constructor. The
 * total and the list of rate items can be replaced later through setters.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.List;

/**
 * One vehicle type's price for the current reservation, with the items it is made of.
 */
public class Rate {

	private String description;
	private String vehTypeCode;
	private double total;
	private double minHours;
	/**
	 * Stays null until setRateItems is called, because the constructor does not set it.
	 */
	private List<RateItem> rateItems;

	public Rate(String description, String vehTypeCode, double total, double minHours) {
		this.description = description;
		this.vehTypeCode = vehTypeCode;
		this.total = total;
		this.minHours = minHours;
	}

	public String getVehTypeCode() {
		return vehTypeCode;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public List<RateItem> getRateItems() {
		return rateItems;
	}

	public void setRateItems(List<RateItem> rateItems) {
		this.rateItems = rateItems;
	}
}
