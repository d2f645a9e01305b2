/*
 * Wraps android.util.Log: i logs under the fixed TAG, and e logs under the caller's tag.
 */
package com.ralveza.jalbevo.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "jalbevo";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
