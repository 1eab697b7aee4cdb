/*
 * Draws one line whose ends move linearly from the current title's bounds to the next title's as
 * the pager scrolls; a position past the last title is clamped to the last title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

// Stand-in for MagicIndicator's LinePagerIndicator: a (rounded) line at the bottom of the strip under the current
// title, as wide as the title less xOffset on each side, or lineWidth in MODE_EXACTLY; it slides with the pager.
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight, mLineWidth, mXOffset, mYOffset, mRoundRadius;
    private List<Integer> mColors;
    private List<Rect> mBounds;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mBounds == null || mBounds.isEmpty()) return;
        Rect a = mBounds.get(Math.min(position, mBounds.size() - 1)), b = mBounds.get(Math.min(position + 1, mBounds.size() - 1));
        float aLeft, aRight, bLeft, bRight;
        if (mMode == MODE_EXACTLY) {
            aLeft = a.exactCenterX() - mLineWidth / 2;
            bLeft = b.exactCenterX() - mLineWidth / 2;
            aRight = aLeft + mLineWidth;
            bRight = bLeft + mLineWidth;
        } else {
            aLeft = a.left + mXOffset;
            bLeft = b.left + mXOffset;
            aRight = a.right - mXOffset;
            bRight = b.right - mXOffset;
        }
        mLineRect.left = aLeft + (bLeft - aLeft) * positionOffset;
        mLineRect.right = aRight + (bRight - aRight) * positionOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        // The colour here depends only on the position. MagicIndicator's indicator also blends the
        // current and next colours by positionOffset.
        if (mColors != null && !mColors.isEmpty()) mPaint.setColor(mColors.get(position % mColors.size()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
