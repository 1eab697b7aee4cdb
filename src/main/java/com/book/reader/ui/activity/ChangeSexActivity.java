/*
 * Lets the user pick a sex. Choosing male or female saves "male" or "female" through
 * SettingManager, posts the string event "changeSexViewPager" on the default EventBus, then opens
 * MainActivity2 and closes this screen. tv_tiaoguo opens MainActivity2 without saving or posting
 * anything.
 */
package com.book.reader.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.manager.SettingManager;

import org.greenrobot.eventbus.EventBus;

public class ChangeSexActivity extends BaseActivity {
    /**
     * Left empty because this screen has no injected members.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_sex;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    @OnClick({R.id.ll_sex_man, R.id.ll_sex_woman, R.id.tv_tiaoguo})
    public void onclick(View view) {
        switch (view.getId()){
            case R.id.ll_sex_man:
                SettingManager.getInstance().saveUserChooseSex("male");
                //更换书城的页面
                EventBus.getDefault().post("changeSexViewPager");
                jump();
                break;
            case R.id.ll_sex_woman:
                SettingManager.getInstance().saveUserChooseSex("female");
                //更换书城的页面
                EventBus.getDefault().post("changeSexViewPager");
                jump();
                break;
            case R.id.tv_tiaoguo:
                jump();
                 break;
        }
    }

    /**
     * finish after startActivity takes this screen off the back stack, so pressing back in
     * MainActivity2 does not return here.
     */
    private void jump(){
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}
