package com.calvetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * STAND-IN for the program's web server, which this bundle's UserManager calls and which is not
 * part of it. It serves the two pages UserManager reads, from a settings file (see
 * gpro-web.properties beside this folder):
 * <ul>
 * <li>/gpro/gpro/getUserHomePath.php?username=U answers user.U.home, or nothing for an unknown
 * user;</li>
 * <li>/gpro/db_settings/db_connection.php, a form POST of user=U&amp;pass=H, answers a KEY:VALUE
 * line for each db.KEY of the file when H is user.U.hash (case ignored), and nothing otherwise.</li>
 * </ul>
 * It listens on 127.0.0.1. On its own: java stubs/com/calvetro/stubs/GproWebServerStub.java PORT
 * SETTINGS_FILE
 */
public class GproWebServerStub {

	private final HttpServer server;
	private final Properties settings = new Properties();

	public GproWebServerStub(int port, String settingsFile) throws IOException {
		try (Reader in = new FileReader(settingsFile, StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/gpro/gpro/getUserHomePath.php",
				exchange -> answer(exchange, settings.getProperty(
						"user." + form(exchange.getRequestURI().getRawQuery()).get("username") + ".home", "")));
		server.createContext("/gpro/db_settings/db_connection.php", exchange -> answer(exchange,
				dbSettings(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
		server.start();
	}

	private String dbSettings(Map<String, String> query) {
		String hash = settings.getProperty("user." + query.get("user") + ".hash");
		StringBuilder lines = new StringBuilder();
		if (hash != null && hash.equalsIgnoreCase(query.get("pass"))) {
			for (String key : new TreeSet<>(settings.stringPropertyNames())) {
				if (key.startsWith("db.")) {
					lines.append(key.substring(3)).append(':').append(settings.getProperty(key)).append('\n');
				}
			}
		}
		return lines.toString();
	}

	private static Map<String, String> form(String query) {
		Map<String, String> values = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GproWebServerStub stub = new GproWebServerStub(Integer.parseInt(args[0]), args[1]);
		System.out.println("GPRO web server stand-in on http://127.0.0.1:" + stub.getPort());
	}

}
