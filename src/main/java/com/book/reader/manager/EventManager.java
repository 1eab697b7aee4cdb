/*
 * Posts plain String notices on the default EventBus, so any subscriber whose handler takes a
 * String receives both of them.
 */
package com.book.reader.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide notices posted on the EventBus.
 */
public class EventManager {

    public static void refreshCollectionList() {
        EventBus.getDefault().post("refreshCollectionList");
    }

    public static void refreshCollectionIcon() {
        EventBus.getDefault().post("refreshCollectionIcon");
    }
}
