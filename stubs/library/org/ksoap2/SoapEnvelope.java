/*
 * Stand-in for the ksoap2 SOAP client library (org.ksoap2), which no registry here serves. Written
 * from this app's callers: only the members they use.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP envelope: it writes the request body and reads the reply that the transport carries.
 */
public abstract class SoapEnvelope {

	public static final int VER12 = 120;

	/** The whole request document. */
	public abstract String writeRequest();

	/** Reads the reply document; a SOAP fault throws. */
	public abstract void readResponse(String document) throws IOException;
}
