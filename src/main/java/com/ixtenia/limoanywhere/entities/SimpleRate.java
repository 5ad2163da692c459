/*
 * Serializable holder for one priced vehicle option: price, vehicle name and image URL, paxNumber,
 * the VehicleType and its RateItem list.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;
import java.util.List;

public class SimpleRate implements Serializable {
	/**
	 * Fixed at 1; a serialized copy whose class declares a different value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int price;
	private String vehicleName;
	private int paxNumber;
	private VehicleType vehicle;
	private String vehicleImageUrl;
	/**
	 * Java serialization writes this list along with its VehicleType, so any non-null element or
	 * vehicle must be Serializable or writing throws NotSerializableException.
	 */
	private List<RateItem> rateItems;
	
	public SimpleRate(int price, String vehicleName, int paxNumber,
			String vehicleImageUrl, VehicleType vehicle, List<RateItem> items) {
		this.price = price;
		this.vehicleName = vehicleName;
		this.paxNumber = paxNumber;
		this.vehicleImageUrl = vehicleImageUrl;
		this.vehicle = vehicle;
		// The list is stored by reference, so later changes to the caller's list show up here.
		this.rateItems = items;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public int getPaxNumber() {
		return paxNumber;
	}

	public void setPaxNumber(int paxNumber) {
		this.paxNumber = paxNumber;
	}

	public String getVehicleImageUrl() {
		return vehicleImageUrl;
	}

	public void setVehicleImageUrl(String vehicleImageUrl) {
		this.vehicleImageUrl = vehicleImageUrl;
	}

	public VehicleType getVehicle() {
		return vehicle;
	}

	public void setVehicle(VehicleType vehicle) {
		this.vehicle = vehicle;
	}

	public List<RateItem> getRateItems() {
		return rateItems;
	}

	public void setRateItems(List<RateItem> rateItems) {
		this.rateItems = rateItems;
	}
}
