/*
 * Static UI helpers for the reader screen. showQQPop anchors a three-item popup to an image. Each
 * item dismisses the popup, starts its own action (book detail screen, share dialog or feedback
 * dialog), then notifies the caller's listener. showShareDialog builds share text from the book
 * name, app name and Use_NewUrl, and offers a button that copies it to the clipboard. It then
 * shrinks the message font by reaching into AlertDialog's private fields. showFeedBackDialog hands
 * the chapter and feedback listener to a FeedBackDialog.
 */
package com.book.reader.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.easypopup.EasyPopup;

import java.lang.reflect.Field;

public class AppDialog {
    /**
     * Public and mutable; it is read each time share text is built, so a reassignment affects
     * later shares only.
     */
    public static String Use_NewUrl = Constant.APKURL;

    /**
     * onShowQQPopClickListener must be non-null; each of its callbacks is called when its item is
     * tapped.
     */
    public static void showQQPop(final Context mContext, ImageView imageView, final String bookId,
                                 final String bookName, final int mCurrentChapter, FeedBackDialog
            .OnFeedbackLenster onFeedbackLenster, final OnShowQQPopClickListener
            onShowQQPopClickListener) {
        // initViews is empty; the item views are looked up with findViewById after apply().
        final EasyPopup mQQPop = EasyPopup.create().setContext(mContext).setContentView(R.layout.layout_right_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(final View view) {
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        // x offset is 20dp minus half the anchor width, y offset is half of (43dp minus anchor
        // height). With 20dp = 60px, 43dp = 129px and a 48px icon: x = 60 - 24 = 36, y = (129 -
        // 48) / 2 = 40 by integer division.
        mQQPop.showAtAnchorView(imageView, 2, 4, ScreenUtils.dpToPxInt(20) - imageView.getWidth() / 2, (ScreenUtils.dpToPxInt(43) - imageView.getHeight()) / 2);

        mQQPop.findViewById(R.id.ll_bookdetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses first, then starts its action, then calls the listener.
                mQQPop.dismiss();
                BookDetailActivity3.startActivity(mContext, bookId, "ReadActivity2");

                onShowQQPopClickListener.OnBookDetail();
            }
        });

        mQQPop.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                AppDialog.showShareDialog(mContext, bookName);

                onShowQQPopClickListener.OnShare();
            }
        });
        mQQPop.findViewById(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                AppDialog.showFeedBackDialog(mContext, mCurrentChapter, onFeedbackLenster);

                onShowQQPopClickListener.OnFeedBack();
            }
        });
    }

    /**
     * Callbacks fire after the popup is dismissed and the item's action has been started.
     */
    public interface OnShowQQPopClickListener {
        void OnBookDetail();

        void OnShare();

        void OnFeedBack();
    }


    public static void showShareDialog(final Context mContext, final String bookName) {
        // The text is fixed when the dialog is built; later changes to Use_NewUrl do not alter an
        // open dialog.
        final String shareContent = "我正在看" + "《" + bookName + "》" + "小说，免费阅" +
                "读尽在" +
                AppUtils.getAppName(mContext) + "APP。下载地址" + Use_NewUrl;
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("(温馨提示：链接复制成功，请分享给您的好友)" + "发送给好友的复制内容是：" + "\n\n" + shareContent + ")")
                .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ClipboardManager systemService = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", shareContent);
                        // With no clipboard service the copy is skipped, yet the success toast
                        // still shows.
                        if (systemService != null) {
                            systemService.setPrimaryClip(clipData);
                        }
                        ToastUtils.showSingleToast("复制成功，可以发送给朋友们了。");
                    }
                })
                .create();
        // The message view is looked up only after show(), once the dialog has installed its
        // content.
        alertDialog.show();
        // mAlert is the dialog's controller, and mMessageView is that controller's message
        // TextView. If either field name is absent, the stack trace is printed and the text keeps
        // its default size.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            // The single-argument setTextSize takes scaled pixels (sp).
            mMessageView.setTextSize(14);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static void showFeedBackDialog(Context context, int chapter, FeedBackDialog.OnFeedbackLenster onFeedbackLenster) {
        // The chapter and listener are passed through chained setters on a fresh instance.
        new FeedBackDialog(context).setChapter(chapter).setFeedLenster(onFeedbackLenster);
    }
}
