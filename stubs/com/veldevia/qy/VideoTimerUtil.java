// Stand-in for the ad SDK's video ad timer: stopTimer is logged.
package com.veldevia.qy;

import android.util.Log;

public class VideoTimerUtil {
    private static final VideoTimerUtil INSTANCE = new VideoTimerUtil();

    public static VideoTimerUtil getInstance() {
        return INSTANCE;
    }

    public void stopTimer() {
        Log.i(QYOUTSDK.TAG, "VideoTimerUtil.stopTimer");
    }
}
