package com.book.reader.manager;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Keeps at most five detail screens open: the oldest ones are finished first.
 */
public class BookDetailActivityManager {

    private static final int MAX = 5;
    private static BookDetailActivityManager manager;

    private final LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized BookDetailActivityManager getInstance() {
        if (manager == null) {
            manager = new BookDetailActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void RemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishFiveActivity() {
        // Screens already closing (SameRecommendActivity never removes itself) no longer count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        while (activities.size() > MAX) {
            activities.removeFirst().finish();
        }
    }
}
