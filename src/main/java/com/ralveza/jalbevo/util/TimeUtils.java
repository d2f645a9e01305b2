/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package com.ralveza.jalbevo.util;

import java.util.Formatter;

public class TimeUtils {
    public static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours   = totalSeconds / 3600;

        Formatter formatter = new Formatter();
        // 3725000 ms is 3725 s, which gives "01:02:05", while 65000 ms gives "01:05"; hours are
        // not wrapped.
        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
