/*
 * Once registered on a SoapSerializationEnvelope, maps xsd:double to Double, so ksoap writes such
 * values as their toString text.
 */
package com.ixtenia.limoanywhere.util;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Lets ksoap write the double fields of the rate objects. The text is Double.toString, so the
 * decimal separator is always a point.
 */
public class MarshalDouble implements Marshal {

	@Override
	public String writeInstance(Object value) {
		// 112.5 is written as "112.5" and a whole 90 as "90.0", which is what the reservation
		// request tests look for.
		return value.toString();
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(SoapSerializationEnvelope.XSD, "double", Double.class, this);
	}
}
