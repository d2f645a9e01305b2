package com.ralveza.jalbevo.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the name of an extracted audio file from its prefix.
 */
public final class AudioFileName {
    private AudioFileName() {
    }

    /**
     * Appends the current time, e.g. "视频提取音频_" gives "视频提取音频_20240101120000123".
     */
    public static String withTime(StringBuilder prefix) {
        prefix.append(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()));
        return prefix.toString();
    }
}
