package com.welsalia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsalia.common.data.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in session: the server's token and the last user it returned, kept in
 * SharedPreferences so they survive restarts. No token means nobody is logged in.
 */
public class UserManager {

    private static final String PREFS = "ahzy_user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the logged-in user, or null when nobody is logged in
     */
    public static User getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        String json = sp.getString(KEY_USER, null);
        if (TextUtils.isEmpty(sp.getString(KEY_TOKEN, null)) || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, User.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * VIP means logged in, member flag set and the membership not yet expired.
     */
    public static boolean isVip(Context context) {
        return isVip(getUserInfo(context));
    }

    public static boolean isVip(User user) {
        if (user == null || !user.getMStatus()) {
            return false;
        }
        Date expire = parseTime(user.getExpireTime());
        // A member without a readable end date is taken at the server's word.
        return expire == null || expire.after(new Date());
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context) != null;
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /**
     * Stores a new session (login).
     */
    public static void saveLogin(Context context, String token, User user) {
        prefs(context).edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER, GSON.toJson(user))
                .apply();
    }

    /**
     * Replaces the stored user with a fresher copy from the server; the token stays.
     */
    public static void saveUser(Context context, User user) {
        prefs(context).edit().putString(KEY_USER, GSON.toJson(user)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }

    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
