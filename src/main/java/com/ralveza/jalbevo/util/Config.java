package com.ralveza.jalbevo.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.ralveza.jalbevo.MyApplication;

import java.io.File;

/**
 * Where the app saves what it makes: one folder on the shared storage, with a folder each for
 * videos, images and audios. Where the shared storage cannot be written, the app's own external
 * (or internal) files folder holds them instead.
 */
public class Config {

    /** Reading and writing the shared storage, asked before saving. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String ROOT_DIR_NAME = "ShemWater";

    /** The app's save folder. */
    public static String SHEM_WATER_STORAGE_DIR = rootDir(null).getAbsolutePath();

    /** Downloaded and copied videos. */
    public static String getVideoExtractStorageDirectory() {
        return dir(null, "video").getAbsolutePath();
    }

    /** Saved images; ends with "/" so a file name can follow. */
    public static String getImageExtractStorageDirectory(Context context) {
        return dir(context, "image").getAbsolutePath() + File.separator;
    }

    /** Extracted and spoken audio. */
    public static String getAudioExtractStorageDirectory() {
        return dir(null, "audio").getAbsolutePath();
    }

    private static File dir(Context context, String name) {
        File dir = new File(rootDir(context), name);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(appDir(context), name);
            dir.mkdirs();
        }
        return dir;
    }

    private static File rootDir(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File root = new File(Environment.getExternalStorageDirectory(), ROOT_DIR_NAME);
                if (root.isDirectory() || root.mkdirs()) {
                    return root;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return appDir(context);
    }

    private static File appDir(Context context) {
        Context ctx = context != null ? context : appContext();
        if (ctx == null) {
            return new File(System.getProperty("java.io.tmpdir"), ROOT_DIR_NAME);
        }
        File external = ctx.getExternalFilesDir(null);
        File base = external != null ? external : ctx.getFilesDir();
        return new File(base, ROOT_DIR_NAME);
    }

    private static Context appContext() {
        try {
            return MyApplication.getInstance();
        } catch (RuntimeException e) {
            // The application is not created yet.
            return null;
        }
    }
}
