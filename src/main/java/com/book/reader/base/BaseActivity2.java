package com.book.reader.base;

import com.gyf.barlibrary.ImmersionBar;

/**
 * BaseActivity whose status bar is run by ImmersionBar; mImmersionBar is ready before configViews.
 */
public abstract class BaseActivity2 extends BaseActivity {

    protected ImmersionBar mImmersionBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
}
