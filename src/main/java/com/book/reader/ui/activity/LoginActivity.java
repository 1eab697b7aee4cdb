/*
 * Login screen: the user types a name and password, the form is checked locally, and the pair goes
 * to LoginPresenter as a map. The presenter answers through showLoginInfo or showError, and both
 * close the progress dialog opened on submit. A successful answer is saved to shared preferences,
 * announced over EventBus, and closes the screen. The presenter must be attached in configViews
 * before any click reaches onclick, and it is detached in onDestroy. Registration is launched for
 * a result, and a matching result closes this screen as well.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity2;
import com.book.reader.base.Constant;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.LoginContract;
import com.book.reader.ui.presenter.LoginPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity2 implements LoginContract.View {
    @Bind(R.id.view_top)
    View top_view;
    @Bind(R.id.edit_dengluming)
    EditText edit_dengluming;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Inject
    LoginPresenter mPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        // statusBarColor is set here, as a side effect, before the layout id is handed back.
        statusBarColor = ContextCompat.getColor(this, R.color.white);
        return R.layout.activity_login;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
        mImmersionBar.setStatusBarView(this, top_view);
        // Content is laid out under the status bar and its icons turn dark to show on the white
        // bar; top_view is handed to mImmersionBar as the view standing in for the bar's area.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @OnClick({R.id.iv_login_close, R.id.text_login, R.id.text_register})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.text_login:
                // Only an empty name is refused; the text is not trimmed, so a name of spaces
                // passes.
                if (TextUtils.isEmpty(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("用户名不能为空");
                    return;
                }
                // The rule is a minimum of six characters: "12345" stops here, while "123456" is
                // sent.
                if (edit_password.getText().toString().length() < 6) {
                    ToastUtils.showSingleToast("密码需6位数以上");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("user_name", edit_dengluming.getText().toString());
                map.put("password", edit_password.getText().toString());
                mPresenter.login(Constant.User_Login, map);
                showDialog();
                break;
            case R.id.text_register:
                RegisterActivity.startActivityForResult(this);
                break;
        }
    }

    /**
     * A successful registration (result 20) has already stored the user, so login closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 20; any other request or result code leaves login open.
        if (requestCode == 20 && resultCode == 20) {
            finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips detaching when injection never set the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoginInfo(UserInfo userInfo) {
        dismissDialog();
        // Codes 1 and 200 both count as success. The same JSON is stored under two keys, and two
        // separate string events are posted before the screen closes. Any other code shows the
        // server message, or nothing when that message is empty.
        if (userInfo.getCode() == 1 || userInfo.getCode() == 200) {
            SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(userInfo));
            SharedPreferencesUtil.getInstance().putString("UserPhone", GsonUtils.GsonToString(userInfo));
            UserUtils.setPushUserAlias(mContext, String.valueOf(userInfo.getData().getUser_id()));
            EventBus.getDefault().post("userlogin_success");
            ToastUtils.showSingleToast("登录成功");
            EventBus.getDefault().post("loginSyncBook");
            finish();
        } else if (!TextUtils.isEmpty(userInfo.getMsg())) {
            ToastUtils.showSingleToast(userInfo.getMsg());
        }
    }
}
