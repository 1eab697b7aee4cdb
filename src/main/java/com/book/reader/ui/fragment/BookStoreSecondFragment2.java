/*
 * Renders one book-store channel, chosen by the data_type argument, as a scrolling stack of module
 * views with a blurred banner backdrop and two ad slots. On first visibility it shows cached JSON
 * when the per-channel expiry stored in SharedPreferences has not passed or the device is offline.
 * Otherwise it asks BookStorePresenter, which answers through showCityStore, showLoadMoreCityStore
 * or the error callbacks. showCityStore clears the module container, draws the first two modules
 * at once and the rest 500 ms later, each through an addViewN builder picked by module_id. Ads
 * fill a top frame and a center frame inserted before module index 1.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.LoadMoreBookStore;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.adapter.BaseRecyclerAdapter;
import com.book.reader.ui.adapter.BookStoreModuleAdapter;
import com.book.reader.ui.adapter.BookStoreModuleAdapter2;
import com.book.reader.ui.adapter.BookStoreModuleTopAdapter;
import com.book.reader.ui.adapter.PageOneVPAdapter;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.ui.presenter.BookStorePresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ImageUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.view.bannerView.custom.AnimatBanner;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.book.reader.view.scroll.CustomScrollView2;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.barlibrary.ImmersionBar;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BookStoreSecondFragment2 extends BaseFragment implements BookStoreContract.View, UnifiedBannerADListener {

    @Bind(R.id.top_view)
    LinearLayout top_view;
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;

    @Inject
    BookStorePresenter bookStorePresenter;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.scroll_view)
    CustomScrollView2 scroll_view;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;

    @Bind(R.id.ll_book_store_module)
    LinearLayout llBookStoreModule;

    @Bind(R.id.bannerlayout)
    BGABanner banner;

    boolean isBanner = true;

    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;

    @Bind(R.id.ad_view)
    View ad_view;
    @Bind(R.id.fl_store_ad_top)
    FrameLayout fl_store_ad_top;

    /**
     * Channel key read from the arguments in initDatas. It is appended to the data and page URLs,
     * the cache lookup, and every SharedPreferences key this class uses, so channels keep separate
     * caches, expiries and ad settings.
     */
    String data_type = "";
    /**
     * Built in initDatas as Constant.Book_City + data_type + "/" + data_type + ".txt". For
     * data_type "3" that is Book_City followed by "3/3.txt".
     */
    String url = "";
    String pageUrl = "";
    /**
     * Load-more page counter. showCityStore resets it to 0 and onLoadMore increments it before
     * building pageUrl, so the first load-more request asks for page_1.
     */
    int page = 0;
    int height = 0;

    /**
     * True only when the last module of the latest response has module_id 3. That is the one case
     * where addView3 creates bookStoreModuleAdapter3, which load-more pages are appended to.
     */
    boolean isLoadMore = false;
    int alpha = 0;
    boolean isTopHeight = true;

    int top = 0;
    int top_Height = 0;
    boolean isShow = true;
    boolean isScoll = false;

    /**
     * Holds the book list of the most recently built module 3. Because setList builds modules in
     * order, when the last module is a module 3 this is that module's list, and
     * showLoadMoreCityStore appends to it.
     */
    List<BookStore.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Created only in addView3 for a module 3 that is last in the data. showLoadMoreCityStore
     * notifies it after appending pages.
     */
    BookStoreModuleAdapter bookStoreModuleAdapter3;

    /**
     * Ten module-header icons. Each module picks one through indexs, whose values lie in 0..9, so
     * any value is a valid index here.
     */
    int[] imgs = new int[]{R.drawable.icon_tab_1, R.drawable.icon_tab_2, R.drawable.icon_tab_3, R.drawable.icon_tab_4, R.drawable.icon_tab_5,
            R.drawable.icon_tab_6, R.drawable.icon_tab_7, R.drawable.icon_tab_8, R.drawable.icon_tab_9, R.drawable.icon_tab_10};



    /**
     * Latest response handed to showCityStore. setList reads modules from this field, so it must
     * be assigned before setList runs.
     */
    BookStore bookStore;

    boolean isShowBanner = false;

    /**
     * Dagger fills bookStorePresenter here. attachView, configViews and setVisibleHint all call
     * the presenter, so injection has to come first.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    public void getImmersionBar() {
        // Uses top_view as the status-bar spacer, so content under the fullscreen flags set
        // elsewhere starts below the status bar. mImmersionBar comes from the base class.
        ImmersionBar.setStatusBarView(getActivity(), top_view);
        mImmersionBar.statusBarDarkFont(false);//设置状态栏的内容颜色
    }

    @Override
    public void attachView() {
        bookStorePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing in MobclickAgent is keyed by the class's simple name. onPause ends the same
        // key, so every start is paired with an end.
        MobclickAgent.onPageStart(BookStoreSecondFragment2.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BookStoreSecondFragment2.class.getSimpleName());
    }


    @Override
    public void onDestroyView() {
        // Destroys both unified banner views before the view hierarchy goes away. doCloseBanner
        // skips a slot whose banner was never created.
        doCloseBanner(bv_Top);
        doCloseBanner(bv_Center);
        super.onDestroyView();
        // The presenter is detached after super.onDestroyView.
        bookStorePresenter.detachView();
    }

    /**
     * Precondition: the arguments must hold a non-null "data_type" string, because equals is
     * called on it directly.
     */
    public void initDatas() {

        data_type = getArguments().getString("data_type");
        url = Constant.Book_City + data_type + "/" + data_type + ".txt";
        ((MainActivity2) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Only channels "1" and "2" show the banner row. Every other channel hides rl_banner with
        // GONE, so it takes no space.
        if (data_type.equals("1") || data_type.equals("2")) {
            isShowBanner = true;
            rl_banner.setVisibility(View.VISIBLE);
        } else {
            isShowBanner = false;
            rl_banner.setVisibility(View.GONE);
        }

    }

    public int getLayoutResId() {
        return R.layout.fragment_bookstore_second2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("lgh_fragment", "BookStoreSecondFragment2");
    }

    /**
     * setAd runs first so the top ad slot starts loading and mTTAdNative exists before any module
     * triggers addAd. Refresh and load-more then share one listener.
     */
    @Override
    public void configViews() {
        LogUtils.i("lgh_fragment", "BookStoreSecondFragment2--configViews");
        setAd();

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                // Requests a page only when the current data ends in a loadable module 3 and the
                // network is up. For data_type "2", the first call moves page from 0 to 1 and asks
                // for Book_City + "2/page_1.txt".
                if (isLoadMore && NetworkUtils.isAvailable(activity)) {
                    page++;
                    pageUrl = Constant.Book_City + data_type + "/page_" + page + ".txt";
                    bookStorePresenter.loadmoreCityStore(pageUrl);
                } else {
                    // Nothing was requested, so the footer is closed after 500 ms. Without this
                    // the load-more indicator would keep spinning.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore();
                        }
                    }, 500);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Skips the request when offline or before the stored expiry. showCityStore sets
                // that expiry to the render time plus 300000 ms, so a pull made within five
                // minutes of a successful load only shows the header briefly.
                if (!NetworkUtils.isAvailable(activity) || System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("BookStoreSecond_" + data_type, 0)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 500);
                } else {
                    // showCityStore and showError both finish the refresh. The 5000 ms post closes
                    // the header even if neither has run by then.
                    bookStorePresenter.getCityStore(url, new HashMap<>(), data_type);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 5000);

                }
            }
        });

        LogUtils.i("bookstore", "isVisibleToUser  = sss");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Current unified banner views for the top slot and the center slot. setAd_2 replaces them and
     * onDestroyView destroys them.
     */
    UnifiedBannerView bv_Top;
    UnifiedBannerView bv_Center;
    String posIdTop;
    String posIdCenter;

    /**
     * Does the initial load only once per fragment instance, because isFirst is cleared here and
     * not set back anywhere in this class. A loading dialog opens first; every branch below ends
     * in showCityStore, a presenter call or dismissDialog.
     */
    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst && activity != null) {
                LogUtils.i("lgh_item", "isFirst  =" + isFirst);
                LogUtils.i("BookReader", "data_type  =" + data_type);
                isFirst = false;
                showDialog();

                if (NetworkUtils.isAvailable(activity)) {
                    // Online with an unexpired timestamp and a non-empty cache: the cached JSON is
                    // parsed into BookStore and rendered without a request. An expired timestamp
                    // or an empty cache sends a request instead.
                    if (System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("BookStoreSecond_" + data_type, 0) && !TextUtils.isEmpty(CacheManager.getInstance().getBookCityData(data_type))) {//缓存未过期，直接显示缓存数据
                        showCityStore(GsonUtils.GsonToBean(CacheManager.getInstance().getBookCityData(data_type), BookStore.class));
                    } else {
                        bookStorePresenter.getCityStore(url, new HashMap<>(), data_type);
                    }
                } else {
                    // Offline: any cached JSON is shown whatever its age. With no cache there is
                    // nothing to render, so only the dialog is dismissed.
                    if (!TextUtils.isEmpty(CacheManager.getInstance().getBookCityData(data_type))) {
                        showCityStore(GsonUtils.GsonToBean(CacheManager.getInstance().getBookCityData(data_type), BookStore.class));
                    } else {
                        dismissDialog();
                    }
                }
            }
        }
    }

    private BookStore getAdToken() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream open = getResources().getAssets().open("data.json");
            InputStreamReader isr = new InputStreamReader(open);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();
            isr.close();
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        Log.d("json", json);
        return GsonUtils.GsonToBean(json, BookStore.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("lgh_h", "hidden = " + hidden);
    }

    /**
     * Every tab passes 0 for channel "1" and 1 for any other channel as the first argument to
     * changeItem. The second argument tells the tabs apart: rank 0, end 1, collection 2, recommend
     * 3. The cast requires the host activity to be MainActivity2.
     */
    @OnClick({R.id.tv_rank, R.id.tv_recommend, R.id.tv_end, R.id.tv_classify, R.id.tv_collection})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:// 推荐
                int index = 0;
                if (data_type.equals("1")) {
                    index = 0;
                } else {
                    index = 1;
                }
                ((MainActivity2) getActivity()).changeItem(index, 3);
                break;
            case R.id.tv_rank:// 榜单
                int position = 0;
                if (data_type.equals("1")) {
                    position = 0;
                } else {
                    position = 1;
                }

                ((MainActivity2) getActivity()).changeItem(position, 0);
                break;
            case R.id.tv_end:// 完本
                int i = 0;
                if (data_type.equals("1")) {
                    i = 0;
                } else {
                    i = 1;
                }
                ((MainActivity2) getActivity()).changeItem(i, 1);
                break;
            // Sets Constant.SecondClassifyPosition to 0 for "1" and 1 for "2", and leaves it
            // unchanged for other channels, before calling changeItem with no arguments.
            case R.id.tv_classify:// 分类
                if (data_type.equals("1")) {
                    Constant.SecondClassifyPosition = 0;
                } else if (data_type.equals("2")) {
                    Constant.SecondClassifyPosition = 1;
                }
                ((MainActivity2) getActivity()).changeItem();
                break;
            case R.id.tv_collection:// 收藏
                int pos = 0;
                if (data_type.equals("1")) {
                    pos = 0;
                } else {
                    pos = 1;
                }
                ((MainActivity2) getActivity()).changeItem(pos, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCityStore(final BookStore bookStore) {
        // Finishes the refresh header first, whatever the response code, so a pull-to-refresh ends
        // even when the data is not drawn.
        refreshLayout.finishRefresh();
        LogUtils.i("lgh_city_time", "showCityStore 开始渲染 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        // Only codes "1" and "200" are drawn. With any other code the old modules stay, but the
        // fullscreen flags, expiry update and dialog dismissal below still run.
        if (bookStore.getCode().equals("1") || bookStore.getCode().equals("200")) {
            // Clears the previous modules so a refresh rebuilds the stack instead of adding a
            // second copy.
            llBookStoreModule.removeAllViews();
            indexs = new int[bookStore.getData().size()];
            for (int i = 0; i < bookStore.getData().size(); i++) {
                // Math.random() * 10 lies in [0, 10), so the cast gives 0..9, one icon index per
                // module. The icons are reshuffled on every successful render.
                indexs[i] = (int) (Math.random() * 10 + 0);
            }

            // Reads the last module, so data must contain at least one module. Load more is
            // enabled only when that last module is module 3.
            isLoadMore = bookStore.getData().get(bookStore.getData().size() - 1).getModule_id() == 3 ? true : false;
            refreshLayout.setEnableLoadMore(isLoadMore);
            // Load-more restarts from page_1. setNoMoreData(false) undoes the no-more state that
            // loadMoreCityStoreErroe may have set on an earlier list.
            page = 0;
            refreshLayout.setNoMoreData(false);
            this.bookStore = bookStore;

            if (bookStore.getData().size() > 2) {//大于2个模块 分块加载渲染 防ANR
                isScoll = true;
                setList(0, 2, indexs);
            } else {
                isScoll = false;
                setList(0, bookStore.getData().size(), indexs);
            }

            LogUtils.i("lgh_city_time", "showCityStore 渲染  dd == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            // Builds the banner only when the response has banner entries. Each URL is
            // Constant.Base_IMG_URL plus banner_url, titles are empty strings, and ids are the
            // book ids as strings.
            if (bookStore.getBanner() != null && bookStore.getBanner().size() != 0) {
                List<String> urls = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < bookStore.getBanner().size(); i++) {
                    urls.add(Constant.Base_IMG_URL + bookStore.getBanner().get(i).getBanner_url());
                    titles.add("");
                    ids.add(String.valueOf(bookStore.getBanner().get(i).getBook_id()));
                }

                // The lists are stored in the shared Constant maps under data_type. The
                // page-change and click listeners read them back from there, so each channel's
                // banner reads its own entries.
                Constant.BASE_BANNER_URL.put(data_type, urls);
                Constant.BASE_BANNER_ID.put(data_type, ids);
                banner.setAdapter(new BGABanner.Adapter<LinearLayout, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                        ImageLoaderUtils.loadImg2(model, (ImageView) itemView.findViewById(R.id.imageView), ReaderApplication.optionsRounded);
                    }
                });
                banner.setData(R.layout.layout_item_banner, urls, titles);
                banner.startAutoPlay();
                // The backdrop image is blurred from the first banner entry right away. Later
                // pages replace it in onPageSelected.
                Glide.with(getContext()).load(urls.get(0)).bitmapTransform(new BlurTransformation(getContext(), 14, 5)).error(R.drawable.icon_banner_error).crossFade(500).into(imageView);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        List<String> bannerList = Constant.BASE_BANNER_URL.get(data_type);
                        // The modulo keeps the index inside the list even if the banner reports a
                        // position beyond the entry count. With 3 entries, position 4 maps to
                        // index 1.
                        int index = position % bannerList.size();
                        Glide.with(getContext()).load(bannerList.get(index)).bitmapTransform(new BlurTransformation(getContext(), 14, 90)).error(R.drawable.icon_banner_error).crossFade(500).into(imageView);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                banner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                        List<String> bannerIDList = Constant.BASE_BANNER_ID.get(data_type);
                        // Maps the clicked position onto the id list the same way and opens the
                        // book only when its id string is not empty.
                        int index = position % bannerIDList.size();
                        if (!TextUtils.isEmpty(bannerIDList.get(index))) {
                            BookDetailActivity3.startActivity(mContext, bannerIDList.get(index), "");
                        }
                    }
                });
            }
            LogUtils.i("lgh_city_time", "showCityStore 渲染结束 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        }
        ((MainActivity2) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The expiry only moves forward once the stored time has passed, to now + 300000 ms. A
        // render at time T after expiry stores T + 300000; a cached render at T + 100000 leaves it
        // unchanged, so showing cached data does not extend its life.
        if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookStoreSecond_" + data_type, 0)) {
            SharedPreferencesUtil.getInstance().putLong("BookStoreSecond_" + data_type, System.currentTimeMillis() + 300000);
        }
        dismissDialog();
        LogUtils.i("lgh_city_time", "showCityStore 结束 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));

        // Draws the modules held back above. The runnable checks the response code again because
        // it is posted whether or not this response was drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bookStore.getCode().equals("1") || bookStore.getCode().equals("200")) {
                    setList(2, bookStore.getData().size(), indexs);
                }
            }
        }, 500);
    }

    /**
     * Builds modules star..num-1 from this.bookStore, appending each to llBookStoreModule in
     * order. The center ad goes in just before the module at index 1, so it sits between the first
     * and second modules. Module ids outside 1..13 add no view.
     */
    private void setList(int star, int num, int[] indexs) {
        for (int i = star; i < num; i++) {
            BookStore.DataBean dataBean = bookStore.getData().get(i);
            LogUtils.i("Random", "dataBean  = " + dataBean.getModule_id());
            if (i == 1) {
                addAd();
            }
            switch (dataBean.getModule_id()) {
                case 1:
                    addView1(dataBean, indexs, i);
                    break;
                case 2:
                    addView2(dataBean, indexs, i);
                    break;
                case 3:
                    // Module 3 is told whether it is the last module, since only then does it take
                    // the full list and become the load-more target.
                    addView3(dataBean, indexs, i, i == bookStore.getData().size() - 1);
                    break;
                case 4:
                    addView4(dataBean, indexs, i);
                    break;
                case 5:
                    addView5(dataBean, indexs, i);
                    break;
                case 6:
                    addView6(dataBean, indexs, i);
                    break;
                case 7:
                    addView7(dataBean, indexs, i);
                    break;
                case 8:
                    addView8(dataBean, indexs, i);
                    break;
                case 9:
                    addView9(dataBean, indexs, i);
                    break;
                case 10:
                    addView10(dataBean, indexs, i);
                    break;
                case 11:
                    addView11(dataBean, indexs, i);
                    break;
                case 12:
                    addView12(dataBean, indexs, i);
                    break;
                case 13:
                    addView13(dataBean, indexs, i);
                    break;
            }
        }
    }

    int Position = 0;

    /**
     * Header icon index per module, rebuilt in showCityStore and passed to each addViewN together
     * with the module's position.
     */
    int[] indexs;

    /**
     * Converts each paged item into a ListBean and appends it to listBeanList, the list given to
     * bookStoreModuleAdapter3 in addView3. Only the seven copied fields carry over.
     */
    @Override
    public void showLoadMoreCityStore(LoadMoreBookStore bookStore) {
        refreshLayout.finishLoadMore();
        for (int i = 0; i < bookStore.getData().size(); i++) {
            LoadMoreBookStore.DataBean moreBookStore = bookStore.getData().get(i);
            BookStore.DataBean.ListBean listBean = new BookStore.DataBean.ListBean();
            listBean.setBook_author(moreBookStore.getBook_author());
            listBean.setBook_desc(moreBookStore.getBook_desc());
            listBean.setBook_id(moreBookStore.getBook_id());
            listBean.setBook_img(moreBookStore.getBook_img());
            listBean.setBook_title(moreBookStore.getBook_title());
            listBean.setBook_type(moreBookStore.getBook_type());
            listBean.setBook_status(moreBookStore.getBook_status());
            listBeanList.add(listBean);
        }
        // bookStoreModuleAdapter3 exists here because load more is enabled only when the last
        // module is module 3, and addView3 creates the adapter for that case.
        bookStoreModuleAdapter3.notifyDataSetChanged();
    }

    /**
     * A failed page request is treated as the end of the data. Both indicators close and the
     * footer switches to its no-more state until showCityStore resets it.
     */
    @Override
    public void loadMoreCityStoreErroe() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(true);
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showError() {
        dismissDialog();
        // The presenter may report an error after unbind has set refreshLayout to null, so the
        // indicators are closed only while the view is still bound.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }


    }

    private void getRgb(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Palette.from(ImageUtils.getImageURI(url)).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // 通过Palette来获取对应的色调
                            Palette.Swatch vibrant = palette.getVibrantSwatch();                 // 充满活力的
                            Palette.Swatch vibrantLight = palette.getLightVibrantSwatch();      //  充满活力的浅色
                            Palette.Swatch vibrantDark = palette.getDarkVibrantSwatch();        // 充满活力的黑
                            Palette.Swatch muted = palette.getMutedSwatch();                   // 柔和的
                            final Palette.Swatch mutedLight = palette.getLightMutedSwatch();     // 柔和的浅色
                            Palette.Swatch mutedDark = palette.getDarkMutedSwatch();          // 柔和的深色
                            // 根据Palette设置背景色
                            if (mutedLight != null) {
                                LogUtils.i("imageRgb", "rgb  = " + mutedLight.getRgb());
                                imageView.setBackgroundColor(mutedLight.getRgb());

                            } else {
                                LogUtils.i("imageRgb", "rgb  = " + "null");
                                Glide.with(getContext()).load(url).bitmapTransform(new BlurTransformation(getContext(), 14, 90)).crossFade(500).into(imageView);
                            }

                        }
                    });
                } catch (Exception e) {
                    LogUtils.i("imageRgb", "rgb  = " + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Cleared in setVisibleHint after the first visible load and not set back anywhere in this
     * class, so that load runs once per instance.
     */
    boolean isFirst = true;

    /**
     * One featured book with cover, title, type, author and description, followed by a
     * three-column grid of at most three further books. An empty list leaves only the header.
     */
    private void addView1(BookStore.DataBean dataBean, int[] indexs, int i) {
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_2, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_2);
        LinearLayout llBook = view.findViewById(R.id.ll_book);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_2);
        ImageView ivBookStoreImg = view.findViewById(R.id.iv_book_store_img);
        TextView sortName = view.findViewById(R.id.tv_sort_name);
        TextView bookType = view.findViewById(R.id.book_type);
        TextView sortName2 = view.findViewById(R.id.text_sort_name2);
        TextView desc = view.findViewById(R.id.text_desc);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        ivTab.setImageResource(imgs[indexs[i]]);
        ll_top.setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        // Cover size follows screen width, multiplying before dividing so integer division does
        // not lose the ratio. A 1100 px wide screen gives 1100 * 70 / 275 = 280 by 1100 * 94 / 275
        // = 376.
        int width = ScreenUtils.getScreenWidth() * 70 / 275;
        int height = ScreenUtils.getScreenWidth() * 94 / 275;
        ivBookStoreImg.getLayoutParams().width = width;
        ivBookStoreImg.getLayoutParams().height = height;
        final List<BookStore.DataBean.ListBean> list = dataBean.getList();
        if (list.size() > 0) {

            Glide.with(getContext()).load(Constant.Base_IMG_URL + list.get(0).getBook_img()).crossFade(1000).error(R.drawable.icon_book).into(ivBookStoreImg);
            desc.setText(dataBean.getList().get(0).getBook_desc());
            sortName.setText(dataBean.getList().get(0).getBook_title());

            bookType.setText(dataBean.getList().get(0).getBook_type());
            sortName2.setText(dataBean.getList().get(0).getBook_author());
            tvBookStoreModuleName.setText(dataBean.getTitle());
            final int id = list.get(0).getBook_id();
            llBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookDetailActivity3.startActivity(mContext, String.valueOf(id), "");
                }
            });

            // Takes the featured book out of the module's list so the grid starts at the second
            // book. With 5 books, the first is featured, 4 remain and the grid shows 3 of them.
            list.remove(0);

            final List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
            if (list.size() > 3) {
                beanList.add(list.get(0));
                beanList.add(list.get(1));
                beanList.add(list.get(2));
            } else {
                beanList.addAll(list);
            }

            final BookStoreModuleAdapter bookStoreModuleAdapter = new BookStoreModuleAdapter(getActivity(), beanList);
            bookStoreModuleAdapter.setViewType(2);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(bookStoreModuleAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            bookStoreModuleAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The grid click reads beanList, the list actually shown, so the position
                    // matches the tapped cell.
                    BookDetailActivity3.startActivity(mContext, beanList.get(position).getBook_id() + "", "");
                }
            });
        }
        llBookStoreModule.addView(view);
    }

    /**
     * Three-column grid capped at six books, so at most two rows. With six or fewer books the
     * module's own list goes to the adapter instead of a copy.
     */
    private void addView2(BookStore.DataBean dataBean, int[] indexs, int i) {//多行三列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_1, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_1);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_1);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        ivTab.setImageResource(imgs[indexs[i]]);
        ll_top.setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
        if (dataBean.getList().size() <= 6) {
            beanList = dataBean.getList();
        } else {
            for (int j = 0; j < 6; j++) {
                beanList.add(dataBean.getList().get(j));
            }
        }
        final List<BookStore.DataBean.ListBean> finalBeanList = beanList;
        final BookStoreModuleAdapter bookStoreModuleAdapter = new BookStoreModuleAdapter(getActivity(), beanList);
        bookStoreModuleAdapter.setViewType(2);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(bookStoreModuleAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailActivity3.startActivity(mContext, finalBeanList.get(position).getBook_id() + "", "");
            }
        });
        llBookStoreModule.addView(view);
    }

    /**
     * A vertical list. The last module of the page shows its whole list and becomes
     * bookStoreModuleAdapter3 for load more; any other module 3 shows at most three books.
     * bottom_view is hidden on the last module.
     */
    private void addView3(BookStore.DataBean dataBean, int[] indexs, int i, boolean isLast) {//多行单列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_3, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_1);
        View bottom_view = view.findViewById(R.id.bottom_view);
        View ll_top = view.findViewById(R.id.ll_top);
        ImageView ivTab = view.findViewById(R.id.iv_tab);

        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_1);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        ivTab.setImageResource(imgs[indexs[i]]);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        ll_top.setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        bottom_view.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Each module 3 reassigns the field, so after setList it refers to the list of the last
        // module 3 built.
        listBeanList = dataBean.getList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isLast) {
            bookStoreModuleAdapter3 = new BookStoreModuleAdapter(getActivity(), listBeanList);
            recyclerView.setAdapter(bookStoreModuleAdapter3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            LogUtils.i("BookStoreModuleAdapter", "bookStoreModuleAdapter3.getAllData().size()   =  " + bookStoreModuleAdapter3.getAllData().size());
            bookStoreModuleAdapter3.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BookDetailActivity3.startActivity(mContext, dataBean.getList().get(position).getBook_id() + "", "");
                }
            });
        } else {
            final List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
            if (listBeanList.size() > 3) {
                for (int j = 0; j < 3; j++) {
                    beanList.add(listBeanList.get(j));
                }
            } else {
                beanList.addAll(listBeanList);
            }
            final BookStoreModuleAdapter bookStoreModuleAdapter = new BookStoreModuleAdapter(getActivity(), beanList);
            recyclerView.setAdapter(bookStoreModuleAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            bookStoreModuleAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The shown beanList is a prefix of dataBean's list, so the tapped position
                    // reads the same book from the full list.
                    BookDetailActivity3.startActivity(mContext, dataBean.getList().get(position).getBook_id() + "", "");
                }
            });
        }

        llBookStoreModule.addView(view);

    }

    /**
     * Shows every book's image in an AnimatBanner with the current book's title and description
     * below. The list must hold at least one book, because entry 0 fills the texts before the
     * banner starts.
     */
    private void addView4(BookStore.DataBean dataBean, int[] indexs, int i) {
        final List<String> imgList = new ArrayList<>();
        final List<String> descList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        List<BookStore.DataBean.ListBean> list = dataBean.getList();

        for (int j = 0; j < list.size(); j++) {
            imgList.add(list.get(j).getBook_img());
            descList.add(list.get(j).getBook_desc());
            titleList.add(list.get(j).getBook_title());
        }

        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_4, null);
        final TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_4);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        final TextView tv_book_title = view.findViewById(R.id.tv_book_title);
        final TextView tv_book_desc = view.findViewById(R.id.tv_book_desc);
        LinearLayout ll_book_4 = view.findViewById(R.id.ll_book_4);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        ivTab.setImageResource(imgs[indexs[i]]);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final AnimatBanner animatBanner = view.findViewById(R.id.animatBanner);
        animatBanner.setImagesToBanner(imgList);
        // Fades the title and description block from 0.1 to full opacity over 500 ms.
        // onPageSelected restarts it on each page change.
        final AlphaAnimation mAnimation = new AlphaAnimation(0.1f, 1.0f);
        mAnimation.setDuration(500);
        ll_book_4.setAnimation(mAnimation);
        // A one-element array lets the anonymous listeners change the value while the captured
        // variable stays final.
        final int[] selected = new int[]{0};

        animatBanner.setOnBannerPageChangeListener(new AnimatBanner.OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.e("lgh_banner", "position = " + position);
                // selected records this view's page so a tap on ll_book_4 opens that book.
                // Position is a single field shared by every module-4 view.
                Position = position;
                selected[0] = position;
                tv_book_desc.setText(descList.get(position));
                tv_book_title.setText(titleList.get(position));
                mAnimation.start();
            }

            @Override
            public void onClick(int currentPage) {

                // Opens the book for the page reported by the banner click, indexing the module's
                // full list, which is also the list behind the images.
                BookDetailActivity3.startActivity(mContext, dataBean.getList().get(currentPage).getBook_id() + "", "");
            }
        });
        tv_book_desc.setText(descList.get(0));
        tv_book_title.setText(titleList.get(0));

        animatBanner.startPlay();

        ll_book_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity3.startActivity(mContext, dataBean.getList().get(selected[0]).getBook_id() + "", "");
            }
        });

        llBookStoreModule.addView(view);
    }

    /**
     * Two-column grid of at most four books, so at most two rows. The grid holds the first books
     * in order, so a click position indexes the full list to the same book.
     */
    private void addView5(BookStore.DataBean dataBean, int[] indexs, int i) {//多行多列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_5, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_5);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_5);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        ivTab.setImageResource(imgs[indexs[i]]);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final BookStoreModuleAdapter2 bookStoreModuleAdapter = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_3);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(bookStoreModuleAdapter);

        final List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
        if (dataBean.getList().size() > 4) {
            for (int j = 0; j < 4; j++) {
                beanList.add(dataBean.getList().get(j));
            }
        } else {
            beanList.addAll(dataBean.getList());
        }
        bookStoreModuleAdapter.refresh(beanList);
        recyclerView.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, dataBean.getList().get(position).getBook_id() + "", "");
            }
        });
        llBookStoreModule.addView(view);
    }

    /**
     * Same featured layout as module 1 followed by a two-column grid of at most four books. There
     * is no empty check, so the list must hold at least one book.
     */
    private void addView6(final BookStore.DataBean dataBean, int[] indexs, int i) {//一大行多小行
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_6, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_6);
        LinearLayout llBook = view.findViewById(R.id.ll_book);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_6);
        ImageView ivBookStoreImg = view.findViewById(R.id.iv_book_store_img);
        TextView sortName = view.findViewById(R.id.tv_sort_name);
        TextView bookType = view.findViewById(R.id.book_type);
        TextView sortName2 = view.findViewById(R.id.text_sort_name2);
        TextView desc = view.findViewById(R.id.text_desc);
        ivTab.setImageResource(imgs[indexs[i]]);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        int width = ScreenUtils.getScreenWidth() * 70 / 275;
        int height = ScreenUtils.getScreenWidth() * 94 / 275;
        ivBookStoreImg.getLayoutParams().width = width;
        ivBookStoreImg.getLayoutParams().height = height;

        final List<BookStore.DataBean.ListBean> list = dataBean.getList();
        Glide.with(getContext()).load(Constant.Base_IMG_URL + list.get(0).getBook_img()).crossFade(1000).error(R.drawable.icon_book).into(ivBookStoreImg);
        desc.setText(dataBean.getList().get(0).getBook_desc());
        sortName.setText(dataBean.getList().get(0).getBook_title());
        bookType.setText(dataBean.getList().get(0).getBook_type());
        sortName2.setText(dataBean.getList().get(0).getBook_author());
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final int id = list.get(0).getBook_id();
        llBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity3.startActivity(mContext, String.valueOf(id), "");

            }
        });

        // Removes the featured book, so the grid begins at the second book. With 7 books, 6 remain
        // and the grid shows the first 4 of them.
        list.remove(0);

        final List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
        if (list.size() > 4) {
            beanList.add(list.get(0));
            beanList.add(list.get(1));
            beanList.add(list.get(2));
            beanList.add(list.get(3));
        } else {
            beanList.addAll(list);
        }
        final BookStoreModuleAdapter2 bookStoreModuleAdapter = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_3);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(bookStoreModuleAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter.refresh(beanList);
        bookStoreModuleAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList.get(position).getBook_id() + "", "");
            }
        });

        llBookStoreModule.addView(view);
    }

    /**
     * One row of at most four books in a four-column grid. The shown books are the first of the
     * list, so click positions index the full list directly.
     */
    private void addView7(BookStore.DataBean dataBean, int[] indexs, int i) {//一行四列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_7, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_book_store_module_7);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_7);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        ivTab.setImageResource(imgs[indexs[i]]);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final BookStoreModuleAdapter2 bookStoreModuleAdapter = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_4);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(bookStoreModuleAdapter);
        final List<BookStore.DataBean.ListBean> beanList = new ArrayList<>();
        if (dataBean.getList().size() > 4) {
            for (int j = 0; j < 4; j++) {
                beanList.add(dataBean.getList().get(j));
            }
        } else {
            beanList.addAll(dataBean.getList());
        }
        bookStoreModuleAdapter.refresh(beanList);
        recyclerView.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, dataBean.getList().get(position).getBook_id() + "", "");
            }
        });
        llBookStoreModule.addView(view);
    }

    /**
     * The first three books go in a vertical list on top and the next four in a four-column row
     * below. With 10 books, books 1–3 are on top and 4–7 below; with three or fewer books, all sit
     * on top and the bottom row is empty.
     */
    private void addView8(BookStore.DataBean dataBean, int[] indexs, int i) {//多行多列  一行四列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_8, null);
        RecyclerView recyclerView_top = view.findViewById(R.id.rv_book_store_module_8_top);
        RecyclerView recyclerView_bottom = view.findViewById(R.id.rv_book_store_module_8_bottom);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_8);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        ivTab.setImageResource(imgs[indexs[i]]);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final List<BookStore.DataBean.ListBean> listALl = dataBean.getList();
        final List<BookStore.DataBean.ListBean> beanList_top = new ArrayList<>();
        final List<BookStore.DataBean.ListBean> beanList_bottom = new ArrayList<>();
        if (listALl.size() > 3) {
            for (int j = 0; j < 3; j++) {
                beanList_top.add(dataBean.getList().get(j));
            }
            // removeAll drops every element equal to one of the top three from the module's own
            // list, so the bottom row starts after them. The module's list is changed in place.
            listALl.removeAll(beanList_top);
            if (listALl.size() > 4) {
                for (int k = 0; k < 4; k++) {
                    beanList_bottom.add(listALl.get(k));
                }
            } else {
                beanList_bottom.addAll(listALl);
            }

        } else {
            beanList_top.addAll(listALl);
        }
        final BaseRecyclerAdapter bookStoreModuleAdapter_top = new BookStoreModuleTopAdapter(getActivity());
        recyclerView_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_top.setAdapter(bookStoreModuleAdapter_top);
        bookStoreModuleAdapter_top.refresh(beanList_top);
        bookStoreModuleAdapter_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(getActivity(), beanList_top.get(position).getBook_id() + "", "");
            }
        });

        final BaseRecyclerAdapter bookStoreModuleAdapter_bottom = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_4);
        recyclerView_bottom.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView_bottom.setAdapter(bookStoreModuleAdapter_bottom);
        bookStoreModuleAdapter_bottom.refresh(beanList_bottom);
        bookStoreModuleAdapter_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(getActivity(), beanList_bottom.get(position).getBook_id() + "", "");
            }
        });
        llBookStoreModule.addView(view);
    }

    /**
     * The first four books go in a four-column row and books 5–8 in a two-column grid. Nothing is
     * removed from the list. With 6 books, the top gets books 1–4 and the bottom books 5–6; with
     * fewer than four, all go on top.
     */
    private void addView9(BookStore.DataBean dataBean, int[] indexs, int i) {//一行四列 每行两列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_9, null);
        RecyclerView recyclerView_top = view.findViewById(R.id.rv_book_store_module_9_top);
        RecyclerView recyclerView_bottom = view.findViewById(R.id.rv_book_store_module_9_bottom);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_9);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        LogUtils.i("Random", "Random  = " + indexs[i]);
        ivTab.setImageResource(imgs[indexs[i]]);
        tvBookStoreModuleName.setText(dataBean.getTitle());

        final List<BookStore.DataBean.ListBean> listALl = dataBean.getList();
        final List<BookStore.DataBean.ListBean> beanList_top = new ArrayList<>();
        final List<BookStore.DataBean.ListBean> beanList_bottom = new ArrayList<>();
        if (listALl.size() >= 4) {
            for (int j = 0; j < 4; j++) {
                beanList_top.add(dataBean.getList().get(j));
            }
            if (listALl.size() >= 8) {
                for (int h = 4; h < 8; h++) {
                    beanList_bottom.add(listALl.get(h));
                }
            } else {
                for (int h = 4; h < listALl.size(); h++) {
                    beanList_bottom.add(listALl.get(h));
                }
            }
        } else {
            beanList_top.addAll(listALl);
        }
        final BaseRecyclerAdapter bookStoreModuleAdapter_top = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_4);
        recyclerView_top.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView_top.setAdapter(bookStoreModuleAdapter_top);
        bookStoreModuleAdapter_top.refresh(beanList_top);

        final BaseRecyclerAdapter bookStoreModuleAdapter_bottom = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_3);
        recyclerView_bottom.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView_bottom.setAdapter(bookStoreModuleAdapter_bottom);
        bookStoreModuleAdapter_bottom.refresh(beanList_bottom);

        recyclerView_top.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList_top.get(position).getBook_id() + "", "");
            }
        });
        recyclerView_bottom.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList_bottom.get(position).getBook_id() + "", "");

            }
        });

        llBookStoreModule.addView(view);
    }

    /**
     * With at least four books, the first four go in a four-column row and are removed from the
     * list; the rest fill a vertical list below. With fewer than four, the top row is empty and
     * every book goes in the lower list.
     */
    private void addView10(final BookStore.DataBean dataBean, int[] indexs, int i) {//一行四列  下面多行
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_10, null);
        RecyclerView recyclerView_top = view.findViewById(R.id.rv_book_store_module_10_top);
        RecyclerView recyclerView_bottom = view.findViewById(R.id.rv_book_store_module_10_bottom);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_10);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        ivTab.setImageResource(imgs[indexs[i]]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final List<BookStore.DataBean.ListBean> listALl = dataBean.getList();
        final List<BookStore.DataBean.ListBean> beanList_top = new ArrayList<>();

        if (listALl.size() >= 4) {
            for (int j = 0; j < 4; j++) {
                beanList_top.add(listALl.get(j));
            }
            listALl.removeAll(beanList_top);
        }
        final BaseRecyclerAdapter bookStoreModuleAdapter_top = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_4);
        recyclerView_top.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView_top.setAdapter(bookStoreModuleAdapter_top);
        bookStoreModuleAdapter_top.refresh(beanList_top);
        bookStoreModuleAdapter_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList_top.get(position).getBook_id() + "", "");
            }
        });

        final BookStoreModuleAdapter bookStoreModuleAdapter_bottom = new BookStoreModuleAdapter(getActivity(), listALl);
        recyclerView_bottom.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recyclerView_bottom.setAdapter(bookStoreModuleAdapter_bottom);
        recyclerView_bottom.setNestedScrollingEnabled(false);

        bookStoreModuleAdapter_bottom.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookDetailActivity3.startActivity(mContext, dataBean.getList().get(position).getBook_id() + "", "");
            }
        });

        llBookStoreModule.addView(view);
    }

    /**
     * The first two books go in a two-column row and the next four in a four-column row, each
     * removed from the list once placed. With 9 books, the top gets 1–2, the bottom 3–6, and 3
     * books stay in the list unshown. With one book, only the top row is filled.
     */
    private void addView11(final BookStore.DataBean dataBean, int[] indexs, int i) {//上面一行两列  下面一行四列
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_11, null);
        RecyclerView recyclerView_top = view.findViewById(R.id.rv_book_store_module_11_top);
        RecyclerView recyclerView_bottom = view.findViewById(R.id.rv_book_store_module_11_bottom);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_11);
        ImageView ivTab = view.findViewById(R.id.iv_tab);
        ivTab.setImageResource(imgs[indexs[i]]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        tvBookStoreModuleName.setText(dataBean.getTitle());
        final List<BookStore.DataBean.ListBean> listALl = dataBean.getList();
        final List<BookStore.DataBean.ListBean> beanList_top = new ArrayList<>();
        final List<BookStore.DataBean.ListBean> beanList_bottom = new ArrayList<>();
        if (listALl.size() >= 2) {
            for (int j = 0; j < 2; j++) {
                beanList_top.add(listALl.get(j));
            }
            listALl.removeAll(beanList_top);
            if (listALl.size() >= 4) {
                for (int k = 0; k < 4; k++) {
                    beanList_bottom.add(listALl.get(k));
                }
                listALl.removeAll(beanList_bottom);
            } else {
                beanList_bottom.addAll(listALl);
            }
        } else {
            beanList_top.addAll(listALl);
        }
        final BaseRecyclerAdapter bookStoreModuleAdapter_top = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_3);
        recyclerView_top.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView_top.setAdapter(bookStoreModuleAdapter_top);
        bookStoreModuleAdapter_top.refresh(beanList_top);

        final BaseRecyclerAdapter bookStoreModuleAdapter_bottom = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_4);
        recyclerView_bottom.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView_bottom.setAdapter(bookStoreModuleAdapter_bottom);
        bookStoreModuleAdapter_bottom.refresh(beanList_bottom);

        recyclerView_top.setNestedScrollingEnabled(false);
        bookStoreModuleAdapter_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList_top.get(position).getBook_id() + "", "");
            }
        });

        recyclerView_bottom.setNestedScrollingEnabled(false);

        bookStoreModuleAdapter_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookDetailActivity3.startActivity(mContext, beanList_bottom.get(position).getBook_id() + "", "");
            }
        });

        llBookStoreModule.addView(view);
    }

    /**
     * Tabbed module: each child module becomes a tab title and a BookStoreModule12Fragment page
     * that receives that child's book list as JSON under the "list" argument.
     */
    private void addView12(BookStore.DataBean dataBean, int[] indexs, int i) {//一行多tab
        LogUtils.i("BookStoreModule12Fragment", "addView12 = ");
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_12, null);
        MagicIndicator magicIndicator = view.findViewById(R.id.mi_book_store_module_12);
        final ViewPager viewPager = view.findViewById(R.id.vp_book_store_module_12);
        TextView tvBookStoreModuleName = view.findViewById(R.id.tv_book_store_module_name_12);
        ImageView iv_tab = view.findViewById(R.id.iv_tab);
        iv_tab.setImageResource(imgs[indexs[i]]);
        view.findViewById(R.id.ll_top).setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);
        LogUtils.i("BookStoreModule12Fragment", "addView12");
        LogUtils.i("BookStoreModule12Fragment", "dataBean.getChild_module()  = " + dataBean.getChild_module().size());
        tvBookStoreModuleName.setText(dataBean.getTitle());

        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        final List<String> mDataList = new ArrayList<>();
        List<BookStore.DataBean.ChildModuleBean> child_module = dataBean.getChild_module();
        for (int j = 0; j < child_module.size(); j++) {
            mDataList.add(child_module.get(j).getTitle());
            Fragment fragment = new BookStoreModule12Fragment();
            String json = GsonUtils.GsonToString(child_module.get(j).getList());
            Bundle bundle = new Bundle();
            bundle.putString("list",json);
            LogUtils.i("BookStoreModule12Fragment","json  = " + json);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Pages are child fragments of this fragment, so their lifecycle follows this fragment
        // rather than the activity.
        PageOneVPAdapter pagerAdapter = new PageOneVPAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        LogUtils.i("BookStoreModule12Fragment", "viewPager.getChildCount()  = " + viewPager.getChildCount());
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_6));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width set below, 5 dp tall
                // with a 5 dp top padding, instead of matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 5));
                linePagerIndicator.setPadding(0, UIUtil.dip2px(context, 5), 0, 0);
                linePagerIndicator.setRoundRadius(20f);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator, so the underline
        // and title colors follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The offscreen limit equals the tab count, so every page is kept alive once created and
        // is not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(mDataList.size());
        viewPager.setCurrentItem(0);
        llBookStoreModule.addView(view);
    }

    /**
     * Image banner of the module's book_banner pictures. A tap maps the position onto the id list
     * with a modulo, as the main banner does, and opens that book when its id is not empty.
     */
    private void addView13(BookStore.DataBean dataBean, int[] indexs, int i) {//banner
        View view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_book_store_module_13, null);
        BGABanner banner = view.findViewById(R.id.BGA_13);
        final List<String> images = new ArrayList<>();
        final List<String> strs = new ArrayList<>();
        final List<String> ids = new ArrayList<>();

        for (int j = 0; j < dataBean.getList().size(); j++) {
            images.add(Constant.Base_IMG_URL + dataBean.getList().get(j).getBook_banner());
            strs.add("");
            ids.add(String.valueOf(dataBean.getList().get(j).getBook_id()));
        }

        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getContext()).load(model).error(R.drawable.icon_book).into(itemView);
            }
        });
        banner.setData(images, strs);
        banner.startAutoPlay();

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                int pos = position % ids.size();
                if (!TextUtils.isEmpty(ids.get(pos))) {
                    BookDetailActivity3.startActivity(mContext, ids.get(pos), "");
                }

            }
        });
        llBookStoreModule.addView(view);
    }

    private void setAd() {
        // The top slot's settings are read per channel: an ad type id (defaulting to 0), an
        // express-ad code id and a banner position id.
        int id = SharedPreferencesUtil.getInstance().getInt("BookStoreSecond_banner_top_id_" + data_type, 0);
        String codeId = SharedPreferencesUtil.getInstance().getString("BookStoreSecond_banner_top_code_" + data_type);
        String posId = SharedPreferencesUtil.getInstance().getString("BookStoreSecond_banner_top_posid_" + data_type);

        // mTTAdNative is created here, before the first setAd_2 call, because loadExpressAd uses
        // it for both the top slot and the center slot added later by addAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        setAd_2(id, fl_store_ad_top, bv_Top, codeId, posId, ad_view);

    }

    /**
     * Inflates a separate ad block with its own frame, fills it from the center-slot preferences
     * for this channel, and appends it to the module stack at the current position.
     */
    private void addAd() {

        View ad_view = LayoutInflater.from(getSupportActivity()).inflate(R.layout.layout_add_ad, null);
        FrameLayout fl_ad = ad_view.findViewById(R.id.fl_ad);
        View vv_ad_view = ad_view.findViewById(R.id.ad_view);
        int centerType = SharedPreferencesUtil.getInstance().getInt("BookStoreSecond_banner_center_id_" + data_type, 0);
        String centerCodeId = SharedPreferencesUtil.getInstance().getString("BookStoreSecond_banner_center_code_" + data_type);
        String centerPosID = SharedPreferencesUtil.getInstance().getString("BookStoreSecond_banner_center_posid_" + data_type);
        setAd_2(centerType, fl_ad, bv_Center, centerCodeId, centerPosID, vv_ad_view);

        llBookStoreModule.addView(ad_view);
    }

    /**
     * Type 0 with a code id loads an express ad; type 1 with a position id creates and loads a
     * UnifiedBannerView; anything else hides both the frame and its ad_view. With type 0 and an
     * empty code id, the slot is hidden.
     */
    private void setAd_2(int id, FrameLayout fl_ad, UnifiedBannerView uv_bv_Center, String codeId, String posId, View ad_view) {
        ad_view.setVisibility(View.VISIBLE);
        if (id == 0 && !TextUtils.isEmpty(codeId)) {
            fl_ad.setVisibility(View.VISIBLE);
            loadExpressAd(fl_ad, codeId);
        } else if (id == 1 && !TextUtils.isEmpty(posId)) {
            fl_ad.setVisibility(View.VISIBLE);
            UnifiedBannerView bv = getBanner(uv_bv_Center, fl_ad, posId);
            // Decides by identity which field keeps the new banner, so onDestroyView and the next
            // getBanner call can destroy the view belonging to this slot.
            if (fl_ad == fl_store_ad_top) {
                bv_Top = bv;
            } else {
                bv_Center = bv;
            }
            bv.loadAD();
        } else {
            fl_ad.setVisibility(View.GONE);
            ad_view.setVisibility(View.GONE);
        }
    }

    /**
     * mTTAd and startTime are shared by both slots, so a later load overwrites the values from an
     * earlier one.
     */
    TTAdNative mTTAdNative;
    TTNativeExpressAd mTTAd;
    private long startTime;
    /**
     * Lets onDownloadActive log only once for the life of this fragment.
     */
    private boolean mHasShowDownloadActive = false;

    private void loadExpressAd(final FrameLayout fl_ad, String codeId) {
        fl_ad.removeAllViews();
        Point point = new Point();
        // Converts the screen width from pixels to dp, since the express view size is given in dp.
        // A 1080 px screen at density 3 gives 360 dp, and the request is for one ad sized 360 by
        // 90.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        float width = point.x / getResources().getDisplayMetrics().density;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true) //是否支持DeepLink
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 90)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                // On a load error the frame is emptied, so it shows no leftover content from an
                // earlier ad.
                fl_ad.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is ignored and the frame stays as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, fl_ad);
                startTime = System.currentTimeMillis();
                // render() only starts drawing the ad. The view is placed in the frame by
                // onRenderSuccess, which bindAdListener set up just before.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout fl_ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                LogUtils.d("渲染成功");
                // Clears the frame before adding the rendered view, so a reload replaces the old
                // ad instead of stacking a second one.
                fl_ad.removeAllViews();
                fl_ad.addView(view);
            }
        });
        // 仅下载类广告需要设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });
    }


    /**
     * Destroys and detaches any previous banner for this slot, then creates a new one with this
     * fragment as listener and adds it to the frame. The caller still has to call loadAD.
     */
    private UnifiedBannerView getBanner(UnifiedBannerView ub_Banner, FrameLayout fl_ad, String id) {
        if (ub_Banner != null) {
            fl_ad.removeView(ub_Banner);
            ub_Banner.destroy();
        }
        String appId = Constant.Base_Unified_AppId;
        // 初始化BannerView
        ub_Banner = new UnifiedBannerView(getActivity(), appId, id, this);

        fl_ad.addView(ub_Banner, getUnifiedBannerLayoutParams());

        return ub_Banner;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width with height width / 6.4 rounded. A 1080 px wide screen gives 1080 by
        // 169, since 168.75 rounds up.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    private void doRefreshBanner(UnifiedBannerView ub_Banner, FrameLayout fl_ad, String id) {
        getBanner(ub_Banner, fl_ad, id).loadAD();
    }

    private void doCloseBanner(UnifiedBannerView ub_Banner) {
        // Null for a slot that never got a unified banner, for example when its type was 0.
        if (ub_Banner != null) {
            ub_Banner.destroy();
        }
    }

    /**
     * These UnifiedBannerADListener callbacks only log. A failed unified banner stays in its
     * frame, unlike a failed express ad, whose frame is cleared.
     */
    @Override
    public void onNoAD(AdError error) {
        LogUtils.d("广告", error.getErrorCode() + "," + error.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        LogUtils.d("广告", "onADReceive");
    }

    @Override
    public void onADExposure() {
        LogUtils.d("广告", "onADExposure");
    }

    @Override
    public void onADClosed() {
        LogUtils.d("广告", "onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.d("广告", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.d("广告", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.d("广告", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtils.d("广告", "onADCloseOverlay");
    }

    @Override
    public void complete() {
    }

}
