/*
 * Builds a second-level category page. The "data_type" argument selects a group in the shared
 * category list; each subcategory in that group becomes one ThreeClassifyFragment in a ViewPager,
 * with a MagicIndicator tab strip bound to it. The list comes from Constant.BASE_BOOK_CLASSIFY,
 * and JSON in shared preferences is read when that list is empty. Visibility hints are pushed to
 * the child pages by hand: page 0 is marked visible the first time this fragment is shown, and
 * later scrolls mark only the scrolled-to page. All setup happens in configViews, so the arguments
 * must carry "data_type" by then.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ApiBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SecondClassifyFragment extends BaseFragment {
    @Bind(R.id.magic_indicator_classify_second)
    MagicIndicator magic_indicator_classify_second;
    @Bind(R.id.view_pager_classify_second)
    ViewPager view_pager_classify_second;
    FragmentPagerAdapter fragmentPagerAdapter;
    String data_type;
    int Position = 0;
    /**
     * Entry i here is the pager page for mDataList entry i. The adapter and the scroll listener
     * both rely on this one-to-one order.
     */
    private List<ThreeClassifyFragment> mFragmentClassifySeconds = new ArrayList<>();
    List<ApiBean.ClassifyBean.DataBeanX> mDataList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_second_classify;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injection goes through MainComponent, which is built on top of the app component.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void getImmersionBar() {

    }

    @Override
    public void configViews() {
        // data_type is compared with each group's type id as a string, e.g. "2" matches a TypeBean
        // whose getId() returns 2.
        data_type = getArguments().getString("data_type");
        // Both lists are replaced rather than cleared, so each configViews call starts from an
        // empty state.
        mDataList = new ArrayList<>();
        mFragmentClassifySeconds = new ArrayList<>();


        if (Constant.BASE_BOOK_CLASSIFY.size() == 0) {
            // The TypeToken makes Gson produce a List of ClassifyBean rather than raw maps. The
            // result also replaces the shared list for later callers.
            Constant.BASE_BOOK_CLASSIFY = new Gson()
                    .fromJson(SharedPreferencesUtil.getInstance().getString("BASE_BOOK_CLASSIFY"), new TypeToken<List<ApiBean.ClassifyBean>>() {
                    }.getType());
        }
        // The loop does not stop at a match, so if two groups share an id the last one wins. With
        // no match, mDataList stays empty and the pager has no pages.
        for (int i = 0; i < Constant.BASE_BOOK_CLASSIFY.size(); i++) {
            ApiBean.ClassifyBean.TypeBean typeBean = Constant.BASE_BOOK_CLASSIFY.get(i).getType();
            if (data_type.equals(String.valueOf(typeBean.getId()))) {
                mDataList = Constant.BASE_BOOK_CLASSIFY.get(i).getData();

            }
        }


        for (int i = 0; i < mDataList.size(); i++) {
            ThreeClassifyFragment fragment = new ThreeClassifyFragment();
            Bundle bundle = new Bundle();
            // Each child receives its own subcategory id as "data_type" and this page's id passed
            // on as "sex".
            bundle.putString("data_type", "" + mDataList.get(i).getId());
            bundle.putString("sex", data_type);
            fragment.setArguments(bundle);
            mFragmentClassifySeconds.add(fragment);
        }


        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            // Restoring nothing means any saved adapter state is ignored, and pages come from the
            // current list.
            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The child manager may hand back a page kept from an earlier view; keep the list in step with it.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // The cast expects that any page the manager holds at this position is a
                // ThreeClassifyFragment.
                mFragmentClassifySeconds.set(position, (ThreeClassifyFragment) fragment);
                return fragment;
            }

            @Override
            public Fragment getItem(int position) {
                Position = position;
                // This returns a fragment that already exists instead of making a new one. The
                // manager only calls it for positions it has not stored yet.
                return mFragmentClassifySeconds.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentClassifySeconds.size();
            }
        };
        view_pager_classify_second.setAdapter(fragmentPagerAdapter);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The title count follows mDataList while the page count follows the fragment
                // list. Both come from the same loop, so they match.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index).getName());
                colorTransitionPagerTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_6));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setMinWidth(UIUtil.dip2px(context, 100));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //切换指定下标页面
                        view_pager_classify_second.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line fills the 30dp strip minus a 1dp border at the top and bottom, and the
                // radius is half the height so the ends are round. At density 2 this gives 60 −
                // 2×2 = 56px height and a 28px radius, shifted 2px by the Y offset.
                float navigatorHeight = ScreenUtils.dpToPx(30);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                indicator.setColors(getResources().getColor(R.color.colorPrimaryDark));
                return indicator;
            }
        });
        magic_indicator_classify_second.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is an empty ColorDrawable whose only job is to report a 15dp width.
        // SHOW_DIVIDER_MIDDLE places it between titles only, not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 15);
            }
        });
        // Links the indicator to the pager's scroll and selection events, so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(magic_indicator_classify_second, view_pager_classify_second);
        // Keeping every page in memory means no child is destroyed while the user swipes between
        // tabs.
        view_pager_classify_second.setOffscreenPageLimit(mFragmentClassifySeconds.size());
        view_pager_classify_second.setCurrentItem(0);
        view_pager_classify_second.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.i("lgh_item", "position  = " + position);
                // While isFirst is still true, scrolls change nothing. Afterwards, position is the
                // left page of the scroll, so during a swipe from page 1 to page 2, page 1 stays
                // visible until position becomes 2.
                if (!isFirst) {
                    for (int i = 0; i < mFragmentClassifySeconds.size(); i++) {
                        if (i == position) {
                            mFragmentClassifySeconds.get(i).setVisibleHint(true);
                        } else {
                            mFragmentClassifySeconds.get(i).setVisibleHint(false);
                        }
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Set to false by the first visible hint. It gates both the initial page-0 hint and the hints
     * driven by scrolling.
     */
    boolean isFirst = true;

    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        LogUtils.i("lgh_item", "isFirst  = " + isFirst);
        LogUtils.i("lgh_item", "isVisible  = " + isVisibleToUser);
        // Only the first true call does anything beyond super. Later calls, true or false, leave
        // the children untouched.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            for (int i = 0; i < mFragmentClassifySeconds.size(); i++) {
                if (i == 0) {
                    mFragmentClassifySeconds.get(i).setVisibleHint(true);  // 显示当前页面
                } else {
                    mFragmentClassifySeconds.get(i).setVisibleHint(false);// 设置此页面tab不可显示
                }
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the framework callback on unchanged; the child pages are driven through
        // setVisibleHint instead.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
