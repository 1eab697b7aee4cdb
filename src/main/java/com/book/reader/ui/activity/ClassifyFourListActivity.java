/*
 * Shows one category in four tabs, each a ClassifySecondFragment with the same type_id but a
 * different status value. startActivity puts type_id and type_name into the intent, initDatas
 * reads them back, and configViews builds the fragments, the tab titles, the ViewPager adapter and
 * the MagicIndicator navigator. mFragments and mDataList are parallel lists: index i is both a
 * page and its title, so both lists must keep the same length and order. The injected presenter is
 * attached in configViews and detached in onDestroy.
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
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Classifybean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.ClassifyContract;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.presenter.ClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ClassifyFourListActivity extends BaseActivity implements ClassifyContract.View {

    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Pages in tab order, read by the pager adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles in the same order as mFragments, read by the navigator adapter.
     */
    List<String> mDataList = new ArrayList<>();
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Inject
    ClassifyPresenter mPresenter;

    /**
     * Both are overwritten from the intent in initDatas, and getStringExtra returns null for a
     * missing extra, so either can end up null.
     */
    String type_id = "";
    String type_name = "";

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        }
    };
    Fragment fragment_class1;
    Fragment fragment_class2;
    Fragment fragment_class3;
    Fragment fragment_class4;


    /**
     * The two extras written here are the ones initDatas reads back by the same keys.
     */
    public static void startActivity(Context context, String type_id, String type_name) {
        context.startActivity(new Intent(context, ClassifyFourListActivity.class)
                .putExtra("type_id", type_id)
                .putExtra("type_name", type_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classifysecond;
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
        // configViews reads these values to set the title and fill every fragment's arguments.
        type_id = getIntent().getStringExtra("type_id");
        type_name = getIntent().getStringExtra("type_name");
    }

    @Override
    public void configViews() {
        // The presenter is attached here and released in onDestroy.
        mPresenter.attachView(this);
        tv_title.setText(type_name);

        fragment_class1 = new ClassifySecondFragment();
        fragment_class2 = new ClassifySecondFragment();
        fragment_class3 = new ClassifySecondFragment();
        fragment_class4 = new ClassifySecondFragment();

        Bundle bundle_class1 = new Bundle();
        bundle_class1.putString("todo", "classify");
        bundle_class1.putString("type_id", type_id);
        bundle_class1.putString("status", "host");
        fragment_class1.setArguments(bundle_class1);

        Bundle bundle_class2 = new Bundle();
        bundle_class2.putString("todo", "classify");
        bundle_class2.putString("type_id", type_id);
        bundle_class2.putString("status", "add_time");
        fragment_class2.setArguments(bundle_class2);

        Bundle bundle_class3 = new Bundle();
        bundle_class3.putString("todo", "classify");
        bundle_class3.putString("type_id", type_id);
        bundle_class3.putString("status", "score");
        fragment_class3.setArguments(bundle_class3);

        Bundle bundle_class4 = new Bundle();
        bundle_class4.putString("todo", "classify");
        bundle_class4.putString("type_id", type_id);
        bundle_class4.putString("status", "status");
        fragment_class4.setArguments(bundle_class4);


        // The order of these adds fixes the page order, which has to match the title order added
        // next.
        mFragments.add(fragment_class1);
        mFragments.add(fragment_class2);
        mFragments.add(fragment_class3);
        mFragments.add(fragment_class4);
        mDataList.add("热门");
        mDataList.add("新书");
        mDataList.add("好评");
        mDataList.add("完结");
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild the others.
        view_pager.setOffscreenPageLimit(3);
        // FragmentPagerAdapter keeps fragments in the FragmentManager once added; getItem supplies
        // an instance only for a position not yet present.
        view_pager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        magic_indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full indicator width instead of making
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The title count comes from mDataList while the page count comes from mFragments,
                // so titles and pages line up only while both hold four entries.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.common_h2));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.light_blue));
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line under the selected title uses colorPrimary.
                indicator.setColors(ContextCompat.getColor(ClassifyFourListActivity.this, R.color.colorPrimary));
                return indicator;
            }


        });
        magic_indicator.setNavigator(commonNavigator);
        // Pager scroll and selection events are forwarded to the indicator, so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(magic_indicator, view_pager);

    }

    @Override
    public void showClassify(Classifybean classifybean) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * ll_back is the only id handled, and it closes the screen.
     */
    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * The null check covers destruction before injection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void netError(int error) {

    }
}
