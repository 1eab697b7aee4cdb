/*
 * Animates a horizontal slide page turn for a reader view built from a chapter list, cropping the
 * two page bitmaps and shifting them side by side by how far the finger has moved from
 * actiondownX. During a drag and during animation, the base view's mTouch.x alone drives
 * drawCurrentPageArea. startAnimation and restoreAnimation launch mScroller from mTouch.x, and
 * computeScroll copies each scroller step back into mTouch.x and invalidates. slip2Left, cancle
 * and haveLastOrNextPage come from the base class, and setBitmaps must supply both bitmaps before
 * the first draw.
 */
package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import com.book.reader.bean.BookMixAToc;
import com.book.reader.manager.ThemeManager;

import java.util.List;

public class SlideWidget extends BaseReadView2 {

    /**
     * Full-screen rectangles; drawing only rewrites mSrcRect.left, mDestRect.right,
     * mNextSrcRect.right and mNextDestRect.left, so every other edge keeps the size set in the
     * constructor.
     */
    private Rect mSrcRect, mDestRect, mNextSrcRect, mNextDestRect;
    private Path mPath;
    // 正福背面的颜色
    GradientDrawable mBackShadowDrawableLR;
    GradientDrawable mBackShadowDrawableRL;

    public SlideWidget(Context context, String bookId,
                       List<BookMixAToc.mixToc.Chapters> mChapterList, OnReadStateChangeListener listener) {
        super(context, bookId, mChapterList, listener);
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        mPath = new Path();

        int[] mBackShadowColors = new int[]{0xAA666666, 0x666666};
        mBackShadowDrawableRL = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mBackShadowDrawableLR = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mDestRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mNextSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mNextDestRect = new Rect(0, 0, mScreenWidth, mScreenHeight);

    }

    /**
     * Empty, like the other fold and shadow hooks here; this widget does all its drawing in
     * drawCurrentPageArea.
     */
    @Override
    protected void calcCornerXY(float x, float y) {
    }

    @Override
    protected void calcPoints() {
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        System.currentTimeMillis();
        // Dragging left: dis is how much of the current page stays on screen. Width 1080, press
        // 900, finger 600 gives dis 780, so current columns 300..1080 land at 0..780 and next
        // columns 0..300 fill 780..1080.
        if (slip2Left) {
            int dis = (int) (mScreenWidth - actiondownX + mTouch.x);
            // With no next page, the current page stays pinned in place.
            if (!haveLastOrNextPage) {
                dis = mScreenWidth; // 下一页可移动的距离：0
            }
            // A finger right of the press point would push dis past the width; the cap keeps the
            // current page from moving right.
            if (dis > mScreenWidth) {
                dis = mScreenWidth;
            }
            mSrcRect.left = mScreenWidth - dis;
            mDestRect.right = dis;
            mNextSrcRect.right = mScreenWidth - dis;
            mNextDestRect.left = dis;
            // The next page is drawn first so the current page lies on top.
            canvas.drawBitmap(mNextPageBitmap, mNextSrcRect, mNextDestRect, null);
            canvas.drawBitmap(mCurPageBitmap, mSrcRect, mDestRect, null);
        } else {
            // Dragging right: dis is how much of the previous page, held in mNextPageBitmap, shows
            // at the left. Press 200, finger 500 on width 1080 puts its columns 780..1080 at
            // 0..300.
            int dis = (int) (mTouch.x - actiondownX);
            if (!haveLastOrNextPage) {
                dis = 0;
            }
            // Moving actiondownX to the finger makes a later drag back right start again from
            // zero.
            if (dis < 0) {
                dis = 0; // 上一页可移动的距离：0
                actiondownX = mTouch.x;
            }
            mSrcRect.left = mScreenWidth - dis;
            mDestRect.right = dis;
            mNextSrcRect.right = mScreenWidth - dis;
            mNextDestRect.left = dis;
            canvas.drawBitmap(mCurPageBitmap, mNextSrcRect, mNextDestRect, null);
            canvas.drawBitmap(mNextPageBitmap, mSrcRect, mDestRect, null);
        }
        System.currentTimeMillis();
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
    }

    @Override
    public void computeScroll() {
        Log.i("--", "--computeScroll");
        super.computeScroll();
        // While the scroll runs, its x becomes the touch x, and invalidate triggers another draw
        // and another computeScroll until it ends.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            mScroller.getCurrY();
            mTouch.x = x;
            if (mScroller.getFinalX() == x) {
                mScroller.getFinalY();
            }
            invalidate();
        }
    }

    @Override
    protected void startAnimation() {
        float dx;
        if (slip2Left) {
            // Cancelled left drag ends at dis = width. Press 900, finger 600 gives dis 780 and dx
            // 300, so touch x ends at 900.
            if (cancle) {
                int dis = (int) (mScreenWidth - actiondownX + mTouch.x);
                if (dis > mScreenWidth) {
                    dis = mScreenWidth;
                }
                dx = mScreenWidth - dis;
            } else {
                // Completed left drag ends at touch x = actiondownX - width, making dis 0; the
                // same example gives dx -780.
                dx = -(mScreenWidth - actiondownX + mTouch.x);
            }

        } else {
            // Completed right drag ends at actiondownX + width, fully showing the previous page; a
            // cancelled one slides back by the dragged distance.
            if (!cancle) {
                dx = mScreenWidth - (mTouch.x - actiondownX);
            } else {
                dx = -Math.abs(mTouch.x - actiondownX);
            }

        }

        // 动画时间
        int duration = Math.abs((int) dx) * 400 / mScreenWidth;
        // The duration above is 400 ms per full screen width in integer math, so dx 300 on width
        // 1080 gives 111 ms.
        Log.e("duration", duration + "");
        Log.i("--", "--duration:" + duration + " mTouch.x:" + mTouch.x + " dx:" + (int) dx + " cancle" + cancle);
        // 移动startX
        mScroller.startScroll((int) mTouch.x, 0, (int) dx, 0, duration);
    }

    @Override
    protected void abortAnimation() {
        Log.i("--", "--abortAnimation");
        // Scroller.abortAnimation jumps to the final x, but computeScrollOffset then reports
        // finished, so mTouch.x keeps its last value.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    protected void restoreAnimation() {
        int dx, dy;
        dy = 0;
        // Scrolls x to the screen width if the press was on the right half, else to 0, over 300
        // ms.
        if (actiondownX > mScreenWidth / 2) {
            dx = (int) (mScreenWidth - mTouch.x);
        } else {
            dx = (int) (-mTouch.x);
        }
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, dx, dy, 300);

    }

    @Override
    public void setBitmaps(Bitmap mCurPageBitmap, Bitmap mNextPageBitmap) {
        // drawCurrentPageArea draws both bitmaps without null checks.
        this.mCurPageBitmap = mCurPageBitmap;
        this.mNextPageBitmap = mNextPageBitmap;
    }

    @Override
    public synchronized void setTheme(int theme) {
        resetTouchPoint();
        Bitmap mbBitmap = ThemeManager.getThemeDrawable(theme);
        // A null theme bitmap still leaves the touch point reset; postInvalidate allows calls off
        // the UI thread.
        if (mbBitmap != null) {
            pagefactory.setBgBitmap(mbBitmap);
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

}
