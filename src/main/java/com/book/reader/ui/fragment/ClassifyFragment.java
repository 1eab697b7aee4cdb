/*
 * Hosts two SecondClassifyFragment pages in a CustomViewPager, with a tab strip of scaling titles
 * above it. The pages differ only by their data_type argument, "1" or "2". configViews builds the
 * pages, titles, adapters and listeners, and setVisibleHint later relies on that pager being in
 * place. Visibility is passed down to the child pages in two ways. The first time this fragment
 * becomes visible, setVisibleHint marks the child at Constant.SecondClassifyPosition as visible
 * and the other as hidden. After that, onPageSelected marks whichever page the user selects. The
 * isFirst flag hands the job from the first path to the second.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.utils.LogUtils;
import com.book.reader.view.CustomViewPager;
import com.book.reader.view.ScaleTransitionPagerTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClassifyFragment extends BaseFragment {

    @Bind(R.id.topview)
    View topview;
    @Bind(R.id.magic_indicator_classify)
    MagicIndicator magic_indicator_classify;
    @Bind(R.id.view_pager_classify)
    CustomViewPager view_pager_classify;
    /**
     * Child pages in tab order; an index here matches the same index in mDataList and the same
     * pager position.
     */
    private List<SecondClassifyFragment> mFragmentClassifys = new ArrayList<>();
    /**
     * Tab titles, one per child page, in the same order as mFragmentClassifys.
     */
    List<String> mDataList = new ArrayList<String>();
    SecondClassifyFragment fragment_classify1, fragment_classify2;
    /**
     * Stays true until the first visible setVisibleHint call; while true, onPageSelected does not
     * touch the children, because that first call sets them itself.
     */
    boolean isFirst = true;

    @Override
    public void getImmersionBar() {
        // Hands topview to ImmersionBar as the status bar view for the hosting activity.
        ImmersionBar.setStatusBarView(getActivity(), topview);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }


    @Override
    public void attachView() {


    }


    @Override
    public void initDatas() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void configViews() {
        // Both pages are the same class; the data_type argument ("1" for the first tab, "2" for
        // the second) is all that sets them apart.
        fragment_classify1 = new SecondClassifyFragment();
        fragment_classify2 = new SecondClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_type", "1");
        fragment_classify1.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("data_type", "2");
        fragment_classify2.setArguments(bundle1);
        mFragmentClassifys.add(fragment_classify1);
        mFragmentClassifys.add(fragment_classify2);

        mDataList.add("男生小说");
        mDataList.add("女生小说");
        // With only two pages, an offscreen limit of 1 keeps the page next to the current one
        // alive, so both stay created.
        view_pager_classify.setOffscreenPageLimit(1);
        view_pager_classify.setPagingEnabled(false);
        // getItem returns the instances already held in mFragmentClassifys rather than making new
        // ones, so the fragments that receive setVisibleHint calls are the ones this adapter hands
        // to the pager.
        view_pager_classify.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.d("lgh_f", "position h = " + position);
                return mFragmentClassifys.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentClassifys.size();
            }

        });


        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is black when not selected and colorPrimaryDark when selected; a
                // click moves the pager to that title's index.
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);

                commonPagerTitleView.setText(mDataList.get(index));
                commonPagerTitleView.setTextSize(20);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager_classify.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the navigator titles only, with no indicator drawn.
                return null;
            }
        });
        magic_indicator_classify.setNavigator(commonNavigator);
        // Keeps the tab strip in step with the pager's scroll and selection, so the highlighted
        // title follows the page.
        ViewPagerHelper.bind(magic_indicator_classify, view_pager_classify);

        // Opens on the page stored in Constant.SecondClassifyPosition; the listener below is added
        // after this call, so it does not see this first selection.
        view_pager_classify.setCurrentItem(Constant.SecondClassifyPosition);
        view_pager_classify.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("lgh_f", "position h = " + position);
                // Only the selected child is marked visible. For example, selecting position 1
                // gives child 0 false and child 1 true.
                if (!isFirst) {
                    for (int i = 0; i < mFragmentClassifys.size(); i++) {
                        mFragmentClassifys.get(i).setVisibleHint(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        LogUtils.i("lgh_item", "isFirst  = " + isFirst);
        LogUtils.i("lgh_item", "isVisible  = " + isVisibleToUser);
        // Each time this fragment becomes visible, the pager jumps back to
        // Constant.SecondClassifyPosition, so whatever value was stored there chooses the page. A
        // false call changes neither the pager nor the children.
        if (isVisibleToUser) {
            view_pager_classify.setCurrentItem(Constant.SecondClassifyPosition);
        }

        // Runs once only, on the first visible call: it pushes visibility to each child by the
        // stored position, and from then on onPageSelected takes over.
        if (isFirst && isVisibleToUser) {
            isFirst = false;
            for (int i = 0; i < mFragmentClassifys.size(); i++) {
                mFragmentClassifys.get(i).setVisibleHint(i == Constant.SecondClassifyPosition);

            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }


}
