/*
 * Tracks how many activities sit between onStart and onStop across the application, and turns the
 * edges of that count into foreground and background callbacks for one listener. init creates the
 * static instance and registers it; setOnTaskSwitchListener then attaches the receiver. Switches
 * before a listener is set still move the count but notify nobody.
 */
package com.book.reader.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities and reports when the app as a whole comes to the foreground
 * (0 -> 1 started) or goes to the background (1 -> 0).
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }

    private static BaseTaskSwitch instance;
    /**
     * Moving between activities starts the new one before the old stops, so the count goes 1, 2, 1
     * and no switch is reported.
     */
    private int startedCount = 0;
    private OnTaskSwitchListener listener;

    public static BaseTaskSwitch init(Application application) {
        // Once per application object (ReaderApplication.onCreate), so each new one is watched.
        instance = new BaseTaskSwitch();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public void setOnTaskSwitchListener(OnTaskSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only a start from 0 reports foreground.
        if (startedCount++ == 0 && listener != null) {
            listener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, so only the stop that reaches 0 reports
        // background.
        if (--startedCount == 0 && listener != null) {
            listener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
