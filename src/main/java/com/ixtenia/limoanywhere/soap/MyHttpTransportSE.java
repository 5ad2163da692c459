/*
 * A thin HttpTransportSE subclass that only passes the endpoint URL to its parent; all sending
 * behaviour is inherited.
 */
package com.ixtenia.limoanywhere.soap;

import org.ksoap2.transport.HttpTransportSE;

/**
 * The transport SoapServices sends every call through, created with the configured endpoint.
 */
public class MyHttpTransportSE extends HttpTransportSE {

	public MyHttpTransportSE(String url) {
		super(url);
	}
}
