package com.book.reader.view.LoadSirCallback;

import com.book.reader.R;
import com.kingja.loadsir.callback.Callback;

public class TimeoutCallback extends Callback {
    /**
     * Layout LoadSir shows when loading this page timed out.
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_timeout;
    }
}
