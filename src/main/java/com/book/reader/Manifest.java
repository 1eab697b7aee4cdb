/*
 * Holds permission name strings as public constants in a nested class, for code that needs to
 * refer to them by name.
 */
package com.book.reader;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.xxxiangxiang8com.minread.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.xxxiangxiang8com.minread.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.xxxiangxiang8com.minread.permission.MIPUSH_RECEIVE";
    }
}
