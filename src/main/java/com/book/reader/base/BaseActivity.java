/*
 * Base of the app's screens: subclasses supply the layout, injection and setup steps, and get a
 * shared, lazily built progress dialog, toasts and helpers that change view visibility.
 */
package com.book.reader.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.book.reader.ReaderApplication;
import com.book.reader.component.AppComponent;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Screen template: onCreate sets getLayoutId(), tints the status bar with statusBarColor (which
 * getLayoutId may set; 0 leaves it alone), binds the views, injects, then runs initToolBar,
 * initDatas and configViews in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only after setContentView, so it is still null while getLayoutId runs.
     */
    protected Context mContext;
    protected int statusBarColor = 0;
    /**
     * Created on the first showDialog and reused by every later one.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (statusBarColor != 0) {
            StatusBarCompat.compat(this, statusBarColor);
        }
        mContext = this;
        ButterKnife.bind(this);
        // Views are already bound when injection runs, and so during every init step that follows.
        setupActivityComponent(ReaderApplication.getsInstance().getAppComponent());
        initToolBar();
        initDatas();
        configViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog that is still showing does not outlive the
        // window.
        dismissDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void initToolBar();

    public abstract void initDatas();

    public abstract void configViews();

    public void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showNetError() {
        ToastUtils.showSingleToast("网络错误，请检查网络设置");
    }

    public void showNoMore() {
        ToastUtils.showSingleToast("没有更多数据");
    }

    /**
     * Only clears the fullscreen flag; nothing here ever sets it.
     */
    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
