/*
 * Turns a past date into a relative Chinese phrase by its age in minutes, hours or days, and from
 * 30 days on into a yyyy-MM-dd date.
 */
package com.book.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getDescriptionTimeFromDate(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative delta and lands here.
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            // Integer division floors: 150000 ms gives 2 minutes.
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        } else if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
