/*
 * Shows three ranking lists as swipeable pages under a tab strip. startActivity packs data_type,
 * popular and type_name into the intent, and initDatas reads them back into fields. configViews
 * passes those values to three ClassifySecondFragment instances that differ only in their "type"
 * argument. One ViewPager drives both the fragment pages and the MagicIndicator tabs, and
 * ViewPagerHelper.bind keeps the two in step. The back container, wired in the view binder, ends
 * the activity.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.ui.fragment.ClassifySecondFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 总榜 月榜 周榜列表
 */
public class ThreeListActivity extends BaseActivity {
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Page fragments in tab order; the pager adapter reads this list by position, so its order
     * must match mDataList.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    Fragment fragment_class1, fragment_class2, fragment_class3;
    List<String> mDataList = new ArrayList<>();
    String data_type = "";
    String type_name = "";
    String popular = "";
    /**
     * Values sent as each fragment's "type" argument; index i of this array goes to page i.
     */
    String[] types = {"1", "2", "3"};

    /**
     * Entry point for other screens; the three strings become extras under the same keys that
     * initDatas reads.
     */
    public static void startActivity(Context mContext, String data_type, String popular, String type_name) {
        Intent intent = new Intent(mContext, ThreeListActivity.class);
        intent.putExtra("data_type", data_type)
                .putExtra("popular", popular)
                .putExtra("type_name", type_name);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // getStringExtra returns null for a missing key, which replaces the empty-string defaults
        // above. These fields must be filled before configViews builds the fragment arguments.
        data_type = getIntent().getStringExtra("data_type");
        popular = getIntent().getStringExtra("popular");
        type_name = getIntent().getStringExtra("type_name");
    }

    @Override
    public void configViews() {

        tv_title.setText(type_name);

        for (int i = 0; i < 3; i++) {
            ClassifySecondFragment fragment = new ClassifySecondFragment();
            Bundle bundle = new Bundle();
            bundle.putString("todo", "booksForRankings");
            bundle.putString("data_type", data_type);
            bundle.putString("popular", popular);
            switch (i) {
                case 0:
                    bundle.putString("type", types[0]);
                    fragment_class1 = fragment;
                    fragment_class1.setArguments(bundle);
                    mFragments.add(fragment_class1);
                    break;
                case 1:
                    bundle.putString("type", types[1]);
                    fragment_class2 = fragment;
                    fragment_class2.setArguments(bundle);
                    mFragments.add(fragment_class2);
                    break;
                case 2:
                    bundle.putString("type", types[2]);
                    fragment_class3 = fragment;
                    fragment_class3.setArguments(bundle);
                    mFragments.add(fragment_class3);
                    break;
            }
        }
        // Tab titles in page order: index 0 labels the fragment with type "1", index 1 the one
        // with type "2" and index 2 the one with type "3".
        mDataList.add("周榜");
        mDataList.add("月榜");
        mDataList.add("总榜");

        // A limit of 3 with only three pages keeps every fragment attached while swiping, so no
        // list is torn down and reloaded.
        view_pager.setOffscreenPageLimit(3);
        // Returns the prebuilt fragments instead of creating them in getItem; the count follows
        // mFragments, which holds three entries after the loop.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        magic_indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ThreeListActivity.this, R.color.common_h2));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ThreeListActivity.this, R.color.light_blue));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws the line under the selected tab in the primary color.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(ThreeListActivity.this, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and page-change events to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magic_indicator, view_pager);
    }

    @Override
    public int getLayoutId() {
        // This layout must supply magic_indicator, view_pager, tv_title and ll_back, because the
        // view binder looks up all four.
        return R.layout.activity_classifysecond;
    }

    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        // Only ll_back is routed to this method, so every click that arrives here closes the
        // screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
