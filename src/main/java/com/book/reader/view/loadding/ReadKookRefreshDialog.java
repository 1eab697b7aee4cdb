/*
 * Builds a dialog holding only a default ProgressBar, with no title and a transparent window
 * background so the spinner appears alone. instance is a plain factory that returns a new dialog
 * on each call.
 */
package com.book.reader.view.loadding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The reader's loading spinner.
 */
public class ReadKookRefreshDialog extends Dialog {

    public ReadKookRefreshDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static ReadKookRefreshDialog instance(Context context) {
        return new ReadKookRefreshDialog(context);
    }
}
