/*
 * Holds one reservation's trip id, pickup date and time, codes, passenger names, status, total and
 * routing items as a mutable bean. Fields start as null or zero and are filled through setters.
 * The routing list is created with the object and has no setter, so callers add to the list that
 * getRoutingItems returns.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reservation of the account, as the search returns it. It travels to the details screen in an
 * Intent.
 */
public class Ride implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idTrip;
	/**
	 * Pickup date and time are kept as separate strings, stored as received and never parsed here.
	 */
	private String pickupDate, pickupTime, tripCode, tripConfNumber, passengerFirstName, passengerLastName, tripStatusCode;
	private double total;
	/**
	 * Serializing a Ride also serializes this list, so every RoutingItem in it must be
	 * serializable, or writing the Ride fails.
	 */
	private List<RoutingItem> routingItems = new ArrayList<RoutingItem>();

	public int getIdTrip() {
		return idTrip;
	}

	public void setIdTrip(int idTrip) {
		this.idTrip = idTrip;
	}

	public String getPickupDate() {
		return pickupDate;
	}

	public void setPickupDate(String pickupDate) {
		this.pickupDate = pickupDate;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public String getTripCode() {
		return tripCode;
	}

	public void setTripCode(String tripCode) {
		this.tripCode = tripCode;
	}

	public String getTripConfNumber() {
		return tripConfNumber;
	}

	public void setTripConfNumber(String tripConfNumber) {
		this.tripConfNumber = tripConfNumber;
	}

	public String getPassengerFirstName() {
		return passengerFirstName;
	}

	public void setPassengerFirstName(String passengerFirstName) {
		this.passengerFirstName = passengerFirstName;
	}

	public String getPassengerLastName() {
		return passengerLastName;
	}

	public void setPassengerLastName(String passengerLastName) {
		this.passengerLastName = passengerLastName;
	}

	public String getTripStatusCode() {
		return tripStatusCode;
	}

	public void setTripStatusCode(String tripStatusCode) {
		this.tripStatusCode = tripStatusCode;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	/**
	 * Returns the ride's own list, not a copy, so changes made through it change the ride.
	 */
	public List<RoutingItem> getRoutingItems() {
		return routingItems;
	}
}
