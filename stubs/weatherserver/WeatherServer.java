/*
 * Stand-in for the weather service, which can't be had here: a small HTTP server (the JDK's) that
 * answers GET /weather?place=NAME with that place's feed from the data file it is started with, and
 * 404 for a place the file doesn't hold. The data file is a UTF-8 properties file: place = feed JSON.
 *
 * Start: java stubs/weatherserver/WeatherServer.java stubs/weatherserver/weather.properties [port]
 * (port 8765 by default, the one the weather URL setting names).
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public final class WeatherServer {
	public static final int DEFAULT_PORT = 8765;

	private final Properties feeds = new Properties();
	private final HttpServer server;

	public WeatherServer(String dataFile, int port) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			feeds.load(reader);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/weather", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String place = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("place=")) {
				place = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
			}
		}
		String feed = place == null ? null : feeds.getProperty(place);
		byte[] body = (feed == null ? "unknown place" : feed).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				feed == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(feed == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		new WeatherServer(args[0], port);
		System.out.println("weather stand-in on http://localhost:" + port + "/weather?place=...");
	}
}
