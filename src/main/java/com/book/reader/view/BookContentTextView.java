/*
 * A TextView that appends text and wraps each 《…》 title in a clickable span. The span is drawn in
 * light_coffee with no underline, and tapping it does nothing. All three constructors funnel into
 * the three-argument super constructor.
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
import com.book.reader.utils.LogUtils;

public class BookContentTextView extends TextView {
    public BookContentTextView(Context context) {
        this(context, null);
    }

    public BookContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads setText(CharSequence) and only appends, so calling it twice concatenates the
     * text. Each 《…》 pair, brackets included, becomes a span. Example: "读《A》和《B》" appends "读",
     * "《A》", "和", "《B》". A 》 that comes before its 《 is kept as plain text.
     */
    public void setText(String str) {
        int startindex = str.indexOf("《");
        // With no 《 the search for 》 is skipped and the loop does not run.
        int endIndex = startindex >= 0 ? str.indexOf("》", startindex) : -1;
        // Each pass consumes the text up to and including 》. An unmatched trailing 《 ends the
        // loop. Example: "《A》和《B" appends "", "《A》", then "和《B" as plain text.
        while (startindex >= 0 && endIndex >= 0) {
            String first = str.substring(0, startindex); //  第一段
            final String second = str.substring(startindex, endIndex+1); //第二段
            SpannableString spannableString = new SpannableString(second);
            // The span end, endIndex + 1 - startindex, equals second.length(), so the span covers
            // both brackets.
            spannableString.setSpan(new Clickable(spannableString.toString()), 0, (endIndex + 1 - startindex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(first);
            append(spannableString);
            // LinkMovementMethod is needed for ClickableSpan taps to reach onClick. It is set once
            // per span, which is harmless.
            setMovementMethod(LinkMovementMethod.getInstance());
            str = str.substring(endIndex + 1);
            LogUtils.e(spannableString.toString());
            startindex = str.indexOf("《");
            endIndex = startindex >= 0 ? str.indexOf("》", startindex) : -1;
        }
        // Whatever is left after the last pair is appended as plain text; substring(0) is the
        // whole remainder.
        append(str.substring(0));
    }


    class Clickable extends ClickableSpan {
        private String name;

        public Clickable(String name) {
            this.name = name;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color is resolved from the view's context on every draw.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.light_coffee));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
