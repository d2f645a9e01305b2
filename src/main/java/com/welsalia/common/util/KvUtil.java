package com.welsalia.common.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app-wide key-value store (one SharedPreferences file).
 */
public class KvUtil {

    private static final String PREFS = "ahzy_kv";

    /**
     * @return the stored flag, false when it was never set
     */
    public static boolean getBoolean(String key) {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
