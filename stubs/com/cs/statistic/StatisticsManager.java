// Stand-in for the statistics service's client: the calls that the project makes, where each
// upload logs its whole record instead of sending it to the statistics server.
package com.cs.statistic;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cs.statistic.beans.OptionBean;
import com.cs.statistic.utiltool.Machine;

import java.util.Arrays;

public class StatisticsManager {
    private static final String TAG = "StatisticsManager";
    private static final String SEPARATOR = "||";
    private static StatisticsManager sInstance;

    public static void enableApplicationStateStatistic(Application application) {
        Log.i(TAG, "enableApplicationStateStatistic " + application.getPackageName());
    }

    public static void initBasicInfo(String packageName, String productId, String authority) {
        Log.i(TAG, "initBasicInfo " + packageName + " " + productId + " " + authority);
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public void enableLog(boolean enable) {
        Log.i(TAG, "enableLog " + enable);
    }

    public void setDebugMode() {
        Log.i(TAG, "setDebugMode");
    }

    public void uploadStaticData(int logId, int funId, String message) {
        upLoadStaticData(logId + " funId=" + funId + " " + message);
    }

    public void uploadStaticDataForOptions(int logId, int funId, String message, Object listener, OptionBean... options) {
        upLoadStaticData(logId + " funId=" + funId + " " + message + " options=" + Arrays.toString(options));
    }

    public void upLoadBasicInfoStaticData(String result, boolean option1, boolean option2, String cfgId, boolean isNewUser) {
        upLoadStaticData("19 " + result + SEPARATOR + option1 + SEPARATOR + option2 + SEPARATOR + cfgId + SEPARATOR + isNewUser);
    }

    public void upLoadStaticData(String record) {
        Log.i(TAG, "upload " + record);
    }

    public static String getUserId(Context context) {
        return Machine.getAndroidId(context);
    }

    /**
     * No advertising-id service runs here, so the id is empty.
     */
    public static String getGoogleAdID(Context context) {
        return "";
    }
}
