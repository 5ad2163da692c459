/*
 * Stand-in for ksoap2's MarshalDate (org.ksoap2.serialization): writes java.util.Date as an
 * xsd:dateTime in local time.
 */
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MarshalDate implements Marshal {

	/**
	 * No zone or milliseconds, unlike the library's MarshalDate, which writes UTC ending in Z.
	 */
	private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	@Override
	public String writeInstance(Object value) {
		return new SimpleDateFormat(FORMAT).format((Date) value);
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(SoapSerializationEnvelope.XSD, "dateTime", Date.class, this);
	}
}
