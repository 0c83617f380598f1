package servers;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the data download server (setting webadres_downloadserver): a small HTTP server
 * on 127.0.0.1 that answers GET data/<file> with the file of that name from a folder, or 404.
 * The app fetches its geoid and grid files there (HLP_BST_bestandsfuncties.cFNTwebadresdown()
 * + "data/" + name) and keeps them under files/data/.
 */
public final class DataDownloadServer {
    private final HttpServer server;

    private DataDownloadServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the files in folder on 127.0.0.1:port (18081 in the setting). */
    public static DataDownloadServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new DataDownloadServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
