package com.bravivo.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the server's forms: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd".
 * Formatting a null Date gives "".
 */
public class DateFormatUtil {

    private static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_DAY = "yyyy-MM-dd";

    private DateFormatUtil() {
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    public static String formatDateSecond(Date date) {
        return format(date, PATTERN_SECOND);
    }

    public static String formatDateDay(Date date) {
        return format(date, PATTERN_DAY);
    }

    /**
     * "2018-05-06 08:30:00" (or "2018-05-06 08:30") gives "2018-05-06 08:30".
     */
    public static String formatDayMinute(String time) throws ParseException {
        return format(parse(time, PATTERN_MINUTE), PATTERN_MINUTE);
    }

    public static String getCurrentTimeStr() {
        return format(new Date(), PATTERN_SECOND);
    }

    public static Date parseStringToSecondS(String time) throws ParseException {
        return parse(time, PATTERN_SECOND);
    }

    /**
     * Seconds after the minutes, if any, are ignored.
     */
    public static Date parseStringToMinute(String time) throws ParseException {
        return parse(time, PATTERN_MINUTE);
    }

    /**
     * The time from begin to end as days, hours and minutes, e.g. "1天2小时5分钟"; leading zero
     * units are left out, and less than a minute gives "0分钟".
     */
    public static String getContinueTime(Date begin, Date end) {
        if (begin == null || end == null) {
            return "";
        }
        long minutes = Math.max(0, end.getTime() - begin.getTime()) / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes % 60).append("分钟");
        return sb.toString();
    }
}
