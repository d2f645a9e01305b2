package com.ralveza.jalbevo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences (MyApplication.getSpUtil()): small values kept across launches, such as
 * the reward counters and the first-save flag.
 */
public class SpUtil {
    public static final String NAME = "jalbevo_sp";

    private final SharedPreferences sp;

    public SpUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** A daily counter: reads 0 once the day it was stored on has passed. */
    public int getTodayInt(String key) {
        return today().equals(sp.getString(key + "_day", null)) ? sp.getInt(key, 0) : 0;
    }

    public void putTodayInt(String key, int value) {
        sp.edit().putInt(key, value).putString(key + "_day", today()).apply();
    }

    private static String today() {
        return DateUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
