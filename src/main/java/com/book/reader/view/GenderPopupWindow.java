/*
 * Builds a 260 dp wide popup in code with a prompt and three tappable rows, all with the popup
 * itself as click listener. The male and female rows save the choice through SettingManager and
 * post a String event; the skip row only closes the popup.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.book.reader.manager.SettingManager;
import com.book.reader.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the reader's gender once: a choice is saved and re-selects the book store channel
 * ("changeSexViewPager"); skipping leaves it unsaved.
 */
public class GenderPopupWindow extends PopupWindow implements View.OnClickListener {

    private final TextView male;
    private final TextView female;

    public GenderPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = ScreenUtils.dpToPxInt(20);
        content.setPadding(pad, pad, pad, pad);
        // The prompt row gets a null listener, so tapping it does nothing.
        content.addView(item(context, "请选择您的性别", null));
        male = item(context, "男生", this);
        female = item(context, "女生", this);
        content.addView(male);
        content.addView(female);
        // The skip row is kept in no field; onClick treats any view other than the two choices as
        // skip.
        content.addView(item(context, "跳过", this));
        setContentView(content);
        setWidth(ScreenUtils.dpToPxInt(260));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so the popup receives key events such as back.
        setFocusable(true);
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setPadding(0, ScreenUtils.dpToPxInt(10), 0, ScreenUtils.dpToPxInt(10));
        tv.setOnClickListener(listener);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == male || v == female) {
            SettingManager.getInstance().saveUserChooseSex(v == male ? "male" : "female");
            // A plain String event reaches every String subscriber, which must check the text.
            EventBus.getDefault().post("changeSexViewPager");
        }
        // Every tapped row, choice or skip, closes the popup.
        dismiss();
    }
}
