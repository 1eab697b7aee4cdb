/*
 * Reuses ViewPager's horizontal drag logic for vertical paging by rewriting each touch before the
 * superclass sees it. In VERTICAL mode, Y scaled by width over height becomes X, and X scaled by
 * height over width becomes Y, so a vertical swipe looks horizontal to ViewPager. Placing the
 * pages vertically on screen is left to the page transformer.
 */
package com.book.reader.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages horizontally or, with Orientation.VERTICAL, takes vertical swipes
 * (touch axes swapped; the page transformer places the pages).
 */
public class OrientedViewPager extends ViewPager {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private Orientation mOrientation = Orientation.HORIZONTAL;

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        // Skipped until the view has a size, which avoids dividing by zero.
        if (mOrientation == Orientation.VERTICAL && getWidth() > 0 && getHeight() > 0) {
            // On a 1080×1920 view, a touch at (0, 1920) becomes (1920/1920×1080, 0/1080×1920) =
            // (1080, 0). Applying the swap twice restores the original point.
            ev.setLocation(ev.getY() / getHeight() * getWidth(), ev.getX() / getWidth() * getHeight());
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the event back, because when it is not intercepted the same object goes on to a
        // child, which must see real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
