/*
 * Holds an airport's id, code and name, and can be serialized.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;

/**
 * An airport. Two airports are equal when their ids are, so a copy that travelled in an Intent
 * still matches the one in a list.
 */
public class Airport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String name;

	public Airport(int id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		// Code and name are ignored, so two airports with the same id but different names are
		// equal.
		return other instanceof Airport && ((Airport) other).id == id;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals, so airports behave correctly as
		// keys in hash-based collections.
		return id;
	}
}
