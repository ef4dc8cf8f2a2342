/*
 * Stand-in for the analytics servers (config server, event upload server and time servers, all
 * outside): one HTTP server on this machine's loopback address. POST /config answers the config it
 * holds (by default a global_config whose upload url is its own /events), POST /events keeps the
 * posted event bytes, GET /time answers with the server's time in the Date header; the config
 * and time requests are kept as they come. Point the app's settings at url(...) to use it.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoopbackServer {

    private final HttpServer server;
    private final List<byte[]> postedEvents = new CopyOnWriteArrayList<>();
    private final List<byte[]> configRequests = new CopyOnWriteArrayList<>();
    private final List<String> timeRequests = new CopyOnWriteArrayList<>();
    private volatile String config;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::answerConfig);
        server.createContext("/events", this::acceptEvents);
        server.createContext("/time", this::answerTime);
        server.start();
        config = "{\"global_config\":{\"pd\":43200000,\"th\":150000,\"once\":true,\"version\":1,"
                + "\"npt\":-1,\"rt\":0,\"dd\":false,\"url\":\"" + url("/events") + "\"}}";
    }

    /** The address of a path on this server. */
    public String url(String path) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + path;
    }

    public void setConfig(String json) {
        config = json;
    }

    public List<byte[]> getPostedEvents() {
        return postedEvents;
    }

    /** The bodies of the config requests, oldest first. */
    public List<byte[]> getConfigRequests() {
        return configRequests;
    }

    /** The addresses the time requests asked for, oldest first. */
    public List<String> getTimeRequests() {
        return timeRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answerConfig(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new byte[0]);
            return;
        }
        configRequests.add(readBody(exchange));
        send(exchange, 200, config.getBytes(StandardCharsets.UTF_8));
    }

    private void acceptEvents(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new byte[0]);
            return;
        }
        postedEvents.add(readBody(exchange));
        send(exchange, 200, new byte[0]);
    }

    private void answerTime(HttpExchange exchange) throws IOException {
        timeRequests.add(exchange.getRequestURI().toString());
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", format.format(new Date()));
        send(exchange, 200, new byte[0]);
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
