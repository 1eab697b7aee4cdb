/*
 * Decides how to render a string with a pattern test. If the string contains something shaped like
 * an opening or closing tag, it is parsed as HTML with tappable links; otherwise it is set as
 * plain text. text returns the view for chaining.
 */
package com.book.reader.view.richtxtview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView showing plain text, or HTML when the text holds tags (line breaks kept).
 */
public class XRichText extends TextView {

    public XRichText(Context context) {
        super(context);
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText text(String text) {
        // (?s) lets the dot cross newlines. "a<b>c" matches but "3 < 4" does not, because a letter
        // or slash must follow the <.
        if (text != null && text.matches("(?s).*<[a-zA-Z/][^>]*>.*")) {
            // Html.fromHtml treats newlines as spaces, so they become <br> first.
            setText(Html.fromHtml(text.replace("\n", "<br>")));
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setText(text);
        }
        return this;
    }
}
