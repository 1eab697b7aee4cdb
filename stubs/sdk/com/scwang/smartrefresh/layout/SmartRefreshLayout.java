/*
 * Unlike the library, the content and header never follow the finger: once a pull passes the touch
 * slop the gesture is taken from the content, and a release at least half the header height away
 * just makes the header or footer visible and calls the listener; finishRefresh and finishLoadMore
 * hide it again without animation. Example: a 100 dp header at density 2 is 200 px, so the release
 * must come 100 px from the touch-down.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

// Stand-in for SmartRefreshLayout 1.x: holds its content between a header and a footer; pulling the content
// down at its top (up at its bottom) starts a refresh (load-more) and tells the listener until finish* ends it.
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableRefresh = true, mEnableLoadMore = true, mLoadMoreWhenContentNotFull, mNoMoreData;
    private boolean mRefreshing, mLoading;
    private int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mPull; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) mHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter) mFooter = (RefreshFooter) child;
            else if (mContent == null) mContent = child;
        }
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mContent != null) {
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        updateViews();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        updateViews();
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadMoreWhenContentNotFull = enabled;
    }

    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        if (mHeader != null && mHeader.getView().getLayoutParams() != null) {
            mHeader.getView().getLayoutParams().height = mHeaderHeight;
            mHeader.getView().requestLayout();
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        updateViews();
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        updateViews();
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
        updateViews();
    }

    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        setNoMoreData(true);
    }

    private boolean canRefresh() {
        return mEnableRefresh && mListener != null && !mRefreshing && !mLoading && !canScroll(mContent, -1);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mListener != null && !mNoMoreData && !mRefreshing && !mLoading
                && !canScroll(mContent, 1) && (mLoadMoreWhenContentNotFull || canScroll(mContent, -1));
    }

    // Whether the view, or a shown view inside it (a list within the content), can still scroll that way.
    // A view that scrolls on its own answers for itself; views inside it are not asked.
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup && !(view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof AbsListView || view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mPull = 0;
        } else if (action == MotionEvent.ACTION_MOVE && mPull == 0 && mContent != null) {
            float dy = e.getY() - mDownY;
            if (dy > mTouchSlop && canRefresh()) mPull = 1;
            else if (dy < -mTouchSlop && canLoadMore()) mPull = -1;
            if (mPull != 0) { // the pull is ours from here on: the content's gesture ends
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mPull == 0) return super.dispatchTouchEvent(e);
        if (action == MotionEvent.ACTION_UP) {
            float dy = e.getY() - mDownY;
            if (mPull > 0 && dy >= mHeaderHeight / 2f) {
                mRefreshing = true;
                updateViews();
                mListener.onRefresh(this);
            } else if (mPull < 0 && -dy >= mHeaderHeight / 2f) {
                mLoading = true;
                updateViews();
                mListener.onLoadMore(this);
            }
            mPull = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mPull = 0;
        }
        return true;
    }

    private void updateViews() {
        if (mHeader != null) mHeader.getView().setVisibility(mRefreshing ? VISIBLE : GONE);
        if (mFooter != null) mFooter.getView().setVisibility(mLoading || (mNoMoreData && mEnableLoadMore) ? VISIBLE : GONE);
    }
}
