// Stand-in for Huawei AppGallery Connect's config reader (com.huawei.agconnect:agconnect-core):
// reads assets/agconnect-services.json and answers values by slash path, e.g. "client/api_key".
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {

    private static final String FILE_NAME = "agconnect-services.json";

    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    /** Reads the config file from the app's assets; a missing or broken file gives an empty config. */
    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            android.util.Log.e("AGConnectServicesConfig", "cannot read " + FILE_NAME, e);
        }
        return new AGConnectServicesConfig(json);
    }

    /** Value at a slash-separated path ("client/api_key"), or null when a part is missing. */
    public String getString(String path) {
        if (path == null) {
            return null;
        }
        String[] parts = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        String last = parts[parts.length - 1];
        return node.has(last) ? node.optString(last) : null;
    }
}
