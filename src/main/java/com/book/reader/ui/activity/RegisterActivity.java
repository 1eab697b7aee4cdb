/*
 * Registers a user and requests SMS verification codes. Clicks are validated, turned into a
 * parameter map and passed to the presenter, and a dialog is shown. The presenter later calls
 * showRegisterInfo, showCode or showError, and each of these dismisses the dialog. A 60-second
 * countdown disables the get-code button. It starts when a code request returns 200, and it is
 * cancelled when registration returns 400 and in onDestroy. The timer field is created only in
 * configViews.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity2;
import com.book.reader.base.Constant;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.RegisterContract;
import com.book.reader.ui.presenter.RegisterPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.MobileUtil;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户注册界面
 */
public class RegisterActivity extends BaseActivity2 implements RegisterContract.View {
    @Bind(R.id.view_top)
    View top_view;
    @Bind(R.id.edit_dengluming)
    TextView edit_dengluming;
    @Bind(R.id.edit_password)
    TextView edit_password;
    @Bind(R.id.edit_password_confirm)
    TextView edit_password_confirm;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    @Inject
    RegisterPresenter mPresenter;
    /**
     * Holds the user-name text as of the latest register or get-code click.
     */
    private String phone = "";
    //验证码
    private MyCountDownTimer timer;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * The context is cast to Activity. Request code 20 matches the result code 20 that
     * showRegisterInfo sets on success.
     */
    public static void startActivityForResult(Context context){
        ((Activity) context).startActivityForResult(new Intent(context, RegisterActivity.class), 20);
    }

    @Override
    public int getLayoutId() {
        // Sets the status bar colour as a side effect before returning the layout id.
        statusBarColor = ContextCompat.getColor(this, R.color.white);
        return R.layout.activity_register;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter. configViews dereferences it, so injection has to run before
        // configViews.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void configViews() {
        // Attaching the view lets the presenter call back into showRegisterInfo, showCode and
        // showError.
        mPresenter.attachView(this);
        mImmersionBar.setStatusBarView(this, top_view);
        //窗口的decorView
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The timer runs 60,000 ms in total with a tick every 1,000 ms, so the button label counts
        // down roughly once a second.
        timer = new MyCountDownTimer(60*1000, 1000);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @OnClick({R.id.iv_login_close, R.id.text_register, R.id.tv_get_code})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.text_register:
                // The checks run in order and stop at the first failure with a toast, so invalid
                // input sends no request and shows no dialog. Example: the password "abc12" has 5
                // characters and fails the length check even when the confirmation matches.
                if (TextUtils.isEmpty(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("注册用户名不能为空");
                    return;
                }
                if (edit_password.getText().toString().length() < 6) {
                    ToastUtils.showSingleToast("密码需6位数以上");
                    return;
                }
                if (!edit_password.getText().toString().equals(edit_password_confirm.getText().toString())) {
                    ToastUtils.showSingleToast("确认密码不一致");
                    return;
                }
                phone = edit_dengluming.getText().toString();
                Map<String, String> map = new HashMap<>();
                // The request body holds only the keys user_name and password, sent with the
                // registration endpoint constant.
                map.put("user_name", edit_dengluming.getText().toString());
                map.put("password", edit_password.getText().toString());
                mPresenter.register(Constant.User_Register, map);

                // The dialog stays up until the presenter answers through showRegisterInfo or
                // showError.
                showDialog();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("注册手机号码不能为空");
                    return;
                }
                // This path reads the user-name field as a phone number, which must pass
                // MobileUtil.isMobile. The type value is fixed to "register" for this screen.
                if (!MobileUtil.isMobile(edit_dengluming.getText().toString())) {
                    ToastUtils.showSingleToast("手机格式不正确");
                    return;
                }
                phone = edit_dengluming.getText().toString();
                Map<String, String> map1 = new HashMap<>();
                map1.put("phone", edit_dengluming.getText().toString());
                map1.put("type", "register");
                mPresenter.getCode(Constant.GetVerifcationCode, map1);
                showDialog();
                break;
        }
    }


    /**
     * Dismisses the dialog before showing the network-error state, so a failed request does not
     * leave it on screen.
     */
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
        // Cancelling before teardown stops later ticks from writing to tv_get_code after destroy.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        // The presenter is detached after the superclass teardown. The null check covers the case
        // where injection never ran.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showRegisterInfo(UserInfo userInfo) {
        dismissDialog();
        // Codes 1 and 200 both count as success. The user JSON is saved, the push alias is set
        // from the user id, two EventBus strings are posted, result 20 is returned and the screen
        // closes.
        if (userInfo.getCode()== 1||userInfo.getCode()==200){
            SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(userInfo));
            SharedPreferencesUtil.getInstance().putString("UserPhone", GsonUtils.GsonToString(userInfo));
            UserUtils.setPushUserAlias(mContext, String.valueOf(userInfo.getData().getUser_id()));
            EventBus.getDefault().post("userlogin_success");
            ToastUtils.showSingleToast("注册成功");
            EventBus.getDefault().post("loginSyncBook");
            setResult(20, new Intent());
            finish();
        }
        else if (userInfo != null && userInfo.getCode() == 400) {
            // On 400 the server message is shown, and the code button is reset at once to the same
            // idle state that onFinish gives, so a new code can be requested.
            ToastUtils.showSingleToast(userInfo.getMsg());
            if (timer != null) {
                timer.cancel();
            }
            tv_get_code.setEnabled(true);
            tv_get_code.setSelected(false);
            tv_get_code.setText("重新获取验证码");
        }
    }

    @Override
    public void showCode(Basebean s) {
        dismissDialog();
        // Only code 200 starts the countdown. Cancelling first means a repeat request restarts
        // from the full 60 seconds.
        if (s.getCode() == 200) {
            ToastUtils.showLongToast("验证码已发送至手机，请注意查收！");
            if (timer != null) {
                timer.cancel();
            }
            timer.start();
        }
    }


    /**
     * A non-static inner class, so its callbacks can reach the activity's tv_get_code.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长（毫秒值）
         * @param countDownInterval 间隔时间（毫秒值）
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            tv_get_code.setSelected(true);
            // Integer division truncates the seconds, so 45,600 ms left shows as "45秒".
            tv_get_code.setText(String.format("%1$s秒", (millisUntilFinished / 1000) + ""));
        }

        @Override
        public void onFinish() {
            tv_get_code.setEnabled(true);
            tv_get_code.setSelected(false);
            tv_get_code.setText("重新获取验证码");
        }
    }

}
