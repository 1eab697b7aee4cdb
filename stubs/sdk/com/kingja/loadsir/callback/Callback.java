package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

// Stand-in for LoadSir's Callback: one state page (its layout), which may take a reload tap itself.
public abstract class Callback {
    protected abstract int onCreateView();

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
