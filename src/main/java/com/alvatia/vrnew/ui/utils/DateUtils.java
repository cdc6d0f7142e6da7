/*
 * Date and time helpers built on a new SimpleDateFormat per call, in the China locale and the
 * device's default time zone. Server timestamps go through toMillis, so seconds and milliseconds
 * both work. The many current-time getters differ only in pattern. getDateLabel compares a date
 * with today's local midnight, and splitDate parses loosely, keeping defaults.
 */
package com.alvatia.vrnew.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具：格式化服务器时间戳、取当前时间的各种字符串、直播日期标签、播放进度时间。
 * 服务器时间戳是秒（10 位）；13 位的毫秒值也按毫秒处理。
 */
public class DateUtils {

    /** 刷新时间等标签用的格式 */
    private static final String LABEL_PATTERN = "yyyy-MM-dd HH:mm";

    private static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时间戳转毫秒：小于 1e11 的按秒（到 5138 年为止都是秒），否则已是毫秒。
     */
    private static long toMillis(long timestamp) {
        // Example: 1500000000 (seconds) becomes 1500000000000, while 1500000000000 is not below
        // the limit and is kept as is.
        return timestamp < 100000000000L ? timestamp * 1000L : timestamp;
    }

    /** 按 pattern 格式化服务器时间戳 */
    public static String format(long timestamp, String pattern) {
        return formatMillis(toMillis(timestamp), pattern);
    }

    public static String formatDate(long timestamp, String pattern) {
        return format(timestamp, pattern);
    }

    public static String formatTime(long timestamp, String pattern) {
        return format(timestamp, pattern);
    }

    /**
     * 播放进度：毫秒转 "mm:ss"，满一小时为 "H:mm:ss"；负数按 0。
     */
    public static String formatTime(int millis) {
        // Example: 3725000 ms is 3725 s, so hours 1, minutes 2 and seconds 5 give "1:02:05"; 65000
        // ms gives "01:05".
        int totalSeconds = millis <= 0 ? 0 : millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /** 当前时间按 pattern 格式化 */
    public static String formatNow(String pattern) {
        return formatMillis(System.currentTimeMillis(), pattern);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm"（刷新时间标签用） */
    public static String getCurrentTime() {
        return formatNow(LABEL_PATTERN);
    }

    public static String getCurrentDate() {
        return formatNow(LABEL_PATTERN);
    }

    public static String now() {
        return formatNow(LABEL_PATTERN);
    }

    public static String getNow() {
        return formatNow(LABEL_PATTERN);
    }

    public static String getNowTime() {
        return formatNow(LABEL_PATTERN);
    }

    /** 今天 "yyyy-MM-dd" */
    public static String getToday() {
        return formatNow("yyyy-MM-dd");
    }

    /** 当前毫秒时间戳（请求签名参数、文件名用） */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeStamp() {
        return getTimestamp();
    }

    public static String currentTimestamp() {
        return getTimestamp();
    }

    /** 当前时间 "yyyyMMddHHmmss"（文件名用） */
    public static String currentTimeString() {
        return formatNow("yyyyMMddHHmmss");
    }

    /**
     * 直播日期分组的标签：date 为 "yyyy-MM-dd"，返回 "昨天"、"今天"、"明天"、"后天"，
     * 其他日期返回星期几（如 "星期三"）；无法解析时返回 ""。
     */
    public static String getDateLabel(String date) {
        if (date == null) {
            return "";
        }
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return "";
        }
        Calendar target = Calendar.getInstance();
        target.setTime(day);
        Calendar today = Calendar.getInstance();
        // Today is cut back to local midnight, and the parsed date is already at midnight, so diff
        // is a whole number of days apart from any daylight-saving shift.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = target.getTimeInMillis() - today.getTimeInMillis();
        // 四舍五入到天，夏令时切换日也算对
        long days = Math.round(diff / (24 * 60 * 60 * 1000.0));
        // Example: a date two days ahead gives diff 172800000, so days is 2 and the label is "后天";
        // three or more days ahead, or two or more behind, fall through to the weekday.
        if (days == -1) {
            return "昨天";
        } else if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting 1 indexes the array
        // starting at 星期日.
        return weekdays[target.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 拆分 "yyyy-M-d"（补零与否都可）为 {年, 月(1-12), 日}；缺少或无法解析的部分取 1970-1-1 的对应值。
     */
    public static int[] splitDate(String date) {
        int[] ymd = {1970, 1, 1};
        if (date == null) {
            return ymd;
        }
        // Splits on dash, slash, dot or space. "2017-3-8" gives {2017, 3, 8}, "2017/03" gives
        // {2017, 3, 1}, and a non-numeric part such as "ab" keeps its default.
        String[] parts = date.trim().split("[-/. ]");
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                ymd[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return ymd;
    }
}
