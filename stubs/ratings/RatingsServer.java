// Stand-in for the app ratings web service that RatingSubmitTask posts to: keeps ratings in memory.
// Standalone: java stubs/ratings/RatingsServer.java 8080
package ratings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RatingsServer {

	// The commandParameters of each stored rating; a rating's id is its position plus one.
	public static final List<Map<String, Object>> ratings = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Ratings server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	// Port 0 picks a free port; getAddress().getPort() tells which.
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				byte[] reply = answer(body).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream os = exchange.getResponseBody();
				os.write(reply);
				os.close();
			}
		});
		server.start();
		return server;
	}

	// errorCode 1: unreadable request, 2: unknown command.
	@SuppressWarnings("unchecked")
	static String answer(String body) {
		Object request;
		try {
			request = new Parser(body).parseAll();
		} catch (RuntimeException e) {
			return "{\"errorCode\":1}";
		}
		if (!(request instanceof Map)) {
			return "{\"errorCode\":1}";
		}
		Object command = ((Map<String, Object>) request).get("commandCode");
		if (!(command instanceof Double) || (Double) command != 101) {
			return "{\"errorCode\":2}";
		}
		Object parameters = ((Map<String, Object>) request).get("commandParameters");
		if (!(parameters instanceof Map) || !(((Map<String, Object>) parameters).get("rating") instanceof Double)) {
			return "{\"errorCode\":1}";
		}
		int ratingId;
		synchronized (ratings) {
			ratings.add((Map<String, Object>) parameters);
			ratingId = ratings.size();
		}
		return "{\"errorCode\":0,\"data\":{\"ratingId\":" + ratingId + "}}";
	}

	// Reads JSON into Map, List, String, Double, Boolean and null; throws on anything else.
	static final class Parser {

		private final String s;
		private int i = 0;

		Parser(String s) {
			this.s = s;
		}

		Object parseAll() {
			Object value = value();
			skipSpace();
			if (i != s.length()) {
				throw new IllegalArgumentException("extra text at " + i);
			}
			return value;
		}

		private Object value() {
			skipSpace();
			if (i >= s.length()) {
				throw new IllegalArgumentException("unexpected end");
			}
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				i++;
				skipSpace();
				if (peek('}')) {
					return map;
				}
				do {
					skipSpace();
					expect('"');
					String key = string();
					skipSpace();
					expect(':');
					map.put(key, value());
					skipSpace();
				} while (peek(','));
				expect('}');
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<>();
				i++;
				skipSpace();
				if (peek(']')) {
					return list;
				}
				do {
					list.add(value());
					skipSpace();
				} while (peek(','));
				expect(']');
				return list;
			}
			if (c == '"') {
				i++;
				return string();
			}
			if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", i)) {
				i += 4;
				return null;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			// NumberFormatException for anything that is not a number.
			return Double.valueOf(s.substring(start, i));
		}

		// Reads the rest of a string whose opening quote is already read.
		private String string() {
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
						case 'b': sb.append('\b'); break;
						case 'f': sb.append('\f'); break;
						case 'n': sb.append('\n'); break;
						case 'r': sb.append('\r'); break;
						case 't': sb.append('\t'); break;
						case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
						case '"': case '\\': case '/': sb.append(e); break;
						default: throw new IllegalArgumentException("bad escape at " + i);
					}
				} else {
					sb.append(c);
				}
			}
		}

		private void skipSpace() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private boolean peek(char c) {
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		private void expect(char c) {
			if (!peek(c)) {
				throw new IllegalArgumentException("expected " + c + " at " + i);
			}
		}
	}
}
