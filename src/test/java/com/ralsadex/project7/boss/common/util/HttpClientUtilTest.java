/*
 * Runs HttpClientUtil's synchronous and asynchronous GET and POST helpers against an in-process
 * HttpServer. A fresh server is started before each test and stopped after it. Three contexts
 * serve fixed text, a 404 and an echo of the POSTed form. Each result is compared with the exact
 * string or bytes the server sent.
 */
package com.ralsadex.project7.boss.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs HttpClientUtil against a local server on the loopback address that the build's hosts file
 * gives the stand-in server's name (127.0.0.1 unless -Dhosts.file says otherwise).
 */
public class HttpClientUtilTest {

	private HttpServer server;
	private String base;

	/**
	 * Sets the content length before writing the body; the body is sent as UTF-8.
	 */
	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Before
	public void start() throws IOException {
		InetAddress host = InetAddress.getByName("game.api.gamestore.example");
		server = HttpServer.create(new InetSocketAddress(host, 0), 0);
		server.createContext("/text", ex -> reply(ex, 200, "hello boss"));
		server.createContext("/missing", ex -> reply(ex, 404, "no"));
		server.createContext("/form", ex -> {
			try (InputStream in = ex.getRequestBody()) {
				// Form bodies are percent-encoded and so pure ASCII; URLDecoder with UTF-8
				// restores the Chinese values, and the method is echoed so tests see "POST".
				String body = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
				reply(ex, 200, ex.getRequestMethod() + " " + URLDecoder.decode(body, "UTF-8"));
			}
		});
		server.start();
		// Uses the resolved address rather than the name.
		base = "http://" + host.getHostAddress() + ":" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Stops at once, with no delay for open exchanges.
		server.stop(0);
	}

	@Test
	public void synchronousCalls() {
		assertEquals("hello boss", HttpClientUtil.getHttp(base + "/text"));
		assertArrayEquals("hello boss".getBytes(StandardCharsets.UTF_8), HttpClientUtil.getHttpBytes(base + "/text"));
		// On a 404, getHttp returns an empty string while getHttpBytes returns null.
		assertEquals("", HttpClientUtil.getHttp(base + "/missing"));
		assertNull(HttpClientUtil.getHttpBytes(base + "/missing"));
		org.apache.commons.httpclient.NameValuePair[] params = {
				new org.apache.commons.httpclient.NameValuePair("a", "1"),
				new org.apache.commons.httpclient.NameValuePair("b", "游戏") };
		assertEquals("POST a=1&b=游戏", HttpClientUtil.postHttp(base + "/form", params));
	}

	@Test
	public void asynchronousCalls() throws Exception {
		// The asynchronous GET still returns the body to the caller, and "" on a 404.
		assertEquals("hello boss", HttpClientUtil.getAsynHttp(base + "/text"));
		assertEquals("", HttpClientUtil.getAsynHttp(base + "/missing"));
		NameValuePair[] params = { new BasicNameValuePair("id", "7"), new BasicNameValuePair("name", "盒子") };
		assertEquals("POST id=7&name=盒子", HttpClientUtil.postAsynHttp(base + "/form", params));
	}
}
