/*
 * Thin wrappers over android.util.Log at debug and error level. The forms without a tag pass TAG
 * to the tagged forms.
 */
package com.lansaren.opensdk.common.utils;

import android.util.Log;

/**
 * Logs through android.util.Log. Calls without a tag use {@link #TAG}.
 */
public class LogUtil {
    public static final String TAG = "EyuAd";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
