/*
 * Stand-in for the city-lookup (reverse geocoding) server, which is outside: an HTTPS server on
 * this machine's loopback address. GET /location/point?lat=..&lon=..&language=.. answers with the
 * nearest city of a small built-in table (great-circle distance), in the reply shape the app reads
 * (location.LocationResponse). Its certificate (for localhost and 127.0.0.1) is made at start with
 * the JDK's keytool; trustStore() is a store that trusts it. It serves a fixed number of requests,
 * then stops itself. Point the app's setting "city_lookup_url" at url().
 */
package loopback;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CityLookupServer {
    public static final String TRUST_STORE_PASSWORD = "changeit";
    /** City, locality, postal code, country, country code, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"Mecca", "Makkah", "24231", "Saudi Arabia", "SA", 21.4225, 39.8262},
            {"Medina", "Al Madinah", "42311", "Saudi Arabia", "SA", 24.4672, 39.6111},
            {"Cairo", "Al Qahirah", "11511", "Egypt", "EG", 30.0444, 31.2357},
            {"Karachi", "Saddar", "74000", "Pakistan", "PK", 24.8607, 67.0011},
            {"Jakarta", "Jakarta Pusat", "10110", "Indonesia", "ID", -6.2088, 106.8456},
            {"London", "City of London", "EC1A", "United Kingdom", "GB", 51.5074, -0.1278},
            {"New York", "Manhattan", "10001", "United States", "US", 40.7128, -74.006},
    };

    private final File dir;
    private final File trustStore;
    private final HttpsServer server;
    private final AtomicInteger requestsLeft;

    public CityLookupServer(int requests) throws Exception {
        requestsLeft = new AtomicInteger(requests);
        char[] password = TRUST_STORE_PASSWORD.toCharArray();
        dir = Files.createTempDirectory("citylookup").toFile();
        File keyStore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                "-storepass", TRUST_STORE_PASSWORD, "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, password);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        trustStore = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, password);
        }

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/location/point", this::answer);
        server.start();
    }

    /** The lookup address. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/location/point";
    }

    /** A PKCS12 store (password TRUST_STORE_PASSWORD) that trusts this server. */
    public String trustStore() {
        return trustStore.getPath();
    }

    public void stop() {
        server.stop(0);
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        byte[] body;
        try {
            double latitude = Double.parseDouble(query.get("lat"));
            double longitude = Double.parseDouble(query.get("lon"));
            body = new Gson().toJson(reply(latitude, longitude)).getBytes(StandardCharsets.UTF_8);
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        if (requestsLeft.decrementAndGet() <= 0) {
            new Thread(() -> server.stop(0)).start();
        }
    }

    private static Map<String, Object> reply(double latitude, double longitude) {
        Object[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double distance = distance(latitude, longitude, (Double) city[5], (Double) city[6]);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        Map<String, Object> locale = new LinkedHashMap<>();
        locale.put("locale2", nearest[1]);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("latitude", latitude);
        location.put("longitude", longitude);
        location.put("city", nearest[0]);
        location.put("postalCode", nearest[2]);
        location.put("displayName", nearest[0] + ", " + nearest[3]);
        location.put("country", nearest[3]);
        location.put("countryCode", nearest[4]);
        location.put("type", "city");
        location.put("locale", locale);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("location", location);
        return reply;
    }

    /** Central angle between two points, in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double cos = Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(Math.toRadians(lon2 - lon1));
        return Math.acos(Math.max(-1, Math.min(1, cos)));
    }
}
