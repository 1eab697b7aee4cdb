/*
 * Every toast is built from AppUtils.getAppContext, so AppUtils.init must have run before any call
 * here.
 */
package com.book.reader.utils;

import android.widget.Toast;

/**
 * Toasts on the application context; the "Single" forms reuse one Toast so a new text replaces
 * the one showing.
 */
public class ToastUtils {

    /**
     * Created on the first single call and reused from then on.
     */
    private static Toast singleToast;

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showSingleToast(String text) {
        showSingle(text, Toast.LENGTH_SHORT);
    }

    public static void showSingleLongToast(String text) {
        showSingle(text, Toast.LENGTH_LONG);
    }

    private static void showSingle(String text, int duration) {
        if (singleToast == null) {
            singleToast = Toast.makeText(AppUtils.getAppContext(), text, duration);
        } else {
            // Updating and showing the same instance changes the visible toast instead of queuing
            // another behind it.
            singleToast.setText(text);
            singleToast.setDuration(duration);
        }
        singleToast.show();
    }
}
