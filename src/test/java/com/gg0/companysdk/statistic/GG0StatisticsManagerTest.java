/*
 * Checks the records GG0StatisticsManager uploads by reading its StatisticsManager log lines, with
 * the "upload " prefix stripped to leave the record text. Setup makes a real activity the
 * UnityPlayer current activity, fixes the Android ID and forces a fresh init, so each test starts
 * after exactly one basic-info registration.
 */
package com.gg0.companysdk.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.veldevia.PJ.OutActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GG0StatisticsManagerTest {

    @Before
    public void init() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(OutActivity.class).setup().get();
        Settings.Secure.putString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GG0StatisticsManager.inited = false;
        GG0StatisticsManager.init();
    }

    private static List<String> uploads() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsManager")) {
            if (item.msg.startsWith("upload ")) {
                out.add(item.msg.substring("upload ".length()));
            }
        }
        return out;
    }

    @Test
    public void initRunsOncePerProcess() {
        // A second init, here given a Context, is refused with a log line and does not register
        // basic info again.
        GG0StatisticsManager.init(UnityPlayer.currentActivity.getApplicationContext());
        assertTrue(GG0StatisticsManager.didInit());
        // Index 1, because an earlier message under the same tag sits at index 0.
        assertEquals("You have already inited.", ShadowLog.getLogsForTag("GG0StatisticsManager").get(1).msg);
        assertEquals(1, ShadowLog.getLogsForTag("StatisticsManager").stream()
                .filter(item -> item.msg.startsWith("initBasicInfo com.veldevia.PJ 200")).count());
    }

    @Test
    public void adRecordsKeepTheirFieldPositions() {
        GG0StatisticsManager.upload101Statistics(7, "fb", "tagA", "app", null, false);
        GG0StatisticsManager.upload103Statistics(7, "fb", "tagA", "app", "m");
        GG0StatisticsManager.upload105Statistics(7, "fb", "tagA", "app", "m", "info", "t");
        // Fields are joined by "||", and empty fields stay in place so each value keeps its
        // position. options lists flags by field index, such as 0=true on record 103 and 3=true on
        // record 105.
        assertEquals("101 funId=7 7||tagA||fb||0||app||||||||", uploads().get(0));
        assertEquals("103 funId=7 7||tagA||fb||1||m||app|||||| options=[0=true]", uploads().get(1));
        assertEquals("105 funId=7 7||tagA||fb||1||m||app||||info||t|| options=[3=true]", uploads().get(2));
        // Called with nothing, buildString returns an empty string.
        assertEquals("", GG0StatisticsManager.buildString());
    }

    @Test
    public void record59CarriesTheDeviceAndVersion() {
        GG0StatisticsManager.upload59Statistics(7, "fb", "tagA", 2, "sub", "m", "name", "n1", "i1", "u");
        // Splitting with limit -1 keeps trailing empty fields, so the indexes stay fixed.
        String[] fields = uploads().get(0).split("\\|\\|", -1);
        assertEquals("59", fields[0]);
        assertEquals("a1b2c3", fields[1]);
        // Field 7 is the locale's country; fields 9 and 10 hold the app's version values.
        assertEquals("US", fields[7]);
        assertEquals("1", fields[9]);
        assertEquals("1.0", fields[10]);
    }

    @Test
    public void record19WithoutStoredIdsSendsMinusOne() {
        // Clearing the AB test preferences removes the stored cfg ids, so record 19 sends -1 in
        // their place.
        UnityPlayer.currentActivity.getSharedPreferences("GG0ABTestManager", Context.MODE_PRIVATE).edit().clear().commit();
        GG0StatisticsManager.upload19Statistics(true, "200");
        assertEquals("[19 200||false||false||-1||true]", uploads().toString());
    }
}
