/*
 * Forwards info-level messages to Android's Log under the caller's tag.
 */
package com.cs.bd.subscribe.util;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
