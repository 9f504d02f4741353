// Stand-in for the ad SDK: each call is logged; no ads are shown here.
package com.veldevia.qy;

import android.app.Activity;
import android.util.Log;

public class QYOUTSDK {
    static final String TAG = "QYOUTSDK";

    public static void initSDK(Activity activity) {
        Log.i(TAG, "initSDK " + activity.getClass().getName());
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void showInterAd() {
        Log.i(TAG, "showInterAd");
    }

    public static void showVideo() {
        Log.i(TAG, "showVideo");
    }

    public static void exti() {
        Log.i(TAG, "exti");
    }
}
