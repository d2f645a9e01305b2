package com.ralveza.jalbevo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The time as "yyyy-MM-dd HH:mm:ss", e.g. the creation time of a works row. */
    public static String getFormatTime(long timeMillis) {
        return getFormatTime(timeMillis, DEFAULT_PATTERN);
    }

    public static String getFormatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
