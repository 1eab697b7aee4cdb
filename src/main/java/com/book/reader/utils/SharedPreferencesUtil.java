/*
 * Wraps one SharedPreferences in a static instance; getInstance returns null until init runs, and
 * each init replaces the instance. Getters fall back to null, 0 or false unless a default is
 * passed.
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences: one file opened by init (ReaderApplication.initPrefs), read and written
 * through getInstance().
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil prefsUtil;
    private SharedPreferences prefs;

    private SharedPreferencesUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void init(Context context, String prefsname, int mode) {
        // The application context keeps the stored instance from holding an activity.
        prefsUtil = new SharedPreferencesUtil(context.getApplicationContext().getSharedPreferences(prefsname, mode));
    }

    public static SharedPreferencesUtil getInstance() {
        return prefsUtil;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
