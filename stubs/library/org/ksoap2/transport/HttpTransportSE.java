/*
 * Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport): posts the envelope's request to the
 * service URL with java.net.HttpURLConnection and hands the reply back to the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	protected final String url;
	/** When set before call(), the request and the reply are kept in the two dumps. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		String request = envelope.writeRequest();
		if (debug) {
			requestDump = request;
		}
		// No timeout is set, so connecting and reading can wait without limit; the library's
		// transport defaults to 20 seconds.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String reply = in == null ? "" : readAll(in);
			if (debug) {
				responseDump = reply;
			}
			if (status != HttpURLConnection.HTTP_OK) {
				// A plain IOException here, whereas the library throws HttpResponseException
				// holding the status code.
				throw new IOException("HTTP " + status + " from " + url);
			}
			envelope.readResponse(reply);
		} finally {
			connection.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
