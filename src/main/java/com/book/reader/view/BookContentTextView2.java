/*
 * A TextView that appends text and turns each 《…》 title into a tappable span drawn in light_coffee
 * without underline. A tap opens SearchActivity2 with the title's text, brackets stripped.
 * LinkMovementMethod is enabled once a span exists so taps are delivered.
 */
package com.book.reader.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.utils.LogUtils;

public class BookContentTextView2 extends TextView {
    public BookContentTextView2(Context context) {
        this(context, null);
    }

    public BookContentTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookContentTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This only appends, so repeated calls accumulate text. Each 《…》 pair, brackets included,
     * becomes a tappable span. Example: "看《X》吧" appends "看", "《X》", "吧". A 》 placed before its 《
     * is kept as plain text.
     */
    public void setText(String str) {
        int startindex = str.indexOf("《");
        // When startindex is -1, indexOf treats the negative start as 0 and may find a 》. The loop
        // still exits because startindex is negative.
        int endIndex = str.indexOf("》", startindex);
        // An unmatched trailing 《 stops the loop. Example: "看《X》和《Y" appends "看", "《X》", then
        // "和《Y" plain.
        while (startindex >= 0 && endIndex >= 0) {
            String first = str.substring(0, startindex); //  第一段
            final String second = str.substring(startindex, endIndex+1); //第二段
            SpannableString spannableString = new SpannableString(second);
            // The span end, endIndex + 1 - startindex, equals second.length(), covering both
            // brackets.
            spannableString.setSpan(new Clickable(spannableString.toString()), 0, (endIndex + 1 - startindex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(first);
            append(spannableString);
            // LinkMovementMethod routes touch events to ClickableSpan.onClick.
            setMovementMethod(LinkMovementMethod.getInstance());
            str = str.substring(endIndex + 1);
            LogUtils.e(spannableString.toString());
            startindex = str.indexOf("《");
            // Same negative-start behaviour as the first search.
            endIndex = str.indexOf("》", startindex);
        }
        // The remainder after the last complete pair is appended plain.
        append(str.substring(0));
    }


    /**
     * name holds the span's full text, brackets included.
     */
    class Clickable extends ClickableSpan {
        private String name;

        public Clickable(String name) {
            this.name = name;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getContext(), R.color.light_coffee));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Every 《 and 》 is removed before searching. Example: "《X》" becomes "X".
            SearchActivity2.startActivity(getContext() ,name.replaceAll("》","").replaceAll("《","")) ;
        }
    }
}
