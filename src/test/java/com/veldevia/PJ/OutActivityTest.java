/*
 * Tests OutActivity and OutApplication under Robolectric by counting what the stub SDKs write to
 * the log, since the ad, analytics and device-id calls only log here. The application starts
 * before each test, so its init entries are already logged when a test begins. isShowVideo is
 * static, so it is cleared before each test rather than left over from an earlier one.
 */
package com.veldevia.PJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutActivityTest {

    @Before
    public void reset() {
        OutActivity.isShowVideo = false;
    }

    /**
     * Counts the entries under tag whose message equals msg exactly, so an entry with any extra
     * text is not counted.
     */
    private static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void appStartHandsAppKeyAndChannelToUMConfigure() {
        // The key is read from the JSON config that the application loaded at start. That start is
        // the first UMConfigure entry, with channel PJ and phone device type 1, and it calls
        // JLibrary exactly once.
        assertEquals("5f3ec63c03796b0ce38ef2f5", OutApplication.mJsonObject.optString("YM_Appkey"));
        assertEquals(1, ShadowLog.getLogsForTag("JLibrary").size());
        assertEquals("init appkey=5f3ec63c03796b0ce38ef2f5 channel=PJ deviceType=1",
                ShadowLog.getLogsForTag("UMConfigure").get(0).msg);

        // A second application whose assets are a new, empty AssetManager finds no config, so its
        // init logs an empty key. Its entry is the second UMConfigure entry, and the channel stays
        // PJ.
        OutApplication withoutConfig = new OutApplication();
        withoutConfig.attachBaseContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        });
        withoutConfig.onCreate();
        assertEquals("init appkey= channel=PJ deviceType=1", ShadowLog.getLogsForTag("UMConfigure").get(1).msg);
    }

    @Test
    public void videoFollowsTheThirdPauseAndAnyKeyCancelsIt() {
        ActivityController<OutActivity> controller = Robolectric.buildActivity(OutActivity.class).setup();
        assertEquals(1, count("QYOUTSDK", "initSDK " + OutActivity.class.getName()));
        // Two pause/resume rounds show no video. The third resume shows one, and every later round
        // shows another.
        controller.pause().resume().pause().resume();
        assertEquals(0, count("QYOUTSDK", "showVideo"));
        controller.pause().resume();
        assertEquals(1, count("QYOUTSDK", "showVideo"));
        controller.pause().resume();
        assertEquals(2, count("QYOUTSDK", "showVideo"));

        // A key event while paused cancels the video that the next resume would have shown, so the
        // count stays at 2.
        controller.pause();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        controller.resume();
        assertEquals(2, count("QYOUTSDK", "showVideo"));
    }

    @Test
    public void onlyTheFirstBackDownExits() {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        // The first BACK down has repeat count 1, so it is a held-key repeat, and the second event
        // is an up. Neither one exits; only the fresh down with repeat 0 calls exti.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, count("QYOUTSDK", "exti"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, count("QYOUTSDK", "exti"));
    }

    @Test
    public void destroyStopsTheThreeTimers() {
        // The full lifecycle ends in destroy, which must stop each of the banner, interstitial and
        // video timers exactly once.
        Robolectric.buildActivity(OutActivity.class).setup().pause().stop().destroy();
        assertEquals(1, count("QYOUTSDK", "BannerTimerUtil.stopTimer"));
        assertEquals(1, count("QYOUTSDK", "InterTimerUtil.stopTimer"));
        assertEquals(1, count("QYOUTSDK", "VideoTimerUtil.stopTimer"));
    }

    @Test
    public void showToastSaysNoAds() {
        Robolectric.buildActivity(OutActivity.class).setup();
        OutActivity.showToast();
        assertTrue(ShadowToast.showedToast("暂无广告"));
    }
}
