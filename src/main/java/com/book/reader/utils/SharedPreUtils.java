/*
 * Stores, reads and removes single string entries in a private SharedPreferences file whose name
 * is the key argument, while the entry name is the where argument; writes use commit, so they
 * finish before returning.
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SharedPreUtils {
    /**
     * 存储
     */
    public static void Save(Context context,String key, String where, String value) {
        SharedPreferences mSharedPreferences =context.getSharedPreferences(key, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(where, value).commit();
    }


    /**
     * 得到String
     */
    public static String Get(Context context, String key, String where) {
        SharedPreferences mSharedPreferences =context.getSharedPreferences(key, Context.MODE_PRIVATE);

        // A missing entry reads as the empty string, so a stored empty value cannot be told apart
        // from an absent one.
        return mSharedPreferences.getString(where, "");
    }


    /**
     * 清除
     */
    public static void Clean(Context context, String key, String where) {
        SharedPreferences mSharedPreferences =context.getSharedPreferences(key, Context.MODE_PRIVATE);
        mSharedPreferences.edit().remove(where).commit();
    }



}
