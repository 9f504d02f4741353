/*
 * Tests GG0ABTestManager's config fetch against a MockWebServer whose address is passed through
 * the abtest.server system property. Setup builds a real activity as UnityPlayer.currentActivity,
 * fixes the Android ID and reinitialises GG0StatisticsManager. Each fetch can then be checked by
 * its query parameters, the readable config values, the shared preferences, and the log lines from
 * the statistics upload and UnitySendMessage. A fetch sends "1" to the given Unity object and
 * method when it gets a usable config, and "0" otherwise.
 */
package com.gg0.companysdk.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.gg0.companysdk.statistic.GG0StatisticsManager;
import com.unity3d.player.UnityPlayer;
import com.veldevia.PJ.OutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GG0ABTestManagerTest {
    /**
     * Status 200 with one config under infos_5: cfg_id 901, cfg_tb_id 7, and the readable values
     * title and level.
     */
    private static final String CONFIG = "{\"status\":200,\"datas\":{\"infos_5\":{\"cfgs\":[{\"cfg_id\":\"901\","
            + "\"cfg_tb_id\":7,\"title\":\"blue\",\"level\":3}]},\"other\":{}}}";

    private MockWebServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
        // Points the manager at the mock server; stop clears it again.
        System.setProperty("abtest.server", server.url("/").toString());
        UnityPlayer.currentActivity = Robolectric.buildActivity(OutActivity.class).setup().get();
        context = UnityPlayer.currentActivity;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Resetting inited makes init run again in each test.
        GG0StatisticsManager.inited = false;
        GG0StatisticsManager.init();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        System.clearProperty("abtest.server");
    }

    /**
     * Collects messages under a tag that start with a prefix; an empty prefix takes them all.
     */
    private static List<String> messages(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg);
            }
        }
        return out;
    }

    /**
     * Queues one answer, fetches with user_from and utm_source given, and returns the URL the
     * server saw. takeRequest blocks until the request arrives.
     */
    private HttpUrl fetch(String body, int[] sids, int userFrom, String utmSource) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        GG0ABTestManager.fectch("Obj", "OnConfig", sids, userFrom, utmSource);
        return server.takeRequest().getRequestUrl();
    }

    @Test
    public void firstFetchSendsTheRequestAndReadsTheConfigBack() throws Exception {
        GG0ABTestManager.init(11, 22);
        server.enqueue(new MockResponse().setBody(CONFIG));
        // The three-argument fectch sends neither user_from nor utm_source.
        GG0ABTestManager.fectch("Obj", "OnConfig", new int[] {5, 6});
        HttpUrl url = server.takeRequest().getRequestUrl();

        // sids are joined with commas; cid and cid2 are the two init values, 11 and 22.
        assertEquals("5,6", url.queryParameter("sid"));
        assertEquals("11", url.queryParameter("cid"));
        assertEquals("22", url.queryParameter("cid2"));
        assertEquals("1", url.queryParameter("cversion"));
        assertEquals("US", url.queryParameter("local"));
        assertEquals("a1b2c3", url.queryParameter("aid"));
        // With no earlier InstallTime stored, cdays is 1 and isupgrade is 2; the next test shows a
        // stored one.
        assertEquals("1", url.queryParameter("cdays"));
        assertEquals("2", url.queryParameter("isupgrade"));
        assertFalse(url.queryParameterNames().contains("user_from"));
        assertFalse(url.queryParameterNames().contains("utm_source"));

        // After a 200 answer, the infos_5 config becomes readable.
        assertTrue(GG0ABTestManager.canReadCfgValue());
        assertEquals("blue", GG0ABTestManager.getStringCfgValue("title"));
        assertEquals(3, GG0ABTestManager.getIntCfgValue("level"));
        // cfg_id and cfg_tb_id are kept out of the readable keys.
        assertFalse(GG0ABTestManager.containsKey("cfg_id"));
        assertFalse(GG0ABTestManager.containsKey("cfg_tb_id"));
        assertNull(GG0ABTestManager.getStringCfgValue("missing"));
        // The cfg_id is also saved as a set under AllABTestCfgId.
        assertEquals(Collections.singleton("901"), context.getSharedPreferences("GG0ABTestManager",
                Context.MODE_PRIVATE).getStringSet("AllABTestCfgId", null));
        // One record 19 is uploaded, carrying status 200 and cfg id 901.
        assertEquals(Collections.singletonList("upload 19 200||false||false||901||true"), messages("StatisticsManager", "upload"));
        assertEquals(Collections.singletonList("UnitySendMessage Obj.OnConfig(\"1\")"), messages("UnityPlayer", ""));
    }

    @Test
    public void laterRunCountsDaysAndSendsGivenUserFromAndSource() throws Exception {
        // 3.5 days is 302,400,000 ms. It yields cdays 3, while a first run counts 1.
        long threeAndAHalfDays = (long) (3.5 * 24 * 60 * 60 * 1000);
        context.getSharedPreferences("GG0ABTestManager", Context.MODE_PRIVATE).edit()
                .putLong("InstallTime", System.currentTimeMillis() - threeAndAHalfDays).commit();
        GG0ABTestManager.init(11, 22);
        HttpUrl url = fetch(CONFIG, new int[] {5}, 3, "gp");

        assertEquals("3", url.queryParameter("cdays"));
        // A stored InstallTime makes isupgrade 1.
        assertEquals("1", url.queryParameter("isupgrade"));
        assertEquals("3", url.queryParameter("user_from"));
        assertEquals("gp", url.queryParameter("utm_source"));
    }

    @Test
    public void failuresSendZeroAndOtherStatusesKeepTheConfig() throws Exception {
        GG0ABTestManager.init(11, 22);
        fetch(CONFIG, new int[] {5}, -9999, null);
        // Status 500 in the body with a changed title: the earlier "blue" config must survive.
        fetch(CONFIG.replace("blue", "red").replace("200", "500"), new int[] {5}, -9999, null);
        assertEquals("blue", GG0ABTestManager.getStringCfgValue("title"));
        // Truncated JSON, and a 200 answer without datas, both count as failures.
        fetch("{\"status\":200,", new int[] {5}, -9999, null);
        fetch("{\"status\":200}", new int[] {5}, -9999, null);

        // An HTTP 500, an unreachable server and null sids each send "0" as well.
        server.enqueue(new MockResponse().setResponseCode(500));
        GG0ABTestManager.fectch("Obj", "OnConfig", new int[] {5});
        server.shutdown();
        GG0ABTestManager.fectch("Obj", "OnConfig", new int[] {5});
        // Null sids are rejected before any request and logged as "sid is required" under the tag
        // error.
        GG0ABTestManager.fectch("Obj", "OnConfig", null);

        List<String> sent = messages("UnityPlayer", "");
        assertEquals("UnitySendMessage Obj.OnConfig(\"1\")", sent.get(0));
        // Six "0" results in order: body status 500, bad JSON, no datas, HTTP 500, server down,
        // null sids.
        assertEquals(Collections.nCopies(6, "UnitySendMessage Obj.OnConfig(\"0\")"), sent.subList(1, sent.size()));
        assertEquals(Collections.singletonList("sid is required"), messages("error", ""));
    }
}
