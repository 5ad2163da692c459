/*
 * Holds a flag and a message, both fixed at construction; only the message has a getter.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * The service's answer to a request for login details: whether they were sent, and its message.
 */
public class RetrieveLoginInfoResponse {

	private boolean ok;
	private String message;

	public RetrieveLoginInfoResponse(boolean ok, String message) {
		this.ok = ok;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
