/*
 * Converts dp and pixels with the app context's display metrics and keeps the reader's measured
 * content size in static fields that fall back to screen size until set. Brightness maps between
 * the system's 0-255 setting, the 0-100 scale here and the window's 0-1 override; the
 * auto-brightness calls write the device-wide setting.
 */
package com.book.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes from the app context, the reader's content area (set by the reader once laid out), and
 * screen brightness on a 0-100 scale.
 */
public class ScreenUtils {

    /**
     * Zero means not yet measured; the getters then return the full screen dimension.
     */
    private static int readContentW = 0;
    private static int readContentH = 0;

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getReadContentWidth() {
        return readContentW > 0 ? readContentW : getScreenWidth();
    }

    public static int getReadContentHeight() {
        return readContentH > 0 ? readContentH : getScreenHeight();
    }

    public static void setReadContentW(int w) {
        readContentW = w;
    }

    public static void setReadContentH(int h) {
        readContentH = h;
    }

    public static int getScreenBrightness(Context context) {
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Integer math truncates: the default 255 maps to 100, a setting of 128 to 50 (12800 /
        // 255).
        return value * 100 / 255;
    }

    public static void setScreenBrightness(int value, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamping to 1-100 before scaling turns 0 into 0.01 and 150 into 1.0.
        lp.screenBrightness = Math.max(1, Math.min(100, value)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setScreenSystemBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Removing the override lets the system brightness apply to this window again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isAutoBrightness(Context context) {
        // A missing mode setting reads as manual.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void startAutoBrightness(Activity activity) {
        // Changes the device-wide mode, not only this window, so it stays after the activity ends.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
