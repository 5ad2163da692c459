/*
 * Stand-in for ksoap2's Marshal (org.ksoap2.serialization): turns values of one class into the text
 * of an element.
 */
package org.ksoap2.serialization;

public interface Marshal {

	/**
	 * Returns the text, whereas the library's writeInstance writes to an XmlSerializer and returns
	 * nothing.
	 */
	String writeInstance(Object value);

	void register(SoapSerializationEnvelope envelope);
}
