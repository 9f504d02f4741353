// Stand-in for the ad SDK's interstitial ad timer: stopTimer is logged.
package com.veldevia.qy;

import android.util.Log;

public class InterTimerUtil {
    private static final InterTimerUtil INSTANCE = new InterTimerUtil();

    public static InterTimerUtil getInstance() {
        return INSTANCE;
    }

    public void stopTimer() {
        Log.i(QYOUTSDK.TAG, "InterTimerUtil.stopTimer");
    }
}
