package com.ralveza.jalbevo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.model.LocalVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoUtils {

    /** An http(s) link inside a share text; it ends at a space or any non-URL character. */
    private static final Pattern URL_IN_TEXT =
            Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    private static final Pattern LEGAL_URL =
            Pattern.compile("^https?://[A-Za-z0-9\\-.]+(:\\d+)?(/[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)?$");

    /** The first link in a share text, e.g. "看看 https://v.example/abc/ 复制" gives the link; "" if none. */
    public static String getVideoUrl(String text) {
        if (Utils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL_IN_TEXT.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /** Whether the text is one http(s) link and nothing else. */
    public static boolean checkUrlLegal(String url) {
        return Utils.isNotEmpty(url) && LEGAL_URL.matcher(url.trim()).matches();
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String getClipboardMsg(Context context) {
        ClipboardManager cm = clipboard(context);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboardMsg(Context context, String text) {
        ClipboardManager cm = clipboard(context);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** Empties the clipboard, so the same link is not offered again. */
    public static void clearClipboard() {
        ClipboardManager cm = clipboard(MyApplication.getInstance());
        if (cm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip();
        } else {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private static ClipboardManager clipboard(Context context) {
        if (context == null) {
            return null;
        }
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The file name with its extension, e.g. "/a/b/clip.mp4" gives "clip.mp4". */
    public static String getVideoSuffixName(String path) {
        if (Utils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int q = name.indexOf('?');
        if (q >= 0 && name.contains("://")) {
            name = name.substring(0, q);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** The file name without its extension, e.g. "/a/b/clip.mp4" gives "clip". */
    public static String getVideoFileName(String path) {
        String name = getVideoSuffixName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The audio file's name without its extension, e.g. "/a/voice.wav" gives "voice". */
    public static String getAudioFileName(String path) {
        return getVideoFileName(path);
    }

    /** What Glide loads a video's first frame from: a local file, or the link as it is. */
    public static Uri getVideoFilePath(String path) {
        if (Utils.isEmpty(path)) {
            return Uri.EMPTY;
        }
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String convertSecondsToTime(long seconds) {
        return TimeUtils.stringForTime(Math.max(seconds, 0) * 1000L);
    }

    /**
     * The videos on the device that the media store knows and that still exist, newest first.
     * The query runs on a background thread; the list arrives on the main thread.
     */
    public static Observable<ArrayList<LocalVideoModel>> getLocalVideoFiles(Context context) {
        Context appContext = context.getApplicationContext();
        return Observable.fromCallable(() -> queryLocalVideos(appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("deprecation")
    private static ArrayList<LocalVideoModel> queryLocalVideos(Context context) {
        ArrayList<LocalVideoModel> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
        };
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (Utils.isEmpty(path) || !new File(path).isFile()) {
                    continue;
                }
                String title = cursor.getString(1);
                long size = cursor.getLong(2);
                long duration = cursor.getLong(3);
                if (duration <= 0) {
                    duration = readDuration(path);
                }
                if (Utils.isEmpty(title)) {
                    title = getVideoSuffixName(path);
                }
                videos.add(new LocalVideoModel(title, path, size > 0 ? size : new File(path).length(), duration));
            }
        }
        return videos;
    }

    /** The video's length in ms read from the file itself, or 0. */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
