// Stand-in for the app's own servers (settings, location lookup, purchase), which can't be had
// here: one small HTTP server on this machine, at the address of the app's string resource
// server_url. GET /settings serves stubs/settings.json (read on every request, so an edit shows
// at the next sync); GET /location answers the address the request came from; the purchase
// server's paths are PurchaseServer's. Uses the JDK's com.sun.net.httpserver only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int PORT = 8787;
    static final String SETTINGS_FILE = "stubs/settings.json";

    private static HttpServer httpServer;

    private StubServer() {
    }

    /** Starts the server once per process; a server already listening on PORT is used as it is. */
    public static synchronized void ensureStarted() {
        if (httpServer != null) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/settings", exchange -> reply(exchange, "application/json",
                    Files.readAllBytes(Paths.get(SETTINGS_FILE))));
            http.createContext("/location", exchange -> reply(exchange, "text/plain",
                    exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8)));
            PurchaseServer.register(http);
            http.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "StubServer");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
            httpServer = http;
        } catch (BindException e) {
            System.out.println("StubServer: port " + PORT + " is in use, using the server there");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers 200 with body as the given content type, in UTF-8. */
    public static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        ensureStarted();
        if (httpServer != null)
            System.out.println("StubServer listening on http://127.0.0.1:" + PORT + "/");
    }
}
