/*
 * Unlike the library, whose indicators receive a list of position data, the indicator here gets
 * each title's bounds as plain Rects, relative to the title container, after every layout.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

// Stand-in for MagicIndicator's CommonNavigator: a scrollable strip of the adapter's titles over its indicator;
// a selection marks one title, pager scrolls blend two and move the indicator.
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mIndicatorContainer;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAttached, mAdjustMode, mEnablePivotScroll, mFollowTouch = true;
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout strip = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        strip.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) build();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enable) {
        mEnablePivotScroll = enable;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    private void build() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, mAdjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) onPageSelected(Math.min(mCurrentIndex, count - 1));
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public void onPageSelected(int index) {
        int count = mTitleContainer.getChildCount();
        if (index < 0 || index >= count) return;
        mCurrentIndex = index;
        for (int i = 0; i < count; i++) {
            if (i == index) {
                title(i).onSelected(i, count);
                title(i).onEnter(i, count, 1f, false);
            } else {
                title(i).onDeselected(i, count);
                title(i).onLeave(i, count, 1f, false);
            }
        }
        if (mIndicator != null) mIndicator.onPageScrolled(index, 0, 0);
        scrollToTitle(index, 0);
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int count = mTitleContainer.getChildCount();
        if (position < 0 || position >= count) return;
        if (offset > 0 && position + 1 < count) {
            // The direction flag is always true here, whichever way the pager moves, while the
            // library works the direction out from successive offsets.
            title(position).onLeave(position, count, offset, true);
            title(position + 1).onEnter(position + 1, count, offset, true);
        } else if (offset == 0) { // the pager has settled on position
            for (int i = Math.max(0, position - 1); i <= Math.min(count - 1, position + 1); i++) {
                if (i == position) title(i).onEnter(i, count, 1f, false);
                else title(i).onLeave(i, count, 1f, false);
            }
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, offset, offsetPixels);
        if (mFollowTouch) scrollToTitle(position, offset);
    }

    private void scrollToTitle(int index, float offset) {
        int count = mTitleContainer.getChildCount();
        if (mAdjustMode || index >= count) return;
        View a = mTitleContainer.getChildAt(index), b = mTitleContainer.getChildAt(Math.min(index + 1, count - 1));
        float left = a.getLeft() + (b.getLeft() - a.getLeft()) * offset;
        float right = a.getRight() + (b.getRight() - a.getRight()) * offset;
        int width = mScrollView.getWidth(), x = mScrollView.getScrollX();
        if (mEnablePivotScroll) x = (int) ((left + right - width) / 2);
        else if (left < x) x = (int) left;
        else if (right > x + width) x = (int) right - width;
        mScrollView.scrollTo(x, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        mIndicator.onPositionDataProvide(bounds);
        mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        scrollToTitle(mCurrentIndex, 0);
    }
}
