/*
 * Sends debug, info and error messages to android.util.Log; each untagged form delegates to its
 * tagged one.
 */
package com.book.reader.utils;

import android.util.Log;

/**
 * Log wrapper; the one-argument forms use the default tag.
 */
public class LogUtils {

    private static final String TAG = "BookReader";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log always gets text.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
