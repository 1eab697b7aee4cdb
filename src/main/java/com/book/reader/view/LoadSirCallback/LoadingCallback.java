package com.book.reader.view.LoadSirCallback;

import com.book.reader.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    /**
     * Layout LoadSir shows while this page loads (the default state).
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
