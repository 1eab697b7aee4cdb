/*
 * Defines a custom LoadSir state page built from layout_custom. On a reload event it shows a toast
 * and wires the gift image in that page to show a second toast.
 */
package com.book.reader.view.LoadSirCallback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.book.reader.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @ClassName CustomCallback
 */
public class CustomCallback extends Callback {


    @Override
    protected int onCreateView() {
        return R.layout.layout_custom;
    }

    @Override
    protected boolean onReloadEvent(final Context context, View view) {
        Toast.makeText(context.getApplicationContext(), "Hello buddy, how r u! :p", Toast.LENGTH_SHORT).show();
        // The gift listener is attached again on every reload event, replacing the one set before
        // on the same view.
        view.findViewById(R.id.iv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context.getApplicationContext(), "It's your gift! :p", Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

}
