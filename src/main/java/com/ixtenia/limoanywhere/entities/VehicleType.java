/*
 * Holds one vehicle type as a value set once by the constructor. Callers read its code, title,
 * image link and passenger capacity, and it is Serializable, so it can be carried inside a
 * serialized object such as an intent extra.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;

/**
 * A vehicle type of the fleet, with its capacities.
 */
public class VehicleType implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String title;
	private String imageUrl;
	private int passengerCapacity;
	private int luggageCapacity;

	public VehicleType(int id, String code, String title, String imageUrl, int passengerCapacity, int luggageCapacity) {
		this.id = id;
		this.code = code;
		this.title = title;
		this.imageUrl = imageUrl;
		this.passengerCapacity = passengerCapacity;
		this.luggageCapacity = luggageCapacity;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The reservation steps compare this with the passenger count: in the reservation tests the
	 * sedan is refused for 4 passengers and the SUV is accepted.
	 */
	public int getPassengerCapacity() {
		return passengerCapacity;
	}
}
