// Stand-in for the records gateway, not the real server: it keeps records in memory and serves on
// loopback only what BlockGateway calls. Start: java stubs/GatewayStub.java 4010
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class GatewayStub {

	// recordId -> content as the JSON value that was sent, in the order added
	private static final Map<String, String> records = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/api/records", GatewayStub::handle);
		server.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String id = ex.getRequestURI().getPath().replaceFirst("^/api/records/?", "");
		if (method.equals("GET") && id.isEmpty()) {
			send(ex, 200, records.keySet().stream().map(GatewayStub::record).collect(Collectors.joining(",", "[", "]")));
		} else if (method.equals("POST") && id.isEmpty() || method.equals("PUT") && records.containsKey(id)) {
			id = id.isEmpty() ? UUID.randomUUID().toString() : id;
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			// the body is {"content": <value>}
			records.put(id, body.replaceFirst("(?s)^\\{\\s*\"content\"\\s*:(.+)}$", "$1").trim());
			send(ex, 200, record(id));
		} else if (method.equals("GET") && records.containsKey(id)) {
			send(ex, 200, record(id));
		} else {
			send(ex, 404, "{\"error\": \"not found\"}");
		}
	}

	private static String record(String id) {
		return "{\"recordId\": \"" + id + "\", \"content\": " + records.get(id) + "}";
	}

	private static void send(HttpExchange ex, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

}
