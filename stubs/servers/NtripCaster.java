// Stand-in for an NTRIP caster (RTK correction server): a small TCP server on 127.0.0.1 (a free
// port) that answers the requests the app sends. "GET / " gets the source table (one STR line per
// mountpoint), "GET /<mountpoint> " gets the bytes given for that mountpoint, streamed; both only
// with the Basic credentials the caster was started with, otherwise 401. NTRIP 2 requests (header
// Ntrip-Version: Ntrip/2.0) get HTTP answers, NTRIP 1 requests the SOURCETABLE / ICY answers.
package servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NtripCaster {
    private final ServerSocket server;
    private final String credentials;
    private final Map<String, byte[]> mountpoints = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts a caster that accepts the given user and password. */
    public static NtripCaster start(String user, String password) throws IOException {
        return new NtripCaster(user, password);
    }

    private NtripCaster(String user, String password) throws IOException {
        credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Adds a mountpoint whose clients are sent these bytes. */
    public void mount(String name, byte[] stream) {
        mountpoints.put(name, stream);
    }

    /** The request lines received, oldest first. */
    public List<String> requests() {
        return requests;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            boolean version2 = false;
            String authorization = "";
            for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
                if (header.toLowerCase().startsWith("ntrip-version:") && header.contains("Ntrip/2.0")) {
                    version2 = true;
                } else if (header.toLowerCase().startsWith("authorization: basic ")) {
                    authorization = header.substring(21).trim();
                }
            }
            requests.add(requestLine);
            OutputStream out = socket.getOutputStream();
            String path = requestLine == null ? "" : requestLine.split(" ")[1].substring(1);
            if (!authorization.equals(credentials)) {
                out.write("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"/\"\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else if (path.isEmpty()) {
                StringBuilder table = new StringBuilder();
                synchronized (mountpoints) {
                    for (String name : mountpoints.keySet()) {
                        table.append("STR;").append(name).append(";").append(name).append(";RTCM 3.2;;2;GPS+GLO;;NLD;52.00;5.00;1;0;caster;none;B;N;0;\r\n");
                    }
                }
                table.append("ENDSOURCETABLE\r\n");
                String head = version2 ? "HTTP/1.1 200 OK\r\nContent-Type: gnss/sourcetable\r\nConnection: close\r\n\r\n" : "SOURCETABLE 200 OK\r\n";
                out.write((head + table).getBytes(StandardCharsets.ISO_8859_1));
            } else if (mountpoints.containsKey(path)) {
                String head = version2 ? "HTTP/1.1 200 OK\r\nContent-Type: gnss/data\r\n\r\n" : "ICY 200 OK\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(mountpoints.get(path));
                out.flush();
                // the stream stays open, as a caster's does, until the client closes it
                while (in.read() != -1) {
                }
            } else {
                out.write("HTTP/1.1 404 Not Found\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException ignored) {
        }
    }
}
