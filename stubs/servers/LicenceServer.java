// Stand-in for the account, licence and error-report server that Zalnezo_HST.cFNTwebadreslic()
// points at (the setting webadres_licentieserver): a small HTTP server on 127.0.0.1 that keeps the
// query parameters of every request, per path. error/collect.php (error reports) gets an empty
// answer. The account paths: nls/ck3.php (log-in and licence check) always refuses ("2" for an
// unknown e-mail, else "1"); nls/ac3.php, cc.php and na.php (credits, coupon, no-ads) answer
// unpaid; nls/su.php registers an e-mail (its password is the ww sent), rp.php and de.php check it,
// qn.php takes a question, cp.php changes and da.php deletes the password or account whose encoded
// e-mail and password match.
// Other paths are answered by what on(path, answer) registers, and are refused with 404 until then.
package servers;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import eu.zalnezo.nestleon2go.R;

public class LicenceServer {
    private static LicenceServer running;

    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, String>> answers = new ConcurrentHashMap<>();
    // Registered accounts (e-mail -> password) and the friends' addresses already invited.
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Set<String> shared = ConcurrentHashMap.newKeySet();

    /** Starts the server once, on the port of the address in the setting webadres_licentieserver. */
    public static synchronized LicenceServer start(Context context) throws IOException {
        if (running == null) {
            URL address = new URL(context.getString(R.string.webadres_licentieserver));
            LicenceServer server = new LicenceServer();
            server.on("error/collect.php", params -> "");
            server.on("nls/ck3.php", params -> server.accounts.containsKey(params.get("ea")) ? "1" : "2");
            server.on("nls/ac3.php", params -> "0|0|0000-00-00");
            server.on("nls/cc.php", params -> "2");
            server.on("nls/na.php", params -> "1");
            server.on("nls/su.php", params -> server.accounts.putIfAbsent(params.get("ea"), params.get("ww")) == null ? "0" : "1");
            server.on("nls/rp.php", params -> server.accounts.containsKey(params.get("ea")) ? "0" : "1");
            server.on("nls/de.php", params -> server.accounts.containsKey(params.get("ea")) ? "1"
                    : server.shared.add(params.get("ea")) ? "0" : "2");
            server.on("nls/qn.php", params -> "0");
            server.on("nls/cp.php", params -> server.accounts.replace(hexText(params.get("ec")), hexText(params.get("wc")), params.get("ww")) ? "0" : "1");
            server.on("nls/da.php", params -> server.accounts.remove(hexText(params.get("ec")), hexText(params.get("wc"))) ? "0" : "1a");
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), address.getPort()), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    /** Answers requests for path (without the leading slash) with what answer returns for their parameters. */
    public void on(String path, Function<Map<String, String>, String> answer) {
        answers.put(path, answer);
    }

    /** The query parameters of the requests received for path, oldest first. */
    public List<Map<String, String>> received(String path) {
        return received.computeIfAbsent(path, p -> new ArrayList<>());
    }

    /** The text of an account request's ec/wc value: two hex digits per character. */
    static String hexText(String hex) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; hex != null && i + 1 < hex.length(); i += 2) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return text.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        List<Map<String, String>> list = received(path);
        synchronized (list) {
            list.add(params);
        }
        Function<Map<String, String>, String> answer = answers.get(path);
        byte[] body = answer == null ? new byte[0] : answer.apply(params).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
