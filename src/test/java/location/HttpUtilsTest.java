/*
 * Once per class, builds a key pair with the running JDK's keytool and copies only its certificate
 * into a separate PKCS12 trust store. It then serves a fixed JSON body on /city from an
 * HttpsServer bound to a loopback port. A test opts in to trusting that store through the
 * javax.net.ssl trust store system properties, and clearTrustStore removes them after every test.
 * A test that skips trustTestStore therefore runs with the default trust and must get null. The
 * last test checks language tags and restores the default locale.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The city lookup fetches over HTTPS with the platform's trust checks. Here a loopback server
 * presents a self-signed certificate for 127.0.0.1, made at test time with keytool. The JDK's TLS
 * serves it, so Conscrypt is not put in front of the JVM's security providers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpUtilsTest {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static File dir;
    private static File trustStore;
    private static HttpsServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = Files.createTempDirectory("https").toFile();
        File keyStore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1").inheritIO().start();
        assertEquals(0, keytool.waitFor());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD);
        }
        // Loading with a null stream creates an empty store, which then receives only the
        // certificate and never the private key.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, PASSWORD);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        trustStore = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, PASSWORD);
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        // Null selects the default trust managers and random source; the server needs only its own
        // key to complete the handshake.
        serverContext.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is read back into base; a backlog of 0
        // asks for the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        // Only /city is registered, so any other path, such as /missing, gets the server's 404 for
        // an unknown context.
        server.createContext("/city", exchange -> {
            byte[] body = "{\"city\":\"Mecca\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // The URL uses the loopback IP, which the certificate names in its SAN entry.
        base = "https://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // The temporary directory holds only the two store files, so once they are deleted the
        // directory itself can be removed.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @After
    public void clearTrustStore() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    private static void trustTestStore() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Test
    public void fetchesPageFromServerTrustedByThePlatform() {
        trustTestStore();
        // With the test store trusted, fetchUrl returns the body exactly as the server sent it.
        assertEquals("{\"city\":\"Mecca\"}", HttpUtils.fetchUrl(base + "/city"));
    }

    @Test
    public void untrustedCertificateGivesNull() {
        // No trust properties are set here, so the self-signed certificate fails validation, and
        // fetchUrl reports it as null rather than throwing.
        assertNull(HttpUtils.fetchUrl(base + "/city"));
    }

    @Test
    public void otherStatusAndPlainHttpGiveNull() {
        trustTestStore();
        // /missing answers with a non-200 status, and plain http sent to the TLS port cannot
        // complete an exchange; both cases must come back as null.
        assertNull(HttpUtils.fetchUrl(base + "/missing"));
        assertNull(HttpUtils.fetchUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/city"));
    }

    @Test
    public void languageTagFollowsDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            // With a null argument the tag follows the default locale. The expectations show zh-TW
            // for Taiwan, tl-PH for a fil locale in PH and en-US for the US.
            assertEquals("zh-TW", HttpUtils.getLanguageTag(null));
            Locale.setDefault(new Locale("fil", "PH"));
            assertEquals("tl-PH", HttpUtils.getLanguageTag(null));
            Locale.setDefault(Locale.US);
            assertEquals("en-US", HttpUtils.getLanguageTag(null));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving another locale in place
            // for later tests.
            Locale.setDefault(saved);
        }
    }
}
