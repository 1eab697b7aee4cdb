/*
 * Thin wrappers over a private SharedPreferences file named by the preference argument: string put
 * and get with a caller-chosen default, key removal, clearing the whole file, and direct access
 * for other value types. Every write uses commit, which writes synchronously on the calling
 * thread.
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil2 {

    public static void setString(Context context, String preference,String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String preference, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * Returns the same private file the other methods use, so values written here are visible to
     * getString and removable by remove and removeAll.
     */
    public static SharedPreferences getSharePre(Context context, String preference) {
        return context.getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

    /**
     * Remove a key/value pair
     */
    public static void remove(Context context, String preference, String key) {
        SharedPreferences settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Remove all key/value pairs of the preference file
     */
    public static void removeAll(Context context, String preference) {
        SharedPreferences settings = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Clears only this named file; other preference files are untouched.
        editor.clear();
        editor.commit();
    }
}
