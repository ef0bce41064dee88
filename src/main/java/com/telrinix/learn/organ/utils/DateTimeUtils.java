/*
 * Converts between time values and text. Durations in seconds become mm:ss or hh:mm:ss, Unix
 * seconds become yyyy-MM-dd dates, and text in a given pattern parses to epoch milliseconds. Each
 * SimpleDateFormat is created per call and uses the default time zone and locale.
 */
package com.telrinix.learn.organ.utils;

import android.annotation.SuppressLint;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeUtils {
    /**
     * Appends the minutes passed in by the caller, zero-padded to two digits, then a colon and
     * seconds % 60, also zero-padded. Example: 125 s with minutes 2 gives 02:05.
     */
    private static void appendMinutesAndSeconds(long seconds, int minutes, StringBuffer builder) {
        builder.append(minutes < 10 ? "0" + minutes : "" + minutes).append(":");
        int leftSeconds = (int) (seconds % 3600 % 60);
        builder.append(leftSeconds < 10 ? "0" + leftSeconds : "" + leftSeconds);
    }

    public static String formatDuration(long seconds) {
        StringBuffer duration = new StringBuffer();
        // An hour field appears only above 3600 s. Example: 3725 s gives hours 1, minutes 62 % 60
        // = 2 and seconds 5, so the result is 01:02:05.
        if (seconds > 60 * 60) {
            long hours = seconds / 3600;
            // Hours are padded only when below 10. Larger values print in full, so 360000 s starts
            // with 100.
            duration.append(hours < 10 ? "0" + (int) hours : (int) hours).append(":");

            int minutes = (int) (seconds % 3600 / 60);
            appendMinutesAndSeconds(seconds, minutes, duration);
        } else {
            int minutes = (int) (seconds % 3600 / 60);
            appendMinutesAndSeconds(seconds, minutes, duration);
        }

        return duration.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateFromSeconds(String seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Non-numeric text throws NumberFormatException. The value is taken as seconds and
        // multiplied by 1000 to get milliseconds. Example: 86400 gives 1970-01-02 in a UTC zone.
        Long time = Long.valueOf(seconds);
        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

    /**
     * An invalid pattern throws IllegalArgumentException. Text that fails to parse returns 0, the
     * same value as the epoch itself.
     */
    public static long parseToMillis(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            java.util.Date parseDate = sdf.parse(date);
            return parseDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Integer division truncates to whole seconds since the epoch. This and the next method are
     * instance methods, so they need an object to call them.
     */
    public String currentTimestampSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @SuppressLint("SimpleDateFormat")
    public String currentDateTimeText() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
        return format.format(date);
    }
}
