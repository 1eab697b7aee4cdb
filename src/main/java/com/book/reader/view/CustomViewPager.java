/*
 * A NoScrollViewPager whose setPagingEnabled passes straight to setScroll, so enabling or
 * disabling swipes is handled by the parent class.
 */
package com.book.reader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager with swipe paging switchable through setPagingEnabled.
 */
public class CustomViewPager extends NoScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        setScroll(enabled);
    }
}
