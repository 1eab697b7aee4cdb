/*
 * Converts between date strings and timestamps using SimpleDateFormat in the device's default time
 * zone. Parsing goes through getToLong; the formatters take the timestamp as a decimal string and
 * return an empty string for empty input, otherwise throwing on non-numeric text.
 */
package com.book.reader.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStampUtils {

    //String转long
    public static long getToLong(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Treats time as milliseconds, unlike getStringDay, getStringTime and getString2, which treat
     * it as seconds.
     */
    public static String getString(String time) {
        if(TextUtils.isEmpty(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Long(time));
    }
    public static String getString4(String time) {
        if(TextUtils.isEmpty(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Long(time));
    }

    public static String getStringDay(String time) {
        if(TextUtils.isEmpty(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Seconds are multiplied by 1000 first, so "60" means 60000 ms after the epoch.
        Date date = new Date(new Long(time)*1000);
        return sdf.format(date);
    }

    public static String getStringTime(String time) {
        if(TextUtils.isEmpty(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(new Long(time)*1000);
        return sdf.format(date);
    }

    public static String getString2(String time) {
        if(TextUtils.isEmpty(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(new Long(time)*1000);
        return sdf.format(date);
    }


    public static String getMD5Day() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(System.currentTimeMillis());
    }

    public static String getStamp10() {
        // Current time in whole seconds, narrowed to int.
        int time = (int) (System.currentTimeMillis() / 1000);
        return time + "";
    }

    public static String getMinuteStamp_3(String time) {
        // Drops the first seven characters, e.g. "abcdefg123" gives "123"; text shorter than seven
        // characters throws.
        return time.substring(7);
    }

    public static String getTimeStamp(){
        // Same value as getStamp10 but computed as a long, so it is not narrowed.
        return System.currentTimeMillis()/1000 + "";
    }

}
