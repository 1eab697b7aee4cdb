/*
 * Hosts the book store's category tabs: configViews builds one BookStoreSecondFragment2 page per
 * book-room entry in Constant.BASE_BOOK_ROOM, feeds the room names to a MagicIndicator title bar
 * bound to the view pager, and opens the page whose id matches the user's chosen sex. Child
 * visibility is pushed by hand. setVisibleHint handles the first time this fragment becomes
 * visible, and after that the page-change listener tells each child whether it is the selected
 * page. An EventBus subscription, registered in attachView and dropped in onDestroyView, lets a
 * "changeSexViewPager" string message reselect that page.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.LoadMoreBookStore;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.adapter.PageOneVPAdapter;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.view.CustomViewPager2;
import com.book.reader.view.ScaleTransitionPagerTitleView2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookStoreFragment extends BaseFragment implements BookStoreContract.View {

    @Bind(R.id.view_pager)
    CustomViewPager2 view_pager;
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.top_view)
    View top_view;
    @Bind(R.id.rl_top)
    RelativeLayout rl_tap;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    /**
     * Pages in tab order; every entry is a BookStoreSecondFragment2, which the casts in
     * onPageSelected and setVisibleHint rely on.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    CommonNavigator commonNavigator;
    /**
     * Tab titles, index-aligned with mFragments; setNavigator reads its count and its texts from
     * here.
     */
    List<String> mDataList = new ArrayList<>();
    List<String> mTypeList = new ArrayList<>();
    /**
     * Stays true until this fragment is first shown; while it is true, page selections do not
     * update child visibility.
     */
    boolean isFirst = true;
    int Position;
    private String oldData = "";

    @Subscribe
    public void EventListener(String msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.i("lgh_fragment", "BookStoreFragment");
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void getImmersionBar() {
        ImmersionBar.setStatusBarView(getActivity(), top_view);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {
        // Pairs with the unregister in onDestroyView; the String subscriber methods receive events
        // only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void configViews() {
        LogUtils.i("lgh_fragment", "BookStoreFragment--configViews");
        LogUtils.i("lgh_fragment", "BookStoreFragment--configViews  =  " + Constant.BASE_BOOK_ROOM.size());

        // When the shared room list is empty, it is restored from the JSON saved under the
        // BASE_BOOK_ROOM preference key.
        if (Constant.BASE_BOOK_ROOM.size() == 0) {
            // The TypeToken gives Gson the full List<ApiBean.AppBookRoomBean> type, so the
            // elements are parsed as room beans.
            Constant.BASE_BOOK_ROOM = new Gson().fromJson(SharedPreferencesUtil.getInstance().getString("BASE_BOOK_ROOM"), new TypeToken<List<ApiBean.AppBookRoomBean>>() {
            }.getType());
        }
        for (int i = 0; i < Constant.BASE_BOOK_ROOM.size(); i++) {
            BookStoreSecondFragment2 fragment = new BookStoreSecondFragment2();
            Bundle bundle = new Bundle();
            // && binds tighter than ||, so this matches id 1 for "male" or id 2 for "female". With
            // room ids [2, 1] and "male", Constant.item becomes 1; if nothing matches,
            // Constant.item keeps its previous value.
            if ("male".equals(SettingManager.getInstance().getUserChooseSex()) && Constant.BASE_BOOK_ROOM.get(i).getId() == 1 || "female".equals(SettingManager.getInstance().getUserChooseSex()) && Constant.BASE_BOOK_ROOM.get(i).getId() == 2) {
                Constant.item = i;
            }
            // The room id as text becomes the child's data_type argument and the key for BASE_TOP
            // and for the Alpha_ preference, which is reset to 0 here.
            String type = String.valueOf(Constant.BASE_BOOK_ROOM.get(i).getId());
            bundle.putString("data_type", type);
            mTypeList.add(type);
            Constant.BASE_TOP.put(type, "white");
            fragment.setArguments(bundle);
            SharedPreferencesUtil.getInstance().putInt("Alpha_" + type, 0);
            mFragments.add(fragment);
            mDataList.add(Constant.BASE_BOOK_ROOM.get(i).getData_type_name());
        }

        view_pager.setAdapter(new PageOneVPAdapter(getChildFragmentManager(), mFragments));
        commonNavigator = new CommonNavigator(getActivity());
        setNavigator(getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, view_pager);
        // A limit equal to the page count keeps all pages retained rather than recreated when
        // distant tabs are selected.
        view_pager.setOffscreenPageLimit(mFragments.size());
        // Opens the tab found by the sex match in the loop above.
        changeSexViewPager();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first selection is left to setVisibleHint; later selections mark only the
                // selected child as visible.
                if (!isFirst) {
                    for (int i = 0; i < mFragments.size(); i++) {
                        BookStoreSecondFragment2 childF = (BookStoreSecondFragment2) mFragments.get(i);
                        childF.setVisibleHint(i == position);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 设置控制器
     *
     * @param normalColor
     * @param selectedColor
     */
    private void setNavigator(final int normalColor, final int selectedColor) {
        // Titles come from mDataList, so the bar shows one title per page in the same order.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView2 titleView = new ScaleTransitionPagerTitleView2(context);
                titleView.setGravity(2);

                titleView.setText(mDataList.get(index));
                titleView.setTextSize(26);
                titleView.setPadding(0, 0, UIUtil.dip2px(getContext(), 15), 0);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager to that title's page;
                        // ViewPagerHelper.bind keeps the title bar in step with swipes.
                        view_pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null supplies no indicator view, leaving the scaled, recoloured titles
                // to mark the selection.
                return null;
            }
        });
    }

    @Override
    public void showCityStore(BookStore bookStore) {

    }

    @Override
    public void showLoadMoreCityStore(LoadMoreBookStore loadMoreBookStore) {

    }

    @Override
    public void loadMoreCityStoreErroe() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setVisibleHint(boolean menuVisible) {
        super.setVisibleHint(menuVisible);
        // on first visibility, show only the child page at Constant.item
        if (isFirst && menuVisible) {
            // Cleared so this setup runs once; later page changes go through onPageSelected.
            isFirst = false;
            for (int i = 0; i < mFragments.size(); i++) {
                BookStoreSecondFragment2 childF = (BookStoreSecondFragment2) mFragments.get(i);
                childF.setVisibleHint(i == Constant.item);
            }
        }

    }

    /**
     * 改变首页viewpager
     */
    public void changeSexViewPager() {
        // Selects the tab recorded in Constant.item by the sex match in configViews.
        view_pager.setCurrentItem(Constant.item);

    }

    @OnClick({R.id.ll_searh})
    public void onclick(View view) {
        // Only the ll_searh row is wired to this method; it opens the search screen.
        switch (view.getId()) {
            case R.id.ll_searh:
                SearchActivity2.startActivity(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changBoolShelf(String data) {
        // Any other string posted on the EventBus is ignored here.
        if ("changeSexViewPager".equals(data)) {
            changeSexViewPager();
        }
    }
}
