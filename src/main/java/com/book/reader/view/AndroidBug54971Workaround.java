/*
 * Adds bottom padding to a content view equal to the on-screen navigation bar height. It
 * re-applies the padding whenever the default display's reported height changes. assistActivity
 * only constructs an instance. The layout listener registered in the constructor calls an instance
 * method, so that listener keeps the instance reachable. getHasVirtualKey works out the bar height
 * as the real screen height, read through a reflective getRealMetrics call, minus the usable
 * display height.
 */
package com.book.reader.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class AndroidBug54971Workaround {
    // Pads the observed view's bottom by the navigation bar height whenever the display height changes.

    private View mViewObserved;
    private ViewGroup.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero display height always applies the
     * padding.
     */
    private int usableHeightPrevious;

    private AndroidBug54971Workaround(View content, Activity activity) {
        mViewObserved = content;
        mViewObserved.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        resetLayoutByUsableHeight(activity);
                    }
                });
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    public static void assistActivity(View content, Activity activity) {
        new AndroidBug54971Workaround(content,activity);
    }

    private void resetLayoutByUsableHeight(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int currentUsableHeight = wm.getDefaultDisplay().getHeight();
        // Padding is reset only when the height differs from the last one seen. This keeps the
        // requestLayout below from re-triggering the listener in a loop.
        if (currentUsableHeight != usableHeightPrevious) {
            mViewObserved.setPadding(0, 0, 0 ,getHasVirtualKey(activity));
            mViewObserved.requestLayout();
            // Recorded after padding so the next unchanged layout pass is a no-op.
            usableHeightPrevious = currentUsableHeight;
        }
    }

    // Real screen height minus the usable display height, i.e. the height of the on-screen navigation bar.
    public static int getHasVirtualKey(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dpm = new DisplayMetrics();
        int screenHeight = 0;
        try {
            // getRealMetrics fills dpm with the full physical height, system bars included, unlike
            // getHeight below.
            Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, dpm);
            screenHeight = dpm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight - context.getWindowManager().getDefaultDisplay().getHeight();
    }
}
