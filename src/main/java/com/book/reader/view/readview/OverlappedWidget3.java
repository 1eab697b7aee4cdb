package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.book.reader.utils.ScreenUtils;

/**
 * Overlapped (cover) page turn: the turning page slides over the page beneath, which stays still,
 * casting a shadow on it. Gesture, scrolling and animation are the slide widget's; only the drawing
 * differs.
 */
public class OverlappedWidget3 extends SlideWidget3 {

    private final int shadowWidth = ScreenUtils.dpToPxInt(10);

    public OverlappedWidget3(Context context, String bookId, int chapterCount, String chapterName,
                             OnReadStateChangeListener listener) {
        super(context, bookId, chapterCount, chapterName, listener);
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        int dis = (int) (mTouch.x - actiondownX);
        if (!haveLastOrNextPage) {
            dis = 0;
        }
        if (slip2Left) {
            // The current page moves left (dis from 0 to -width) and uncovers the next page.
            if (dis > 0) {
                dis = 0;
            }
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, dis, 0, null);
            drawShadow(canvas, mScreenWidth + dis);
        } else {
            // The previous page comes in from the left (dis from 0 to width) over the current one.
            if (dis < 0) {
                dis = 0;
                actiondownX = mTouch.x;
            }
            if (dis > mScreenWidth) {
                dis = mScreenWidth;
            }
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.drawBitmap(mNextPageBitmap, dis - mScreenWidth, 0, null);
            drawShadow(canvas, dis);
        }
    }

    private void drawShadow(Canvas canvas, int edge) {
        if (edge > 0 && edge < mScreenWidth) {
            mBackShadowDrawableLR.setBounds(edge, 0, edge + shadowWidth, mScreenHeight);
            mBackShadowDrawableLR.draw(canvas);
        }
    }
}
