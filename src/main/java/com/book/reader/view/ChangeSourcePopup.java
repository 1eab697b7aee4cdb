/*
 * A full-screen popup that shows itself at the bottom of the parent as soon as it is constructed.
 * It fades in the whole view and slides in the inner panel. It offers three text items: the first
 * calls onTakePhotoClick, the second calls onSelectClick, and the third only dismisses. The
 * listener is read at tap time, so it can be set after construction even though the popup is
 * already showing.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.book.reader.R;

public class ChangeSourcePopup extends PopupWindow {

    public void setOnPopupItemClickListener(onPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    /**
     * May stay null; each handler checks it before calling and still dismisses.
     */
    private onPopupItemClickListener onPopupItemClickListener;

    public ChangeSourcePopup(Context context, View parent) {
        super(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context, R.layout.dialog_change_source_layout, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout llPopup = view.findViewById(R.id.ll_popup);
        llPopup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The constructor shows the popup itself, so callers must not show it again.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        // The variable names do not match the ids; the ids decide which item triggers which
        // callback.
        TextView tvTakePhoto = view.findViewById(R.id.pop_change_source_single_txt);
        TextView tvPickPhoto = view.findViewById(R.id.pop_change_source_all_txt);
        TextView tvCancel = view.findViewById(R.id.pop_cancel_txt);

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after construction is still used.
                if (onPopupItemClickListener != null) {
                    onPopupItemClickListener.onTakePhotoClick();
                }
                dismiss();
            }
        });
        tvPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopupItemClickListener != null) {
                    onPopupItemClickListener.onSelectClick();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //回调接口
    public interface onPopupItemClickListener {
        /**
         * Called before dismiss(), so the popup is still showing during the callback.
         */
        void onTakePhotoClick();

        void onSelectClick();

    }


}
