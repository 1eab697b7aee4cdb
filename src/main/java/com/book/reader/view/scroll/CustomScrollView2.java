/*
 * Extends ScrollView to decide, while a finger moves, whether the scroll view takes the gesture or
 * leaves it to its children, and reports each new vertical scroll offset to an optional listener.
 * onInterceptTouchEvent records the down point and compares later moves against it, while
 * onScrollChanged and overScrollBy pass through to ScrollView after logging their arguments.
 */
package com.book.reader.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * scrollView 自定义滑动布局
 */
public class CustomScrollView2 extends ScrollView {

    /**
     * Read from the context's double-tap slop in scaled pixels; in this class it appears only in
     * log output.
     */
    private int mTouchSlop;

    public CustomScrollView2(Context context) {
        this(context, null);
    }

    public CustomScrollView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
    }


    /**
     * 滑动监听
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Optional; while it is null, scroll changes are not reported.
     */
    private OnScrollListener listener;


    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Down point in this view's coordinates, compared with later moves to tell a mainly horizontal
     * drag from a vertical one.
     */
    float mDownPosX;
    float mDownPosY;
    /**
     * Down point in screen coordinates, used only for the vertical distance threshold.
     */
    float downX;
    float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;

                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);

                float rawDy = ev.getRawY() - downY;
                Log.e("ACTION_MOVE", "a=" + rawDy);
                Log.e("ACTION_MOVE", "mTouchSlop=" + mTouchSlop);
                // A vertical drag of more than 100 screen pixels since the down event makes the
                // scroll view take the gesture. This check runs before the direction test, so it
                // wins even when the finger moved further sideways; for example, down at rawY 500
                // and a move to 620 gives 120 and intercepts.
                if (Math.abs(rawDy) > 100) {
                    return true;
                }

                // Mostly horizontal movement: leave the event to the children.
                if (deltaX > deltaY) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                float hoverRawDy = ev.getRawY() - downY;
                Log.e("ACTION_HOVER_MOVE", "a=" + hoverRawDy);
                Log.e("ACTION_HOVER_MOVE", "mTouchSlop=" + mTouchSlop);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Down, up, hover, and moves that are neither far vertical nor mainly horizontal fall back
        // to ScrollView's own intercept rules.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.e("onScrollChanged", "l=" + l);
        Log.e("onScrollChanged", "t=" + t);
        Log.e("onScrollChanged", "oldl=" + oldl);
        Log.e("onScrollChanged", "oldt=" + oldt);
        // t is the new vertical scroll offset, and the listener hears it only after ScrollView has
        // handled the change.
        super.onScrollChanged(l, t, oldl, oldt);
        // 回调
        if (listener != null) {
            listener.onScroll(t);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        Log.e("overScrollBy", "deltaX=" + deltaX);
        Log.e("overScrollBy", "deltaY=" + deltaY);
        Log.e("overScrollBy", "scrollX=" + scrollX);
        Log.e("overScrollBy", "scrollY=" + scrollY);
        Log.e("overScrollBy", "scrollRangeX=" + scrollRangeX);
        Log.e("overScrollBy", "scrollRangeY=" + scrollRangeY);
        Log.e("overScrollBy", "maxOverScrollX=" + maxOverScrollX);
        Log.e("overScrollBy", "maxOverScrollY=" + maxOverScrollY);
        Log.e("overScrollBy", "isTouchEvent=" + isTouchEvent);
        // Arguments pass through unchanged, so overscroll and clamping stay exactly as ScrollView
        // computes them.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }


}
