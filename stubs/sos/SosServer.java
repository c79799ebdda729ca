// Stand-in for an SOS server (none can be had here): a small HTTP server on 127.0.0.1 that answers
// GetObservation with the stored O&M document observation<N>.xml of a folder (stubs/sos by default).
package sos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SosServer {
	/**
	 * Arguments: the port, then optionally the folder of the observation documents.
	 */
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/sos");
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		System.out.println("SOS stand-in at http://127.0.0.1:" + port + "/cgi-bin/sos");
	}

	static void answer(HttpExchange exchange, Path folder) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyAndValue = pair.split("=", 2);
			query.put(URLDecoder.decode(keyAndValue[0], StandardCharsets.UTF_8),
					keyAndValue.length == 2 ? URLDecoder.decode(keyAndValue[1], StandardCharsets.UTF_8) : "");
		}
		String id = query.get("observation_id");
		if (!exchange.getRequestMethod().equals("GET")
				|| !exchange.getRequestURI().getPath().equals("/cgi-bin/sos")
				|| !"GetObservation".equals(query.get("request"))
				|| !"0.1.2".equals(query.get("version")) || id == null) {
			send(exchange, 400, "text/plain",
					"Only GET /cgi-bin/sos?request=GetObservation&version=0.1.2&observation_id=N is served\n");
		} else if (!id.matches("[0-9]+") || !Files.isRegularFile(folder.resolve("observation" + id + ".xml"))) {
			send(exchange, 404, "text/plain", "Unknown observation_id " + id + "\n");
		} else {
			// The reply is the stored file returned unchanged, and query parameters other than
			// request, version and observation_id are ignored. A real SOS server builds its
			// GetObservation response from the request's filters and data store.
			send(exchange, 200, "text/xml", Files.readString(folder.resolve("observation" + id + ".xml")));
		}
	}

	static void send(HttpExchange exchange, int status, String contentType, String body)
			throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
