// Stand-in for the ad SDK's banner ad timer: stopTimer is logged.
package com.veldevia.qy;

import android.util.Log;

public class BannerTimerUtil {
    private static final BannerTimerUtil INSTANCE = new BannerTimerUtil();

    public static BannerTimerUtil getInstance() {
        return INSTANCE;
    }

    public void stopTimer() {
        Log.i(QYOUTSDK.TAG, "BannerTimerUtil.stopTimer");
    }
}
