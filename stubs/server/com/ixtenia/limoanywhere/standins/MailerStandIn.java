/*
 * Stand-in for the mail-sending service that soap/RateRideHttpRequest posts ride ratings to, which
 * can't be had here. A small HTTP server on 127.0.0.1 that takes the form and keeps each message it
 * is asked to send in an outbox, which a run reads with outbox() or a GET of the same address.
 */
package com.ixtenia.limoanywhere.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MailerStandIn {

	private final List<Map<String, String>> outbox = new ArrayList<Map<String, String>>();
	private HttpServer server;

	public MailerStandIn start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/send", this::handle);
		server.start();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/send";
	}

	public void stop() {
		server.stop(0);
	}

	/** The messages sent so far, each as its form fields, oldest first. */
	public synchronized List<Map<String, String>> outbox() {
		return new ArrayList<Map<String, String>>(outbox);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		StringBuilder reply = new StringBuilder();
		if (exchange.getRequestMethod().equals("POST")) {
			Map<String, String> message = new LinkedHashMap<String, String>();
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				message.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			if (message.containsKey("To") && message.containsKey("Body")) {
				synchronized (this) {
					outbox.add(message);
				}
				reply.append("sent");
			} else {
				status = 400;
				reply.append("To and Body are required");
			}
		} else {
			for (Map<String, String> message : outbox()) {
				reply.append(message).append('\n');
			}
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
