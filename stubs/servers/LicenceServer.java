// Stand-in for the account, licence and error-report server that Zalnezo_HST.cFNTwebadreslic()
// points at (the setting webadres_licentieserver): a small HTTP server on 127.0.0.1 that keeps the
// query parameters of every request, per path. error/collect.php (error reports) gets an empty
// answer; other paths (the nls/*.php calls) are answered by what on(path, answer) registers, and
// are refused with 404 until then.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import eu.zalnezo.nestleon2go.R;

public class LicenceServer {
    private static LicenceServer running;

    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, String>> answers = new ConcurrentHashMap<>();

    /** Starts the server once, on the port of the address in the setting webadres_licentieserver. */
    public static synchronized LicenceServer start(Context context) throws IOException {
        if (running == null) {
            URL address = new URL(context.getString(R.string.webadres_licentieserver));
            LicenceServer server = new LicenceServer();
            server.on("error/collect.php", params -> "");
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
