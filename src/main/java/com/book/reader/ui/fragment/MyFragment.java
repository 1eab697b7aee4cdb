/*
 * Shows the signed-in user's avatar, name and ID, a message-count badge, and rows that open other
 * screens. changeView reads the login state from UserUtils. It runs once from configViews and
 * again when a login or logout string event arrives on the default EventBus. initDatas registers
 * that subscription and onDestroyView removes it. onResume refreshes the badge from the shared
 * Constant.messageNum and asks the host MainActivity2 to refresh its own badge. Analytics page
 * timing starts in onResume and ends in onPause.
 */
package com.book.reader.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.ui.activity.CustomerServiceActivity2;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.LoginPopupWindow2;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment implements LoginPopupWindow2.LoginTypeListener {
    Dialog dialog;
    @Bind(R.id.top_view)
    View top_view;

    @Bind(R.id.tv_red_dot)
    TextView tv_red_dot;
    @Bind(R.id.img_head)
    ImageView img_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_id)
    TextView tv_Id;

    /**
     * top_view supplies the space under the status bar, so it must be bound before this runs.
     */
    @Override
    public void getImmersionBar() {
        ImmersionBar.setStatusBarView(getActivity(), top_view);
    }

    @Override
    public void initDatas() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        Log.i("--", "--img_my_bg.post");
        changeView();
    }


    /**
     * 切换登录与非登录状态
     */
    public void changeView() {
        // When isLogin is true, getUserInfo().getData() is expected to be present, because all
        // three fields are read from it.
        if (UserUtils.isLogin()) {
            UserInfo userInfo = UserUtils.getUserInfo();
            ImageLoaderUtils.loadImg(userInfo.getData().getUser_img(), img_head, ReaderApplication.optionhead);
            tv_name.setText(userInfo.getData().getNickname());
            tv_Id.setText("ID:" + userInfo.getData().getUser_id());
            tv_Id.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the avatar is loaded from an empty URL with the same head options.
            // The name becomes a login prompt and the ID line is removed from the layout.
            ImageLoaderUtils.loadImg("", img_head, ReaderApplication.optionhead);
            tv_name.setText("请登陆");
            tv_Id.setVisibility(View.GONE);
        }
    }


    /**
     * The cast of mContext requires MainActivity2 as the host; any other host throws
     * ClassCastException here. A count of 0 hides the badge but keeps its space. A count from 1 to
     * 99 shows the number, e.g. 7 shows "7". A count above 99, e.g. 150, shows a dotted
     * placeholder instead.
     */
    public void setRedDot() {
        ((MainActivity2) mContext).setRedDot();
        if (Constant.messageNum == 0) {
            tv_red_dot.setVisibility(View.INVISIBLE);
        } else if (Constant.messageNum <= 99) {
            tv_red_dot.setVisibility(View.VISIBLE);
            tv_red_dot.setText(String.valueOf(Constant.messageNum));
        } else if (Constant.messageNum > 99) {
            tv_red_dot.setVisibility(View.VISIBLE);
            tv_red_dot.setText(" ··· ");
        }


    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void attachView() {

    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }


    /**
     * Login state gates some rows. Person info sends a logged-out user to login with a toast,
     * feedback only shows a toast when logged out, and the login row does nothing once logged in.
     * The community row has no action.
     */
    @OnClick({R.id.ll_login, R.id.ll_person_info, R.id.ll_footprint, R.id.ll_set, R.id.ll_cache_manage, R.id.ll_feedback,R.id.ll_community})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login:
                if (!UserUtils.isLogin()) {
                    LoginActivity.startActivity(getActivity());
                }
                break;
            case R.id.ll_person_info:
                if (!UserUtils.isLogin()) {
                    ToastUtils.showSingleToast("请先登陆");
                    LoginActivity.startActivity(getActivity());
                } else {
                    PersonInfoActivity.startActivity(getActivity());
                }
                break;
            case R.id.ll_footprint:
                FootPrintActivity.startActivity(getActivity());

                break;
            case R.id.ll_set:
                SettingActivity2.startActivity(getActivity());
                break;
            case R.id.ll_cache_manage:
                // Instead of starting an activity, this posts a string event for some other bus
                // subscriber to act on.
                EventBus.getDefault().post("gotoDownloadList");
                break;
            case R.id.ll_feedback:
                if (UserUtils.isLogin()) {
                    CustomerServiceActivity2.startActivity(getActivity());
                } else {
                    ToastUtils.showSingleToast("请先登录");
                }
                break;
            case R.id.ll_community:
                break;
            default:
                break;
        }

    }

    /**
     * Every String posted on the default bus reaches this method, so it filters by substring.
     * Empty strings and strings without either marker are ignored.
     */
    @Subscribe
    public void onLoginLenster(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("userlogin_success") || str.contains("unlogin_success")) {
                changeView();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This must pair with onPageEnd in onPause for the page duration to be recorded.
        MobclickAgent.onPageStart("MyFragment"); //手动统计页面
        setRedDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initDatas. Without it the bus would keep this fragment
        // alive and call changeView on views that no longer exist.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Only the "WEIXIN" type is handled, by posting an event for another subscriber; every other
     * type is ignored.
     */
    @Override
    public void onLogin(ImageView imageView, String LoginType) {
        if ("WEIXIN".equals(LoginType)) {
            EventBus.getDefault().post("weixin_to_login");
        }
    }
}
