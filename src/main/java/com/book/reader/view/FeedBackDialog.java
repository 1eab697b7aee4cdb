/*
 * Builds a titleless dialog in code with a title, one radio button per TYPES entry, an optional
 * description field and a submit button. setChapter usually precedes setFeedLenster, which stores
 * the callback and shows the dialog; the chapter is read only on submit and stays 0 if never set.
 * Submitting without a choice shows a toast and keeps the dialog open; otherwise the listener gets
 * the type code, the trimmed description and the chapter, and the dialog closes.
 */
package com.book.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;

/**
 * Chapter error report: the user picks an error type (sent as its code "1".."4") and may add a
 * description; submitting hands both with the chapter to the listener. Shown by setFeedLenster.
 */
public class FeedBackDialog extends Dialog {

    public interface OnFeedbackLenster {
        void OnFeedbackLenster(String type, String content, int chapter);
    }

    /**
     * The order defines the codes: index 0 is sent as "1", so reordering changes what is reported.
     */
    private static final String[] TYPES = {"章节内容错误", "章节内容缺失", "内容乱码", "其他问题"};

    private int chapter;
    private OnFeedbackLenster lenster;
    private final RadioGroup typeGroup;
    private final EditText etContent;

    public FeedBackDialog(Context context) {
        super(context);
        // Must come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ScreenUtils.dpToPxInt(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("章节报错");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        typeGroup = new RadioGroup(context);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton rb = new RadioButton(context);
            // Ids start at 1 since RadioGroup reports -1 for no selection; the id doubles as the
            // type code sent on submit.
            rb.setId(i + 1);
            rb.setText(TYPES[i]);
            typeGroup.addView(rb);
        }
        root.addView(typeGroup);
        etContent = new EditText(context);
        etContent.setHint("问题描述（选填）");
        root.addView(etContent);
        Button submit = new Button(context);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    public FeedBackDialog setChapter(int chapter) {
        this.chapter = chapter;
        return this;
    }

    public FeedBackDialog setFeedLenster(OnFeedbackLenster lenster) {
        this.lenster = lenster;
        // Showing happens here, yet setChapter chained after this still counts, since chapter is
        // read only on submit.
        show();
        return this;
    }

    private void submit() {
        int checked = typeGroup.getCheckedRadioButtonId();
        // -1 means nothing is checked; ids run 1 to 4, so any positive id is a real choice.
        if (checked <= 0) {
            ToastUtils.showSingleToast("请选择错误类型");
            return;
        }
        if (lenster != null) {
            // An empty description arrives as "" after trim, not null.
            lenster.OnFeedbackLenster(String.valueOf(checked), etContent.getText().toString().trim(), chapter);
        }
        // Also dismisses when no listener is set, so submit then only closes the dialog.
        dismiss();
    }
}
