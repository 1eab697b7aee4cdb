/*
 * Shows a settings page with one switch that mirrors the switch_screen_next preference in
 * SettingManager and writes every toggle back immediately. The back control closes the page.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;

public class BookMoreSetActivity extends BaseActivity {


    /**
     * Only ll_back is handled here; any other id reaching this method is ignored.
     */
    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }


    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.switch_screen_next)
    Switch switch_screen_next;


    /**
     * Uses plain startActivity, so no result comes back. context must be an Activity for the cast
     * to succeed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BookMoreSetActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void initDatas() {
        tv_title.setText("更多设置");
    }

    @Override
    public void configViews() {
        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not trigger a redundant save.
        switch_screen_next.setChecked(SettingManager.getInstance().getSwitchScreenNext());
        switch_screen_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists on each toggle, so leaving the page needs no extra save step.
                SettingManager.getInstance().saveSwitchScreenNext(isChecked);
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_more_set;
    }


    public void getData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
