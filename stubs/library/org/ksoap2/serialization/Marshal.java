/*
 * Stand-in for ksoap2's Marshal (org.ksoap2.serialization): turns values of one class into the text
 * of an element and back.
 */
package org.ksoap2.serialization;

public interface Marshal {

	Object readInstance(String text);

	String writeInstance(Object value);

	void register(SoapSerializationEnvelope envelope);
}
