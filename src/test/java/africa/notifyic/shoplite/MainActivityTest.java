/*
 * Drives MainActivity through its Flutter method channels under Robolectric, checking each reply
 * through the Answer's count, value, errorCode and notImplemented fields. Two shadows replace
 * platform parts: Printer records print job names and LastWebView keeps the WebView that last
 * loaded a page; both hold static state that start clears before building a fresh activity for
 * every test. call() prefixes the channel with "shoplite/" and turns alternating name and value
 * arguments into a map. Update tests serve a download from a local HTTPS server built by serve(),
 * then restore the default socket factory and stop the server in a finally block.
 */
package africa.notifyic.shoplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.flutter.embedding.engine.dart.DartExecutor.Answer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's channel calls through MainActivity as started, each call delivered on its channel by
 * the stand-in Dart side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.Printer.class, MainActivityTest.LastWebView.class})
public class MainActivityTest {
    /**
     * Records print jobs by name, standing in for the print service Robolectric lacks.
     */
    @Implements(PrintManager.class)
    public static class Printer {
        /**
         * Static, so it outlives a single test; start clears it before each activity is built.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Only the job name is kept; no PrintJob is returned, and tests compare this list with
            // the titles they expect.
            jobs.add(name);
            return null;
        }
    }

    /**
     * Keeps the WebView that last loaded a page.
     */
    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        /**
         * Static and reset to null in start, so a null here after a call proves that call loaded
         * no page.
         */
        static WebView last;
        /**
         * Robolectric injects the WebView this shadow belongs to.
         */
        @RealObject
        WebView real;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Calling the shadow's own version first keeps getLastLoadDataWithBaseURL working for
            // the assertions on the loaded HTML.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            last = real;
        }
    }

    // Replaced in referralUrlIsLaunchData, and call() always sends to whichever activity is stored
    // here.
    private MainActivity activity;
    // Set by serve(); only the download tests create it, and they stop it themselves.
    private HttpsServer server;
    // Filled by the socket factory that serve() installs; read to check that every download
    // connection was closed.
    private final List<Socket> sockets = new ArrayList<>();

    @Before
    public void start() {
        // Shadow state is static, so it is cleared first to keep one test's jobs or page from
        // showing up in the next.
        Printer.jobs.clear();
        LastWebView.last = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Arguments come as name, value pairs: ("text", "a", "title", "b") becomes {text=a, title=b}.
    // A null value is stored as given, which lets tests send an explicit null such as copies null.
    private Answer call(String channel, String method, Object... namedArguments) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < namedArguments.length; i += 2) {
            arguments.put((String) namedArguments[i], namedArguments[i + 1]);
        }
        return activity.getFlutterEngine().getDartExecutor().invokeMethod("shoplite/" + channel, method, arguments);
    }

    // A count of exactly 1 also catches a method that replies twice.
    private static void assertSuccess(Object value, Answer answer) {
        assertEquals(1, answer.count);
        assertEquals(value, answer.value);
    }

    private static void assertError(String code, Answer answer) {
        assertEquals(1, answer.count);
        assertEquals(code, answer.errorCode);
    }

    // Polls at most 1000 times with 10 ms sleeps, roughly 10 seconds, idling the main looper so
    // replies posted from background work are delivered. It returns silently on timeout; the
    // caller's count assertion then fails.
    private static void awaitAnswer(Answer answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer.count == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Serves body over HTTPS on the loopback address with a certificate made here and trusted by
     * this test only; returns the download URL.
     */
    private String serve(byte[] body) throws Exception {
        // FileProvider keeps resolved path settings in a static cache; clearing it by reflection
        // makes the provider read them again for this test's activity and cache directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        File store = new File(Files.createTempDirectory("tls").toFile(), "server.p12");
        char[] password = "changeit".toCharArray();
        // The JDK keytool makes a fresh RSA key pair in a PKCS12 file; the SAN lists the loopback
        // IP and localhost so hostname verification of the served URL passes. Exit code 0 is
        // asserted so a failed tool run stops the test here.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=" + host, "-ext", "SAN=ip:" + host + ",dns:localhost", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit").start().waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store serves as the trust store, so connections made with this context
        // accept only the certificate just generated.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Every path gets the same body, with a Content-Length equal to body.length.
        server.createContext("/", exchange -> {
            // No keep-alive: a download's socket closes once its connection is done with.
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory factory = tls.getSocketFactory();
        // Keeps each socket the download layers TLS on, so a test can see that it was closed.
        HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
            public String[] getDefaultCipherSuites() { return factory.getDefaultCipherSuites(); }
            public String[] getSupportedCipherSuites() { return factory.getSupportedCipherSuites(); }
            // Only this layered form records its socket; the other createSocket variants delegate
            // without recording.
            public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
                Socket socket = factory.createSocket(plain, host, port, autoClose);
                sockets.add(socket);
                return socket;
            }
            public Socket createSocket(String host, int port) throws IOException { return factory.createSocket(host, port); }
            public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException { return factory.createSocket(host, port, local, localPort); }
            public Socket createSocket(InetAddress host, int port) throws IOException { return factory.createSocket(host, port); }
            public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException { return factory.createSocket(host, port, local, localPort); }
        });
        // The host is the numeric loopback address, which the certificate's SAN covers.
        return "https://" + host + ":" + server.getAddress().getPort() + "/shoplite.apk";
    }

    private static String sha256(byte[] body) throws Exception {
        // Signum 1 makes the digest positive, and %064x pads to 64 hex digits, so a digest with
        // leading zero bytes still gives full length.
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(body)));
    }

    @Test
    public void shareTextOpensChooser() {
        // The text starts with a no-break space, which String.trim would keep, and the blank title
        // is expected to fall back to "Share ShopLite".
        assertSuccess(true, call("share", "shareText", "text", "\u00a0 Total: 12 GHS \n", "title", " "));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share ShopLite", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Total: 12 GHS", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void printTextPrintsEscapedReceiptOncePageFinishes() {
        assertSuccess(true, call("print", "printText", "text", " 2 x a<b & c>d<e\n"));
        WebView page = LastWebView.last;
        // The receipt must be trimmed and HTML-escaped: '<', '&' and '>' become entities inside
        // the pre element.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("pre-wrap'>2 x a&lt;b &amp; c&gt;d&lt;e</pre></body></html>"));
        // Printing waits for the page; no job exists until onPageFinished is fired by hand below.
        assertEquals(List.of(), Printer.jobs);
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        assertEquals(List.of("ShopLite receipt"), Printer.jobs);
    }

    @Test
    public void printImageLoadsClampedCopiesOfLabel() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Each pair is requested copies and expected copies: 250 is clamped to 100, while null and
        // 0 both give 1.
        Object[][] copies = {{250, 100}, {null, 1}, {0, 1}, {3, 3}};
        for (Object[] copy : copies) {
            assertSuccess(true, call("print", "printImage", "pngBytes", png, "copies", copy[0], "title", "Shelf labels"));
            String html = shadowOf(LastWebView.last).getLastLoadDataWithBaseURL().data;
            // A split with limit -1 keeps trailing empty parts, so the part count minus one is the
            // number of times the encoded image appears, one per copy.
            assertEquals(copy[1], html.split("base64,iVBORw=='", -1).length - 1);
        }
        WebView page = LastWebView.last;
        // Only the last loaded page is finished, so exactly one job is expected.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        assertEquals(List.of("Shelf labels"), Printer.jobs);
    }

    @Test
    public void blankTextAndMissingImageAreRejected() {
        // Text that is blank after trimming is treated as missing, the same as no text at all.
        assertError("missing_text", call("share", "shareText", "text", " \n\t"));
        assertError("missing_text", call("share", "shareText"));
        assertError("missing_text", call("print", "printText", "text", "   "));
        assertError("missing_image", call("print", "printImage", "copies", 2));
        // An empty byte array counts as a missing image.
        assertError("missing_image", call("print", "printImage", "pngBytes", new byte[0]));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(LastWebView.last);
    }

    @Test
    public void buildInfoDescribesInstalledApp() {
        // The versionCode must be the Long 1L; Map.equals would not match an Integer 1.
        assertSuccess(Map.of("packageName", "africa.notifyic.shoplite", "versionName", "1.0.0", "versionCode", 1L), call("update", "getBuildInfo"));
    }

    @Test
    public void downloadIsVerifiedBeforeInstallerOpens() throws Exception {
        byte[] apk = "ShopLite build 2".getBytes("UTF-8");
        // The default factory is saved because serve() replaces it process-wide; finally puts it
        // back.
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            String url = serve(apk);
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            // The hash and size here match the served body, so this first call should reach the
            // installer.
            Answer answer = call("update", "downloadAndInstall", "url", url, "sha256", sha256(apk), "sizeBytes", apk.length, "versionCode", 2);
            awaitAnswer(answer);
            assertEquals(1, answer.count);
            assertEquals("installer_opened", ((Map) answer.value).get("state"));
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals("android.intent.action.INSTALL_PACKAGE", installer.getAction());
            // The installer gets a content URI from the app's provider, not a file path, and the
            // saved file name is expected to be Sample-StoreApp-build-2.apk.
            assertEquals("content://africa.notifyic.shoplite.update_files/updates/Sample-StoreApp-build-2.apk", installer.getDataString());
            File updates = new File(activity.getCacheDir(), "updates");
            assertEquals(new File(updates, "Sample-StoreApp-build-2.apk").getPath(), activity.getSharedPreferences("shoplite_update", 0).getString("path", null));
            // The first case is well-formed upper-case hex that does not match the body, so it
            // fails verification rather than input checks; the second has the right hash but one
            // byte too many.
            Object[][] wrong = {{"AB".repeat(32), apk.length, "The update failed its security verification."}, {sha256(apk), apk.length + 1, "The update download size did not match the release record."}};
            for (Object[] update : wrong) {
                answer = call("update", "downloadAndInstall", "url", url, "sha256", update[0], "sizeBytes", update[1], "versionCode", 3);
                awaitAnswer(answer);
                assertSuccess(Map.of("state", "failed", "message", update[2]), answer);
                // A failed download must leave the updates directory empty.
                assertEquals(0, updates.list().length);
                assertTrue(sockets.stream().allMatch(Socket::isClosed));
            }
            // No update stays pending after the failures.
            assertNull(activity.pendingUpdate);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            server.stop(0);
        }
    }

    @Test
    public void updateWaitsForInstallPermissionFromSettings() throws Exception {
        byte[] apk = "ShopLite build 2".getBytes("UTF-8");
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            // Passed directly as the varargs array, so its elements become the name and value
            // pairs.
            Object[] update = {"url", serve(apk), "sha256", sha256(apk), "sizeBytes", apk.length, "versionCode", 2};
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
            // The first pass leaves installs denied and the second allows them, each starting with
            // permission off so the settings screen opens.
            for (boolean allowed : new boolean[] {false, true}) {
                Answer answer = call("update", "downloadAndInstall", update);
                IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
                assertEquals(9102, settings.requestCode);
                assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.intent.getAction());
                assertEquals("package:africa.notifyic.shoplite", settings.intent.getDataString());
                // A second request while the first waits on settings is refused, and the first
                // stays unanswered.
                assertError("update_busy", call("update", "downloadAndInstall", update));
                assertEquals(0, answer.count);
                shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(allowed);
                // The result is always RESULT_CANCELED; the outcome is expected to follow the
                // permission checked again after return, not the result code.
                shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
                awaitAnswer(answer);
                if (allowed) {
                    assertEquals("installer_opened", ((Map) answer.value).get("state"));
                } else {
                    assertError("permission_denied", answer);
                }
                assertEquals(1, answer.count);
                assertNull(activity.pendingUpdate);
            }
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            server.stop(0);
        }
    }

    @Test
    public void badUpdateInputIsRejected() {
        String hash = "ab".repeat(32);
        String url = "https://shoplite.app/a.apk";
        // Each row is url, sha256, sizeBytes and versionCode: an http scheme, no host, null url, a
        // 63-character hash, a non-hex character, a null hash, size 0, an oversized value, a null
        // size, versionCode 1 (the same code build info reports), and a null versionCode.
        Object[][] updates = {{"http://shoplite.app/a.apk", hash, 9, 2}, {"https:///a.apk", hash, 9, 2}, {null, hash, 9, 2}, {url, hash.substring(1), 9, 2}, {url, "g" + hash.substring(1), 9, 2}, {url, null, 9, 2}, {url, hash, 0, 2}, {url, hash, 262144001L, 2}, {url, hash, null, 2}, {url, hash, 9, 1}, {url, hash, 9, null}};
        for (Object[] update : updates) {
            assertError("invalid_update", call("update", "downloadAndInstall", "url", update[0], "sha256", update[1], "sizeBytes", update[2], "versionCode", update[3]));
        }
        assertNull(activity.pendingUpdate);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storageKeepsStringsInPrivatePreferences() {
        // Two keys are stored so that clear can be shown to remove the one that remove did not.
        assertSuccess(true, call("storage", "setString", "key", "cart", "value", "3 items"));
        assertSuccess(true, call("storage", "setString", "key", "token", "value", "t1"));
        assertEquals("3 items", activity.getSharedPreferences("shoplite_local_store", 0).getString("cart", null));
        assertSuccess("3 items", call("storage", "getString", "key", "cart"));
        assertSuccess(true, call("storage", "remove", "key", "cart"));
        // A removed key reads back as null, not as an error.
        assertSuccess(null, call("storage", "getString", "key", "cart"));
        assertSuccess(true, call("storage", "clear"));
        assertSuccess(null, call("storage", "getString", "key", "token"));
    }

    @Test
    public void storageNeedsKeyAndValue() {
        assertError("missing_key", call("storage", "getString"));
        assertError("missing_key", call("storage", "remove"));
        assertError("missing_value", call("storage", "setString", "key", "cart"));
        // A value without a key is reported as missing_value.
        assertError("missing_value", call("storage", "setString", "value", "3 items"));
        // No rejected call may write anything to the preferences file.
        assertEquals(0, activity.getSharedPreferences("shoplite_local_store", 0).getAll().size());
    }

    @Test
    public void openViewsHttpsLinksOnly() {
        assertSuccess(true, call("links", "open", "url", "https://shoplite.app/help"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shoplite.app/help", view.getDataString());
        // Plain http, a javascript: URL, a bare host without a scheme and null are all refused.
        for (String url : new String[] {"http://shoplite.app/help", "javascript:alert(1)", "shoplite.app", null}) {
            assertError("invalid_url", call("links", "open", "url", url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void referralUrlIsLaunchData() {
        // An activity started without launch data has no referral URL.
        assertSuccess(null, call("referral", "getReferralUrl"));
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shoplite.app/r/K7Q2"));
        // Rebuilding the field makes call() talk to the activity launched with the VIEW intent.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertSuccess("https://shoplite.app/r/K7Q2", call("referral", "getReferralUrl"));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        for (String channel : new String[] {"share", "print", "update", "storage", "links", "referral"}) {
            // Each channel must answer an unknown method exactly once with notImplemented.
            Answer answer = call(channel, "scan");
            assertEquals(1, answer.count);
            assertTrue(answer.notImplemented);
        }
    }
}
