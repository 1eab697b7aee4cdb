/*
 * Lets a signed-in user change their password. The ViewBinder binds the views, and
 * setupActivityComponent injects the presenter through the Dagger component. configViews attaches
 * this view to the presenter and onDestroy detaches it. Tapping text_change validates the three
 * fields locally, passes the user id, token and passwords to the presenter, and shows a progress
 * dialog. showChagePasswordInfo and showError, the contract callbacks, both dismiss that dialog.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.ChagePasswordContract;
import com.book.reader.ui.presenter.ChangePasswordPresenter;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity implements ChagePasswordContract.View {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.edit_password_confirm)
    EditText edit_password_confirm;
    @Bind(R.id.edit_password_old)
    EditText edit_password_old;

    /**
     * ChangePasswordActivity_MembersInjector sets this inside setupActivityComponent, and it must
     * be non-null by the time configViews calls attachView.
     */
    @Inject
    ChangePasswordPresenter mPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initDatas() {
        tv_title.setText("修改密码");
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
    }

    @OnClick({R.id.ll_back, R.id.text_change})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_change:
                // The checks run in order and stop at the first failure, each showing a toast: old
                // password empty, new password too short, new and confirmation different.
                if (TextUtils.isEmpty(edit_password_old.getText().toString())) {
                    ToastUtils.showSingleToast("请输入原密码");
                    return;
                }
                // The length is taken on the raw text without trimming, so "12345" fails while
                // "12345 " with a trailing space passes at 6 characters.
                if (edit_password.getText().toString().length() < 6) {
                    ToastUtils.showSingleToast("新密码需6位数以上");
                    return;
                }
                if (!edit_password.getText().toString().equals(edit_password_confirm.getText().toString())) {
                    ToastUtils.showSingleToast("两次新密码不一致");
                    return;
                }
                // Both new-password fields are sent even though the check above has already made
                // them equal.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserUtils.getUserId());
                map.put("token", UserUtils.getUserToken());
                map.put("old_pass", edit_password_old.getText().toString());
                map.put("new_pass_first", edit_password.getText().toString());
                map.put("new_pass_second", edit_password_confirm.getText().toString());
                mPresenter.ChagePassword(Constant.EditUserPassToOld, map);
                // The dialog opens after the request is handed to the presenter, and showError and
                // showChagePasswordInfo dismiss it.
                showDialog();
                break;
        }
    }

    /**
     * The null check covers an activity destroyed before injection filled mPresenter; detaching
     * keeps the presenter from reporting to a finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        showNetError();
    }

    @Override
    public void complete() {

    }

    /**
     * Only code 200 counts as success. Any other code shows a failure toast and leaves the screen
     * open so the user can try again.
     */
    @Override
    public void showChagePasswordInfo(Basebean basebean) {
        dismissDialog();
        if (basebean.getCode() == 200) {
            ToastUtils.showLongToast("修改密码成功");
            // new Handler() binds to the calling thread's looper. finish is posted 1000 ms later
            // so the success toast appears before the screen closes.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ChangePasswordActivity.this.finish();
                }
            };
            handler.postDelayed(runnable, 1000);
        } else {
            ToastUtils.showLongToast("修改密码失败");
        }

    }
}
