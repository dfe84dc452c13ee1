/*
 * Formats durations as "[Nday ]HH:MM:SS" and seconds as "MM:SS". It also formats and parses dates
 * using the application's configured locale and the default time zone, and checks whether two
 * instants fall on the same calendar day. formatDate and parseDate each build a new
 * SimpleDateFormat and store it in the shared static field before using it.
 */
package com.lorbevia.sugar.util;

import com.lorbevia.sugar.SugarApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Replaced on every formatDate and parseDate call.
     */
    private static SimpleDateFormat dateFormat;

    /**
     * 格式化时间
     */
    public static String formatDuration(long durationInMillis) {

        // One day is 86,400,000 ms, which fits in an int. For example, 90,061,000 ms gives 1 day
        // with a remainder of 3,661,000, which is 1 h, 1 min and 1 s, printed as "1day 01:01:01".
        long days = durationInMillis / (1000 * 60 * 60 * 24);
        long remained = durationInMillis % (1000 * 60 * 60 * 24);

        long hours = remained / (1000 * 60 * 60);
        remained = remained % (1000 * 60 * 60);

        long minutes = remained / (1000 * 60);
        remained = remained % (1000 * 60);

        long seconds = remained / 1000;

        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("day ");
        }
        // Hours are always below 24 because they come from the day remainder. The padding keeps
        // each field two digits wide.
        if (hours < 10) {
            builder.append("0");
        }
        builder.append(hours).append(":");
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes).append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long timeInMillis, String pattern) {
        dateFormat = new SimpleDateFormat(pattern, currentLocale());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * 当前语言环境
     */
    private static Locale currentLocale() {
        // The locale comes from the application resources' current configuration, so output
        // follows the app's language.
        return SugarApplication.getInstance().getResources().getConfiguration().locale;
    }

    /**
     * 格式化分钟秒
     */
    public static String formatMinutesSeconds(long seconds) {
        // Minutes are not capped at 59. For example, 3725 seconds prints "62:05".
        long min = seconds / 60;
        long sec = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min).append(":");
        if (sec < 10) {
            builder.append("0");
        }
        builder.append(sec);
        return builder.toString();
    }

    /**
     * 解析日期字符串为毫秒
     */
    public static long parseDate(String date, String pattern) {
        // This uses the same locale and zone as formatDate, so a string formatDate made with the
        // same pattern parses back to that instant, to the pattern's precision.
        dateFormat = new SimpleDateFormat(pattern, currentLocale());
        dateFormat.setTimeZone(TimeZone.getDefault());
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result.getTime();
    }

    /**
     * 判断两个时间是否是同一天
     */
    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        // Both times are read in the default time zone, and YEAR and DAY_OF_YEAR are compared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis1);
        int year1 = calendar.get(Calendar.YEAR);
        int doy1 = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(timeInMillis2);
        int year2 = calendar.get(Calendar.YEAR);
        int doy2 = calendar.get(Calendar.DAY_OF_YEAR);
        // Both fields must match. DAY_OF_YEAR alone would treat the same date in different years
        // as equal.
        return year1 == year2 && doy1 == doy2;
    }
}
