/*
 * Tells a subclass that the app bar is fully expanded, which is vertical offset 0. The report is
 * sent at most once per five minutes, and the first one comes right away because refreshTime
 * starts at 0. Other offsets are ignored, so this class never reports COLLAPSED or IDLE.
 */
package com.book.reader.view;

import android.support.design.widget.AppBarLayout;

import com.book.reader.utils.LogUtils;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private long refreshTime =0;
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            // 5 * 60 * 1000 = 300000 ms.
            if (System.currentTimeMillis() - refreshTime > 5 * 60 * 1000) {
                LogUtils.i("lgh_line","verticalOffset "+" = "+i);
                refreshTime = System.currentTimeMillis();
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            // Set on every zero offset, even when the callback is throttled.
            mCurrentState = State.EXPANDED;
        }
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
