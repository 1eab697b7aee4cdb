/*
 * Animates a number counting up on the UI thread. playNumber posts a runnable that, every
 * FRAME_DELAY milliseconds, writes number * frame / frames through the current format until the
 * last frame writes the exact number.
 */
package com.book.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to a number over a number of frames.
 */
public class RunningTextView extends TextView {

    private static final int FRAME_DELAY = 10;
    private DecimalFormat format = new DecimalFormat("0");
    private int frames = 30;
    private Runnable counter;

    public RunningTextView(Context context) {
        super(context);
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    public void setFrames(int frames) {
        // Values below one are raised to one, which makes the count jump straight to the number on
        // the first frame.
        this.frames = Math.max(1, frames);
    }

    public void playNumber(final double number) {
        // Cancels any count still running, so two runnables never take turns writing the text.
        removeCallbacks(counter);
        counter = new Runnable() {
            int frame = 0;

            @Override
            public void run() {
                frame++;
                // With 30 frames and number 300, frame 1 shows 10, frame 15 shows 150, and frame
                // 30 shows exactly 300, with no rounding on the final value.
                setText(format.format(frame >= frames ? number : number * frame / frames));
                if (frame < frames) {
                    postDelayed(this, FRAME_DELAY);
                }
            }
        };
        post(counter);
    }
}
