/*
 * Fetches remote A/B test configuration for a Unity game and exposes the result through static
 * getters. init stores the context and channel ids, and derives the new-user flag and the
 * install-day count from a first-seen time kept in SharedPreferences. fectch builds an
 * AbtestCenterService request from those values and sends it. AbTestResultCallback parses the
 * response, keeps the first cfgs entry of each infos block as key/value config, stores the cfg ids
 * in the same preferences file, and triggers the 19 statistic by reflection before handing the map
 * to onGetABConfig. The outcome reaches Unity as "1" or "0" through UnitySendMessage, and init
 * must run before fectch because both the request and the parsing read the stored context.
 */
package com.gg0.companysdk.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cpcphone.abtestcenter.AbtestCenterService;
import com.cpcphone.abtestcenter.exception.ParamException;
import com.cs.utils.net.request.THttpRequest;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GG0ABTestManager {
    private static final String TAG = "GG0ABTestManager";
    private static final String SP_NAME = "GG0ABTestManager";
    private static final String SP_KEY_INSTALL_TIME = "InstallTime";

    /**
     * Set by init: isNewUser is true only on the run that finds no stored time, and installDays is
     * always at least 1.
     */
    private static boolean isNewUser;
    private static int installDays;
    private static Context context;

    /**
     * Channel ids sent with every request; they stay 0 until init runs.
     */
    private static int cid;
    private static int cid2;

    /**
     * 初始化方法 必须调用以后请求才生效
     *
     * @param context 上下文
     * @param cid 一级渠道
     * @param cid2 二级渠道
     */
    public static void init(Context context, int cid, int cid2) {
        GG0ABTestManager.context = context;
        GG0ABTestManager.cid = cid;
        GG0ABTestManager.cid2 = cid2;

        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        final long currentTimeMillis = System.currentTimeMillis();
        final long installTimeMillis = sp.getLong(SP_KEY_INSTALL_TIME, 0);
        // The stored time is the first init, not the package install. It is written only when
        // absent, so later inits keep the original value.
        if (installTimeMillis == 0) {
            isNewUser = true;
            installDays = 1;
            edit.putLong(SP_KEY_INSTALL_TIME, currentTimeMillis);
        } else {
            isNewUser = false;
            // This counts whole days elapsed, rounded down. For example, 36 hours gives 1.5 and
            // floors to 1, while 10 hours gives 0, which the next check lifts to 1, so day
            // counting starts at 1.
            installDays = (int) Math.floor(
                    (currentTimeMillis - installTimeMillis) / (1000 * 60 * 60 * 24f));
            if (installDays == 0) {
                installDays = 1;
            }
        }

        // apply is reached on every init, but only the first run has a pending change to write.
        edit.apply();
    }

    public static void enableLog(boolean enableLog) {
        AbtestCenterService.enableLog(enableLog);
    }

    /**
     * 初始化unity方法
     *
     * @param cid 一级渠道
     * @param cid2 二级渠道
     */
    public static void init(int cid, int cid2) {
        // Uses the activity Unity currently exposes as the context that the rest of the class
        // reads.
        init(UnityPlayer.currentActivity, cid, cid2);
    }

    /**
     * Null until the first response parses successfully. Each later success replaces the whole
     * map, and failures leave the previous map in place.
     */
    private static HashMap<String, Object> currentRemoteConfig;

    public static boolean canReadCfgValue() {
        return currentRemoteConfig != null;
    }

    public static boolean containsKey(String key) {
        if (currentRemoteConfig == null){
            return false;
        } else {
            return currentRemoteConfig.containsKey(key);
        }
    }

    /**
     * Returns an empty string before any successful fetch, but null when a fetched config lacks
     * the key; containsKey tells these cases apart.
     */
    public static String getStringCfgValue(String key) {
        if (currentRemoteConfig == null) {
            return "";
        }
        return (String) currentRemoteConfig.get(key);
    }

    /**
     * Returns -1 before any successful fetch. After one, the stored value is unboxed, so it must
     * be an Integer.
     */
    public static int getIntCfgValue(String key) {
        if (currentRemoteConfig == null) {
            return -1;
        }
        return (int) currentRemoteConfig.get(key);
    }

    /**
     * 拉取远程AB测试配置
     */
    public static void fectch(final String callbackGameObjectName,final String callbackMethodName, int[] commerceSids){
        // Delegates with -9999 and null, which the full overload treats as "omit user_from" and
        // "omit utm_source".
        fectch(callbackGameObjectName,callbackMethodName,commerceSids,-9999,null);
    }

    public static void fectch(final String callbackGameObjectName,final String callbackMethodName, int[] commerceSids,int user_from,String utm_source) {
        // If the package lookup fails, the request still goes out with version 0.
        int currentVersion = 0;
        try {
            PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // isupgrade is sent as 2 for a new user and 1 otherwise. Both it and cdays come from the
        // last init.
        AbtestCenterService.Builder urlBuilder =
                new AbtestCenterService.Builder().sid(commerceSids)
                        .cid(cid).cid2(cid2)
                        .cversion(currentVersion)
                        .local(getLocal())
                        .entrance(AbtestCenterService.Builder.Entrance.MAIN_PACKAGE)
                        .cdays(installDays)
                        .isupgrade(isNewUser ? 2 : 1)
                        .aid(getAid())
                        .isSafe(true);
        // -9999 is the sentinel for "no user_from"; any other value, including other negatives, is
        // sent.
        if (user_from!=-9999){
            urlBuilder.user_from(user_from);
        }
        // Null and empty both leave utm_source unset.
        if (!TextUtils.isEmpty(utm_source)){
            urlBuilder.utm_source(utm_source);
        }
        AbtestCenterService service = urlBuilder.build(context);


        try {
            service.send(new AbTestResultCallback() {
                @Override
                public void onException(THttpRequest request, String reason, int errorCode) {
                    Log.e(TAG, reason + " " + errorCode);
                    // On any request failure, Unity receives "0". A successful fetch sends "1".
                    UnityPlayer.UnitySendMessage(callbackGameObjectName, callbackMethodName, FETCH_FAIL);
                }

                @Override
                public void onException(THttpRequest request, int errorCode) {
                    Log.e(TAG, " " + errorCode);
                    UnityPlayer.UnitySendMessage(callbackGameObjectName, callbackMethodName, FETCH_FAIL);
                }

                @Override
                protected void onJSONException(JSONException e) {
                    UnityPlayer.UnitySendMessage(callbackGameObjectName, callbackMethodName, FETCH_FAIL);
                }

                @Override
                protected void onGetABConfig(HashMap<String, Object> mapValueSet)
                        throws JSONException {

                    // The parsed map becomes the shared config read by the getters. It is set
                    // before Unity is told, so a handler reacting to "1" can read values at once.
                    currentRemoteConfig = mapValueSet;
                    Set<String> keys = currentRemoteConfig.keySet();
                    for (String key:keys){
                        Log.i(TAG, key + ":" + currentRemoteConfig.get(key).toString());
                    }

                    UnityPlayer.UnitySendMessage(callbackGameObjectName, callbackMethodName, FETCH_SUCCESS);
                }
            });
        } catch (ParamException e) {
            // A request that can't be sent is a failure too, so Unity receives "0".
            Log.e("error", e.getErrorMessage());
            UnityPlayer.UnitySendMessage(callbackGameObjectName, callbackMethodName, FETCH_FAIL);
        }
    }

    /**
     * Turns the raw response into the map given to onGetABConfig. Subclasses must supply
     * onGetABConfig and can override onJSONException, which does nothing by default.
     */
    public static abstract class AbTestResultCallback implements AbtestCenterService.ResultCallback {

        private static final String KEY_RESPONSE_STATUS = "status";

        /**
         * 请求数据返回
         */
        @Override
        public void onResponse(String response) {
            // 解析response数据
            JSONTokener jsonTokener = new JSONTokener(response);
            try {
                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                // A status other than 200 goes to onException with that status, and the earlier
                // config stays. A missing status, datas or cfgs goes to onJSONException.
                int status = jsonObject.getInt(KEY_RESPONSE_STATUS);
                if (status != RESPONSE_SUCCESS) {
                    // 当请求失败后的状态：必须是RESPONSE_SUCCESS请求数据才有效
                    onException(null, status);
                    return;
                }
                //解析datas
                JSONObject datas = jsonObject.getJSONObject("datas");
                HashMap<String, Object> mapValueSet = new HashMap<String, Object>();
                // 获取cfg_id集合，用于后续统计上报
                HashSet<String> stringHashSet = new HashSet<>();
                // Only keys beginning with "infos" are read; any other entry in datas is ignored.
                Iterator<String> it = datas.keys();
                while (it.hasNext()) {
                    String currentKey = it.next();
                    //如果key是以“infos”开头
                    if (currentKey.startsWith("infos")) {
                        JSONObject jo = (JSONObject) datas.opt(currentKey);
                        JSONArray jsonArray = jo.getJSONArray("cfgs");
                        // Only the first element of each cfgs array is used. An empty array yields
                        // null, and that infos block then adds nothing.
                        JSONObject infoObject = (JSONObject) jsonArray.opt(0);
                        if (infoObject != null) {
                            //遍历键值对
                            Iterator<String> subKeyIterator = infoObject.keys();
                            while (subKeyIterator.hasNext()) {
                                String subKey = subKeyIterator.next();
                                if (subKey.equals("cfg_tb_id")) {
                                    // cfg_tb_id 不保存
                                } else if (subKey.equals("cfg_id")) {
                                    stringHashSet.add(infoObject.optString(subKey));
                                } else {
                                    // Keys from different infos blocks share one map, so when two
                                    // blocks define the same key, the one visited later wins.
                                    mapValueSet.put(subKey, infoObject.opt(subKey));
                                }

                            }
                        }
                    }
                }

                // Writes the cfg ids to the same preferences file that
                // GG0StatisticsManager.upload19Statistics reads, replacing the previous set. A
                // response with no cfg_id still stores an empty set.
                SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();

                edit.putStringSet("AllABTestCfgId", stringHashSet);
                edit.apply();

                // Runs after apply, whose in-memory update is immediate, so the statistic sees the
                // ids just stored. It is sent whether or not onGetABConfig then succeeds.
                upload19Statistics();

                // 回调获得的策略值集合
                onGetABConfig(mapValueSet);
            } catch (JSONException e) {
                onJSONException(e);
                e.printStackTrace();
            }
        }

        /**
         * 成功获得服务器返回JSON数据
         *
         * @param mapValueSet 获得的策略值集合
         */
        protected abstract void onGetABConfig(HashMap<String, Object> mapValueSet) throws JSONException;

        /**
         * 当解析数据时发生异常的回调
         *
         * @param e 异常信息
         */
        protected void onJSONException(JSONException e) {

        }

        private static final int RESPONSE_SUCCESS = 200;
        private static final int PARAMETER_ERROR = 400;
    }

    /**
     * 获取系统locale
     *
     * @return locale
     */
    private static String getLocal() {
        // Prefers the SIM country code. With no telephony service it falls back to "US" from
        // Locale.US, which is non-empty, so the configuration locale is used only when the SIM
        // code is empty.
        TelephonyManager tm = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        Locale locale = context.getResources().getConfiguration().locale;
        String locales;
        if (tm != null) {
            locales = tm.getSimCountryIso();
        } else {
            locales = Locale.US.getCountry();
        }
        locales = TextUtils.isEmpty(locales) ? locale.getCountry() : locales;
        return locales;
    }

    /**
     * 获取AndroidID Cfg统计用
     *
     * @return id
     */
    private static String getAid() {
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static final String FETCH_SUCCESS = "1";
    private static final String FETCH_FAIL = "0";

    private static void upload19Statistics() {
        // 通过反射调用统计模块上报19统计
        try {
            // Looking the class up by name avoids a compile-time link to the statistics module. If
            // the class is missing, or its call throws, the failure is only logged and parsing
            // continues.
            Class.forName("com.gg0.companysdk.statistic.GG0StatisticsManager")
                    .getMethod("upload19Statistics", boolean.class, String.class)
                    .invoke(null, isNewUser, "200");
        } catch (Exception e) {
            Log.e(TAG, "GG0ABTestManager upload19Statistics Fail.");
        }
    }
}
