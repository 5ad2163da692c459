/*
 * Holds reservation status codes as shared string constants.
 */
package com.ixtenia.limoanywhere.util;

public class Constants {
	
	
	public static final String RESERVATION_STATUS_NEW = "NEW";
	public static final String RESERVATION_STATUS_STL = "STL";

}
