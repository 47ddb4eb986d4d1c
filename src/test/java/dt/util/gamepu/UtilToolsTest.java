/*
 * Checks that downloadUrlToString2 returns an HTTP body unchanged, fetched from a local server
 * bound to a free port.
 */
package dt.util.gamepu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;

public class UtilToolsTest {

	@Test
	public void downloadUrlToString2ReadsAListOverHttp() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/app.txt", exchange -> {
			byte[] body = "1,686,12".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/app.txt";
		try {
			assertEquals("1,686,12", UtilTools.downloadUrlToString2(url));
		} finally {
			server.stop(0);
		}
		// Once the server is stopped the connection fails, and the method returns null rather than
		// throwing an exception.
		assertNull(UtilTools.downloadUrlToString2(url));
	}
}
