// Stand-in for the purchase (billing) server that BuyActivityHamrahPay and PayActivity talk to.
// A billing service is not rebuilt here: this one answers unpaid for every device (check:
// READY_TO_PAY with a new pay code and no reserve_id; verify: INVALID_TRANSACTION) and serves a plain pay page
// that takes no payment. StubServer registers it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class PurchaseServer {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(HttpServer http) {
        http.createContext("/purchase/check", exchange -> reply(exchange, "application/json",
                "{\"status\":\"READY_TO_PAY\",\"pay_code\":\"" + Long.toHexString(RANDOM.nextLong() >>> 1) + "\"}"));
        http.createContext("/purchase/verify", exchange -> reply(exchange, "text/plain", "INVALID_TRANSACTION"));
        http.createContext("/purchase/pay", PurchaseServer::payPage);
    }

    // The pay page shows what it was given and links back to the app (purchase/pay/return).
    private static void payPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String body = exchange.getRequestURI().getPath().endsWith("/return")
                ? "<p>بازگشت به برنامه...</p>"
                : "<p>کد پرداخت: " + escape(params.get("pay_code")) + "</p><p>محصول: " + escape(params.get("sku"))
                + "</p><p>شناسه دستگاه: " + escape(params.get("device_id"))
                + "</p><p>این صفحه جایگزین درگاه پرداخت است و پرداختی انجام نمی دهد.</p><p><a href=\"/purchase/pay/return?"
                + escape(query) + "\">بازگشت به برنامه</a></p>";
        reply(exchange, "text/html", "<html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>پرداخت</title></head><body>"
                + body + "</body></html>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        StubServer.reply(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
