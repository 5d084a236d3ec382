// Stand-in for the speed-test server that the speed test screens reach (speed.cloudflare.com, not
// reachable here): a small HTTPS server on loopback. GET hosts gives the server list and the client's
// position (GetSpeedTestHostsHandler's JSON), HEAD answers the ping, GET __down?bytes=N sends N bytes,
// POST __up reads the body to the end. The transfers are real, so the app measures real rates, at a
// bounded pace (16 MB/s) so that each spans several of the screens' 100 ms polls, as on a real link.
// Its TLS key is made at start with the JDK's keytool (self-signed, for 127.0.0.1); keyStore() gives it
// to a test that has to trust it.
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SpeedTestServer {
    private static final char[] PASSWORD = "speedtest".toCharArray();
    private static final long BYTES_PER_SECOND = 16L * 1024 * 1024;

    private final double selfLat;
    private final double selfLon;
    private final List<String> servers = new ArrayList<>();
    private KeyStore keyStore;
    private HttpsServer server;

    /** The client's position that the list reports. */
    public SpeedTestServer(double selfLat, double selfLon) {
        this.selfLat = selfLat;
        this.selfLon = selfLon;
    }

    /** Starts on a free loopback port and returns the base address, e.g. https://127.0.0.1:40123/. */
    public String start() throws Exception {
        File file = File.createTempFile("speedtest", ".p12");
        file.delete();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "speedtest", "-keyalg", "EC",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASSWORD);
        }
        file.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return base();
    }

    public String base() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public KeyStore keyStore() {
        return keyStore;
    }

    /** Adds a server to the list; url is its upload address (downloads come from the folder above). */
    public synchronized void listServer(String name, double lat, double lon, String url) {
        servers.add(String.format(java.util.Locale.ROOT,
                "{\"url\":\"%s\",\"lat\":\"%s\",\"lon\":\"%s\",\"name\":\"%s\",\"country\":\"-\",\"cc\":\"-\","
                        + "\"sponsor\":\"%s\",\"host\":\"%s\"}",
                url, lat, lon, name, name, url.replaceAll("^\\w+://([^/]+).*$", "$1")));
    }

    public synchronized void clearServers() {
        servers.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
            } else if (path.equals("/hosts")) {
                byte[] body;
                synchronized (this) {
                    body = String.format(java.util.Locale.ROOT, "{\"lat\":%s,\"lon\":%s,\"servers\":[%s]}",
                            selfLat, selfLon, String.join(",", servers)).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            } else if (path.equals("/__down") && query != null && query.startsWith("bytes=")) {
                long size = Long.parseLong(query.substring(6));
                exchange.sendResponseHeaders(200, size);
                byte[] buf = new byte[65536];
                long start = System.currentTimeMillis();
                // Pace runs after each 64 KiB chunk, so chunks leave about every 4 ms and a 100 ms
                // poll sees about 1.7 MB, whatever the loopback could carry.
                for (long sent = 0; sent < size; pace(sent, start)) {
                    int n = (int) Math.min(buf.length, size - sent);
                    out.write(buf, 0, n);
                    sent += n;
                }
            } else if (path.equals("/__up")) {
                byte[] buf = new byte[65536];
                long start = System.currentTimeMillis();
                // the sink: what was sent is only read
                for (long got = 0, n; (n = in.read(buf)) != -1; pace(got, start)) {
                    got += n;
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (IOException e) {
            // the client stopped reading (the download's 10 s limit) or went away
        }
        exchange.close();
    }

    /** Waits until that many bytes are due at BYTES_PER_SECOND since start. */
    private static void pace(long bytes, long start) {
        // The due time grows by one second per 16 MiB: with 8 MiB already moved, the next chunk
        // waits until 500 ms after start, so a transfer that runs ahead sleeps and a slow client
        // never does.
        long wait = start + bytes * 1000 / BYTES_PER_SECOND - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
