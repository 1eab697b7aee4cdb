/*
 * Wraps a PopupWindow behind a builder. The setters only store values; apply inflates the layout,
 * creates the window and hands the content view to the listener; showAtAnchorView then measures
 * that content to turn gravity codes into showAsDropDown offsets. apply must run before
 * showAtAnchorView or findViewById, since both use the content view and window it creates, while
 * dismiss tolerates apply never having run.
 */
package com.book.reader.view.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built in a chain (create().setContext().setContentView()...apply()) and shown
 * relative to an anchor view.
 * Vertical gravity: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
 * Horizontal gravity: 0 center, 1 left, 2 right, 3 align left, 4 align right.
 */
public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view);
    }

    private Context mContext;
    private int mLayoutId;
    private View mContentView;
    private OnViewListener mOnViewListener;
    /**
     * One flag drives both focusable and outside-touchable, so it alone decides whether a tap
     * outside closes the popup.
     */
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow mPopupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        mContext = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // Transparent, so only the inflated layout's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView);
        }
        return this;
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // UNSPECIFIED in both directions lets the content report its natural size before it has
        // ever been shown.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown places the popup.
        switch (vertGravity) {
            // With anchor height 40 and popup height 100, y drops by 140, moving the popup from
            // below the anchor to just above it.
            case 1: y -= ah + h; break;
            // Moves the popup's top up by the anchor's height so both tops line up.
            case 3: y -= ah; break;
            case 4: y -= h; break;
            case 0: y -= ah / 2 + h / 2; break;
            default: break;
        }
        switch (horizGravity) {
            case 1: x -= w; break;
            case 2: x += aw; break;
            case 4: x += aw - w; break;
            // For centring, anchor width 200 and popup width 80 add 100 - 40 = 60, so the centres
            // line up. Code 3 and unknown codes leave x as given, which keeps the left edges
            // aligned.
            case 0: x += aw / 2 - w / 2; break;
            default: break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
