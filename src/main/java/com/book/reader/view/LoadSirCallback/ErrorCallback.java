/*
 * A LoadSir state page that shows layout_error and adds no other behaviour.
 */
package com.book.reader.view.LoadSirCallback;

import com.book.reader.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @ClassName ErrorCallback
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
