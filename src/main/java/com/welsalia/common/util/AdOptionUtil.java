package com.welsalia.common.util;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's operating options, read once from assets/app_config.json: whether the app is under
 * store review ("audit") and the numbers of free saves and ad rewards (e.g. "free_times",
 * "watch_ad_times", "mine_look_video_num").
 */
public final class AdOptionUtil {

    public static final AdOptionUtil INSTANCE = new AdOptionUtil();

    private static final String TAG = "AdOptionUtil";
    private static final String CONFIG_FILE = "app_config.json";

    private JSONObject config;

    private AdOptionUtil() {
    }

    private synchronized JSONObject config() {
        if (config == null) {
            config = load(Utils.getApp());
        }
        return config;
    }

    private static JSONObject load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Without the file no option is set: not auditing, no numbers.
            Log.e(TAG, "cannot read " + CONFIG_FILE + ": " + e);
            return new JSONObject();
        }
    }

    /**
     * @return true while the app is under store review; reward and free-count features are then
     * hidden and saving is not limited
     */
    public boolean appIsAuditing() {
        return config().optBoolean("audit", false);
    }

    /**
     * @return the number stored under key, or null when the config has none
     */
    public Integer adNumValue(String key) {
        JSONObject json = config();
        if (!json.has(key)) {
            return null;
        }
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
