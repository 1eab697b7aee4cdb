/*
 * A LoadSir state page that shows layout_empty and adds no other behaviour.
 */
package com.book.reader.view.LoadSirCallback;

import com.book.reader.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @ClassName EmptyCallback
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
