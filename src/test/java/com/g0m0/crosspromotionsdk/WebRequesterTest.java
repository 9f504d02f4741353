/*
 * Drives WebRequester against a MockWebServer reached through the JVM's HTTP proxy properties, so
 * requests to the real host name land on the local server. Before each test, the static singletons
 * of WebRequester and NetWorkStateReceiver are cleared by reflection, so no instance or listener
 * carries over. Answers are DES-encrypted JSON. Listener callbacks go onto a queue, the JSON
 * string on success and the error code on failure, so the tests can wait for them across threads.
 * The tests cover the URL, signature and payload, failure on bad or empty answers, and a retry set
 * off by a connectivity broadcast.
 */
package com.g0m0.crosspromotionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.cs.bd.commerce.util.encrypt.DesUtil;
import com.cs.bd.subscribe.receiver.NetWorkStateReceiver;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebRequesterTest {
    private static final String PATH = "/api/v1/crossPromotion/campaigns/obtain";
    /**
     * The request keeps this host; only the proxy settings route it to the mock server.
     */
    private static final String URL = "http://cpapi.localhost" + PATH;

    /**
     * Holds success strings and Integer error codes in arrival order, so each poll shows which
     * callback fired.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final WebRequester.AdRequestListener listener = new WebRequester.AdRequestListener() {
        @Override
        public void onFinish(JSONObject response, String json) {
            results.add(json);
        }

        @Override
        public void onException(int errorCode) {
            results.add(errorCode);
        }
    };
    private MockWebServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // Fields are reset by name; a renamed field makes getDeclaredField throw, and every test
        // then fails in setup.
        for (Field field : new Field[] {WebRequester.class.getDeclaredField("mInstance"),
                WebRequester.class.getDeclaredField("connectedListener"),
                NetWorkStateReceiver.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // A fixed Android ID makes the payload's aid field predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        server = new MockWebServer();
        server.start();
        proxyTo(server.getPort());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Clearing the proxy keeps later tests in the same JVM from being routed to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void proxyTo(int port) {
        // With these properties the mock server acts as the proxy, so its request line carries the
        // full absolute URL.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static String answer(String json) {
        // Encrypts with the same key the requester decrypts with, so the mock answer reads like a
        // real one.
        return DesUtil.encryptDesSafe("CHANGEME", json);
    }

    /**
     * Detects a failed attempt from a log line under WebRequester's tag. A connection failure
     * gives the listener no callback, as the retry test shows.
     */
    private static boolean failed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WebRequester.TAG)) {
            if (item.msg.startsWith("onFailure.")) {
                return true;
            }
        }
        return false;
    }

    private RecordedRequest load() throws Exception {
        // The "28" and "0" arguments come back in the payload as advposid and campaignIds.
        WebRequester.getInstance(app).load(listener, false, "28", "0");
        // Gives null if no request arrives within 10 s.
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    @Test
    public void loadPostsTheSignedEncryptedPayload() throws Exception {
        server.enqueue(new MockResponse().setBody(answer("{\"size\":2,\"campaigns\":[1,2]}")));
        RecordedRequest request = load();

        // The signature is read back from the query first, then the whole request line is
        // compared, so no other query parameter can slip in.
        String signature = HttpUrl.get(request.getRequestLine().split(" ")[1]).queryParameter("X-Signature");
        assertEquals("POST " + URL + "?X-Signature=" + signature + " HTTP/1.1", request.getRequestLine());
        // The body is the JSON payload, DES-encrypted and Base64-encoded.
        String payload = DesUtil.decryptDesSafe("CHANGEME", request.getBody().readUtf8());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_SIGNATURE_SECRET_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signed text is four newline-joined parts: method, path, an empty line, then the
        // plain payload. The digest is then URL-safe Base64 without padding.
        byte[] sign = mac.doFinal(("POST\n" + PATH + "\n\n" + payload).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(sign), signature);

        JSONObject json = new JSONObject(payload);
        assertEquals("pj_product_key", json.getString("prodKey"));
        assertEquals("pj_access_key", json.getString("accessKey"));
        assertEquals("0", json.getString("campaignIds"));
        JSONObject phead = json.getJSONObject("phead");
        assertEquals("28", phead.getString("advposid"));
        assertEquals("1", phead.getString("cid"));
        assertEquals("1", phead.getString("cversion"));
        // Country and language come from Robolectric's default en-US locale.
        assertEquals("US", phead.getString("country"));
        assertEquals("en", phead.getString("lang"));
        // requesttime follows the clock, so it is only checked to be positive.
        assertTrue(Long.parseLong(phead.getString("requesttime")) > 0);
        assertEquals("a1b2c3", phead.getString("aid"));
        assertEquals("com.veldevia.PJ", phead.getString("pkgname"));
        assertEquals("ANDROID", phead.getString("platform"));

        // On success the listener receives the decrypted JSON text unchanged.
        assertEquals("{\"size\":2,\"campaigns\":[1,2]}", results.poll(10, TimeUnit.SECONDS));
        // The listener passed to load is kept statically and handed back by getAdRequestListener.
        assertSame(listener, WebRequester.getAdRequestListener());
    }

    @Test
    public void emptyOrUndecryptableAnswerFails() throws Exception {
        // A body that is not DES Base64 makes decryption fail.
        server.enqueue(new MockResponse().setBody("not des text"));
        load();
        // A decryptable answer with size 0 counts as empty.
        server.enqueue(new MockResponse().setBody(answer("{\"size\":0}")));
        load();
        // Both cases report -2 through onException.
        assertEquals(-2, results.poll(10, TimeUnit.SECONDS));
        assertEquals(-2, results.poll(10, TimeUnit.SECONDS));
        // No third result arrives, so each load reports only once.
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void unreachableServerRetriesWhenTheNetworkComesBack() throws Exception {
        // Starting and then shutting down a server leaves a port with nothing listening, so the
        // connection is refused.
        MockWebServer down = new MockWebServer();
        down.start();
        down.shutdown();
        proxyTo(down.getPort());
        WebRequester.getInstance(app).load(listener, false, "28", "0");
        // Waits up to 10 s (100 × 100 ms) for the failure log, because the request runs off the
        // test thread.
        for (int i = 0; i < 100 && !failed(); i++) {
            Thread.sleep(100);
        }

        // Points the proxy back at the live server before the retry.
        proxyTo(server.getPort());
        server.enqueue(new MockResponse().setBody(answer("{\"size\":2}")));
        RecordedRequest retry = null;
        for (int i = 0; i < 100 && retry == null; i++) {
            // Robolectric's connectivity reports a connected network, so each broadcast reaches
            // the receiver's listeners once the main looper is idled. This repeats until the
            // retried request arrives, or for about 10 s.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            retry = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(retry.getRequestLine().startsWith("POST " + URL + "?X-Signature="));
        assertEquals("{\"size\":2}", results.poll(10, TimeUnit.SECONDS));

        // After a successful retry, another connectivity broadcast must not send a further
        // request; the pause lets pending work settle first.
        Thread.sleep(500);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
