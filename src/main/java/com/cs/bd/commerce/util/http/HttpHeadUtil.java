/*
 * Reads device and app values from a Context: the package's version code, the country and language
 * of the current configuration's locale, and the secure Android ID.
 */
package com.cs.bd.commerce.util.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;

/**
 * The device and app values that go into a request's head.
 */
public class HttpHeadUtil {

    /**
     * 0 when the package can't be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package yields 0 instead of an exception reaching the caller.
            return 0;
        }
    }

    public static String getLocal(Context context) {
        // Returns only the country code, such as "US", not the whole locale.
        return getLocale(context).getCountry();
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
