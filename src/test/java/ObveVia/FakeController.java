/*
 * Runs a small HTTP server on the first loopback port from 20000 upward that records every request
 * and answers each one with the body registered for its path. Tests get a QoSCore aimed at it from
 * pointedCore, read requests afterwards and call stop to free the port; the server threads write
 * the collections while the test thread reads them.
 */
package ObveVia;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: a fake controller on 127.0.0.1 that keeps each request as {method, path,
 * X-HTTP-Method-Override, body} and answers a GET with the body given for its path.
 */
class FakeController {
	final List<String[]> requests = new CopyOnWriteArrayList<String[]>();
	final Map<String, String> bodies = new ConcurrentHashMap<String, String>();
	private HttpServer server = HttpServer.create();
	int port;
	
	FakeController() throws IOException {
		// Ports are tried in turn, 20000, 20001 and so on, with no upper limit; only BindException
		// moves on, and any other IOException ends the constructor.
		for(port=20000; ; port++){
			try {
				server.bind(new InetSocketAddress("127.0.0.1", port), 0);
				break;
			} catch (BindException e) {}
		}
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(new String[]{exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override"), new String(exchange.getRequestBody().readAllBytes(), "UTF-8")});
			// A path with no registered body still gets status 200 and "{}", so unprepared GETs
			// parse as an empty JSON object.
			byte[] out = bodies.getOrDefault(path, "{}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}
	
	QoSCore pointedCore() {
		QoSCore qosCore = new QoSCore();
		qosCore.qosParam_current.controllerIP = "127.0.0.1";
		qosCore.qosParam_current.controllerPort = port;
		return qosCore;
	}
	
	void stop() {
		server.stop(0);
	}
}
