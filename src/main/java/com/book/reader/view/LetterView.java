/*
 * Turns any string into a one-letter avatar: setText keeps only the first character and picks the
 * circle's colour from that character, so a given letter always gets the same colour. The
 * constructors fix centred white text once, and each setText call builds a fresh oval background.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round letter avatar: shows the first character of its text on a coloured circle.
 */
public class LetterView extends TextView {

    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setText(String text) {
        String letter = TextUtils.isEmpty(text) ? "" : text.substring(0, 1);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The colour is the letter's hash modulo the palette size; for "A" the hash is 65, and 65
        // % 6 = 5 selects the last colour.
        circle.setColor(COLORS[Math.abs(letter.hashCode()) % COLORS.length]);
        setBackground(circle);
        super.setText(letter);
    }
}
