/*
 * Keeps an airline's code and name, both set once in the constructor and never changed.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * An airline. toString gives the name, which the airline suggestions show.
 */
public class Airline {

	private String code;
	private String name;

	public Airline(String code, String name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
