/*
 * Formats past times as short Chinese labels by comparing them with the current clock, in
 * millisecond units built up from MINUTE to DAY.
 */
package com.valvitor.mmbs.module.newGroup.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago: 刚刚, x分钟前, x小时前, x天前 within a week, else the date.
     */
    public static String simplifyTime(Date date) {
        if (date == null) {
            return "";
        }
        // Integer division truncates: 59 minutes 59 seconds gives "59分钟前", 90 minutes gives "1小时前"
        // and 6.9 days gives "6天前". A future date gives a negative value, which is below MINUTE
        // and shows "刚刚".
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
