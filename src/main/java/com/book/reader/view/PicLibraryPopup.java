/*
 * Bottom popup with take-photo, select and cancel buttons that is shown as soon as it is
 * constructed. The constructor inflates the content, starts fade and slide-in animations, sizes
 * the window to full screen and displays it at the bottom of the given view. The first two buttons
 * notify the optional listener and then dismiss, while cancel only dismisses. Because the popup is
 * already showing when the constructor returns, the listener is set afterwards and is only read at
 * click time.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.book.reader.R;

public class PicLibraryPopup extends PopupWindow {

    private onPopupItemClickListener onPopupItemClickListener;

    public void setOnPopupItemClickListener(onPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public PicLibraryPopup(Context context, View view) {
        // The anchor view is passed in as the initial content but is replaced by setContentView
        // before the window is shown.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = View.inflate(context, R.layout.item_popupwindows, null);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
        contentView.startAnimation(anim);
        LinearLayout ll_popup = contentView.findViewById(R.id.ll_popup);
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2);
        ll_popup.startAnimation(slideIn);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A non-null background lets the focusable window close on outside touches and the Back
        // key.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = contentView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = contentView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = contentView.findViewById(R.id.item_popupwindows_cancel);
        // 拍照
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set, the click only dismisses the popup.
                if (onPopupItemClickListener != null) {
                    onPopupItemClickListener.onTakePhotoClick();
                }
                dismiss();
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onPopupItemClickListener != null){
                    onPopupItemClickListener.onSelectClick();
                }
                dismiss();
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface onPopupItemClickListener {
        void onTakePhotoClick();

        void onSelectClick();
    }
}
