/*
 * Base of the app's pages: subclasses give the layout, injection and setup steps. The host
 * activity is kept from attach to detach, and a progress dialog is built lazily and dropped along
 * with the view.
 */
package com.book.reader.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.book.reader.ReaderApplication;
import com.book.reader.component.AppComponent;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Fragment template: inflates getLayoutResId() and injects, then once the view exists binds it
 * and runs attachView, initDatas, configViews and getImmersionBar in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected View parentView;
    /**
     * Set in onAttach and cleared in onDetach, so it and getSupportActivity are null outside that
     * span.
     */
    protected Activity activity;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private ProgressDialog dialog;

    public abstract int getLayoutResId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public abstract void attachView();

    public abstract void initDatas();

    public abstract void configViews();

    /**
     * Hook run last in onViewCreated to style the bars; mImmersionBar is already initialised by
     * then.
     */
    public abstract void getImmersionBar();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // Injection runs before the view is bound, so bound fields are still unset at this point.
        setupActivityComponent(ReaderApplication.getsInstance().getAppComponent());
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The bar belongs to the host activity and is set up again each time this fragment's view
        // is created.
        mImmersionBar = ImmersionBar.with(activity);
        mImmersionBar.init();
        attachView();
        initDatas();
        configViews();
        getImmersionBar();
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        // Dropped so that the next view of this fragment builds a fresh dialog.
        dialog = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public Activity getSupportActivity() {
        return activity;
    }

    /**
     * Called by the host when this page is shown or hidden; subclasses that load on show override it.
     */
    public void setVisibleHint(boolean isVisibleToUser) {
    }

    public void showDialog() {
        if (dialog == null) {
            // The dialog is built on the host activity, so the fragment has to be attached when
            // this runs.
            dialog = new ProgressDialog(activity);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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
}
