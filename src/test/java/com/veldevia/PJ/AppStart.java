package com.veldevia.PJ;

import android.view.KeyEvent;

import com.gg0.companysdk.abtest.GG0ABTestManager;
import com.gg0.companysdk.statistic.GG0StatisticsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app from its manifest in Robolectric, then does what the game's Unity
 * scripts do. Run with mvn -B test -Dtest=AppStart; the log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void logToStdout() {
        // Every Log call then prints as it happens, so the run can be followed on stdout.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so it is live before the
        // game's calls below.
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        GG0StatisticsManager.init();
        GG0ABTestManager.init(1, 2);
        activity.showInterstitialAd("");
        activity.showVideoAd("");
        activity.exitGame();
        OutActivity.showToast();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The back key-down comes last because, as OutActivityTest checks, a first back-down
        // exits.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
