/*
 * Describes one stop of a route: its address parts, numeric id and position, a type, a name and
 * three free misc strings. Every field is public and also has a getter and setter, so code may
 * read or write either way, and the accessors add no checks. It implements Serializable with a
 * fixed serialVersionUID, so Java serialization can store it.
 */
package com.ixtenia.limoanywhere.entities;

import java.io.Serializable;

public class RoutingItem implements Serializable {

	/**
	 * Java deserialization compares this value with the one recorded in the stream and rejects a
	 * mismatch.
	 */
	private static final long serialVersionUID = 1L;
	
	public String getLocationType() {
		return locationType;
	}
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
	public String getRiAddr1() {
		return riAddr1;
	}
	public void setRiAddr1(String riAddr1) {
		this.riAddr1 = riAddr1;
	}
	public String getRiAddr2() {
		return riAddr2;
	}
	public void setRiAddr2(String riAddr2) {
		this.riAddr2 = riAddr2;
	}
	public String getRiCity() {
		return riCity;
	}
	public void setRiCity(String riCity) {
		this.riCity = riCity;
	}
	public String getRiState() {
		return riState;
	}
	public void setRiState(String riState) {
		this.riState = riState;
	}
	public String getRiCountry() {
		return riCountry;
	}
	public void setRiCountry(String riCountry) {
		this.riCountry = riCountry;
	}
	public String getRiZip() {
		return riZip;
	}
	public void setRiZip(String riZip) {
		this.riZip = riZip;
	}
	public int getRiId() {
		return riId;
	}
	public void setRiId(int riId) {
		this.riId = riId;
	}
	public String getRiType() {
		return riType;
	}
	public void setRiType(String riType) {
		this.riType = riType;
	}
	public int getRiPosition() {
		return riPosition;
	}
	public void setRiPosition(int riPosition) {
		this.riPosition = riPosition;
	}
	public String getRiMisc1() {
		return riMisc1;
	}
	public void setRiMisc1(String riMisc1) {
		this.riMisc1 = riMisc1;
	}
	public String getRiMisc2() {
		return riMisc2;
	}
	public void setRiMisc2(String riMisc2) {
		this.riMisc2 = riMisc2;
	}
	public String getRiMisc3() {
		return riMisc3;
	}
	public void setRiMisc3(String riMisc3) {
		this.riMisc3 = riMisc3;
	}
	public String getRiName() {
		return riName;
	}
	public void setRiName(String riName) {
		this.riName = riName;
	}
	public String locationType,riAddr1,riAddr2,riCity,riState,riCountry,riZip,riType,riMisc1,riMisc2,riMisc3,riName;
	/**
	 * Both ints default to 0 when the no-argument constructor is used, so 0 cannot be told apart
	 * from an unset id or position.
	 */
	public int riId,riPosition;
	
	/**
	 * Argument order differs from the field declaration. riId follows riZip, then riType and
	 * riPosition come before the misc strings and riName. Many adjacent parameters are Strings, so
	 * a swapped pair still compiles and is silently stored in the wrong field.
	 */
	public RoutingItem(String locationType, String riAddr1, String riAddr2,
			String riCity, String riState, String riCountry, String riZip,
			int riId, String riType, int riPosition, String riMisc1,
			String riMisc2, String riMisc3, String riName) {
		super();
		this.locationType = locationType;
		this.riAddr1 = riAddr1;
		this.riAddr2 = riAddr2;
		this.riCity = riCity;
		this.riState = riState;
		this.riCountry = riCountry;
		this.riZip = riZip;
		this.riId = riId;
		this.riType = riType;
		this.riPosition = riPosition;
		this.riMisc1 = riMisc1;
		this.riMisc2 = riMisc2;
		this.riMisc3 = riMisc3;
		this.riName = riName;
	}
	
	
	/**
	 * Leaves every String null and riId and riPosition at 0, for callers that fill the fields one
	 * by one through setters or directly.
	 */
	public RoutingItem() {
		super();
	}
	
	
}
