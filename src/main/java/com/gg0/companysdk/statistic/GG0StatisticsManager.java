/*
 * Wraps the shared StatisticsManager so the game can report ad and A/B test events as
 * "||"-separated records. init sets up the manager once, and every later upload uses the context
 * it stores, so init must come first. upload101, upload103 and upload105 build their messages with
 * buildString and send them under their own codes. upload59 assembles a longer record field by
 * field, and upload19 reports each A/B test cfg id that GG0ABTestManager stored in the preferences
 * file named "GG0ABTestManager".
 */
package com.gg0.companysdk.statistic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cs.statistic.StatisticsManager;
import com.cs.statistic.beans.OptionBean;
import com.cs.statistic.utiltool.Machine;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class GG0StatisticsManager {
    private static final String SEPARATOR = "||";
    /**
     * Set only after init completes and never reset, so later init calls, even with another
     * context, are ignored.
     */
    public static boolean inited = false;
    private static Context context;

    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_NO_SUCCESS = "0";

    public static void init(Context appcontext) {
        if (inited) {
            Log.i("GG0StatisticsManager", "You have already inited.");
            return;
        }

        // The given context is kept as passed, while application-state tracking always receives
        // its application context.
        context = appcontext;
        StatisticsManager.enableApplicationStateStatistic((Application) context.getApplicationContext());
        // The provider authority is the package name plus ".staticsdkprovider", and "200" is the
        // same code sent in the 19 and 59 records.
        StatisticsManager.initBasicInfo(context.getPackageName(), "200", context.getPackageName() + ".staticsdkprovider");
        StatisticsManager.getInstance(context);
        inited = true;
        Log.i("GG0StatisticsManager", "Init.");
    }
    
    /***
     * 该返回不是用来判断是否初始化成功，只是用来判断init是否调用过。
     */
    public static boolean didInit() {
        return inited;
    }

    public static void init() {
        init(UnityPlayer.currentActivity);
    }

    public static void enableLog(boolean enable) {
        StatisticsManager.getInstance(context).enableLog(enable);
    }

    public static void setDebugMode() {
        StatisticsManager.getInstance(context).setDebugMode();
    }

    /**
     * Message fields in order are adid, adSourceTag, adSource, status, appSource, msg, then three
     * empty slots. For example, adid 7 with tag "t", source "s", success, app "a" and msg "m"
     * gives "7||t||s||1||a||m||||||".
     */
    public static void upload101Statistics(int adid, String adSource, String adSourceTag, String appSource, String msg, boolean isSuccess) {
        final String status = isSuccess ? RESULT_SUCCESS : RESULT_NO_SUCCESS;
        String messageValue = buildString(String.valueOf(adid), adSourceTag, adSource, status, appSource, msg, null, null, null);
        StatisticsManager.getInstance(context).uploadStaticData(101, adid, messageValue);
    }

    public static void upload103Statistics(int adid, String adSource, String adSourceTag, String appSource, String msg) {
        // Unlike upload101, msg comes before appSource here.
        String messageValue = buildString(String.valueOf(adid), adSourceTag, adSource, RESULT_SUCCESS, msg, appSource, null, null, null);
        StatisticsManager.getInstance(context).uploadStaticDataForOptions(103, adid, messageValue, null, new OptionBean(0, true));
    }

    /**
     * Sends one record per stored cfg id, or a single record with "-1" when the set is missing or
     * empty, as before any successful A/B fetch.
     */
    public static void upload19Statistics(boolean isNewUser, String result) {
        final SharedPreferences sp = context.getSharedPreferences("GG0ABTestManager", Context.MODE_PRIVATE);
        final Set<String> allABTestCfgIdSet = sp.getStringSet("AllABTestCfgId", null);
        if (allABTestCfgIdSet != null && allABTestCfgIdSet.size() != 0) {
            for (String cfgId : allABTestCfgIdSet) {
                StatisticsManager.getInstance(context).upLoadBasicInfoStaticData(result, false, false, cfgId, isNewUser);
            }
        } else {
            StatisticsManager.getInstance(context).upLoadBasicInfoStaticData(result, false, false, "-1", isNewUser);
        }
    }

    /**
     * Null or empty fields still get their separator, so slot positions stay fixed:
     * buildString("5", null, "x") returns "5||||x". A null or empty array returns an empty string.
     */
    public static String buildString(String... fields) {
        if (fields == null || fields.length <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                builder.append(SEPARATOR);
            }
            if (!TextUtils.isEmpty(fields[i])) {
                builder.append(fields[i]);
            }
        }
        return builder.toString();
    }

    public static void upload105Statistics(int adid, String adSource, String adSourceTag, String appSource, String msg, String infoId, String tag) {
        // Ten slots here: the seventh stays empty, infoId and tag fill the eighth and ninth, and
        // the tenth is empty.
        String messageValue = buildString(String.valueOf(adid), adSourceTag, adSource, RESULT_SUCCESS, msg, appSource, null, infoId, tag, null);
        StatisticsManager.getInstance(context).uploadStaticDataForOptions(105, adid, messageValue, null, new OptionBean(3, true));
    }

    protected static void upload59Statistics(int aid, String adSource,
                                             String adSourceTag, int fromType, String subCategory,
                                             String msg, String infoName, String nid, String infoId,
                                             String url) {
        // The timestamp uses the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        // If the package lookup fails, version 0 and an empty name are sent.
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike buildString, this appends null arguments as the text "null", and the record
        // starts with its own code 59.
        StringBuffer buffer = new StringBuffer();
        buffer.append(59).append(SEPARATOR).append(Machine.getAndroidId(context))
                .append(SEPARATOR).append(time).append(SEPARATOR)
                .append(aid).append(SEPARATOR).append(adSource).append(SEPARATOR)
                .append(adSourceTag).append(SEPARATOR).append(fromType)
                .append(SEPARATOR).append(Machine.getCountry(context)).append(SEPARATOR)
                .append("200").append(SEPARATOR).append(versionCode)
                .append(SEPARATOR).append(versionName).append(SEPARATOR).append(subCategory)
                .append(SEPARATOR).append(url)
                .append(SEPARATOR).append(msg)
                .append(SEPARATOR).append("0")
                .append(SEPARATOR).append(StatisticsManager.getUserId(context))
                .append(SEPARATOR).append(infoName).append(SEPARATOR).append(nid).append(SEPARATOR)
                .append(infoId).append(SEPARATOR).append(StatisticsManager.getGoogleAdID(context));

        StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
    }

}
