/*
 * Shows a book ranking list filtered by three rows of tabs (gender, sort criterion, period), pages
 * it with pull-to-refresh and load-more, and shows one banner ad in the list header. Selecting a
 * tab or paging sets data_type, popular, type and page, then calls getData. getData serves page 1
 * from CacheManager while a per-filter expiry time in SharedPreferences lies in the future;
 * otherwise it asks the injected presenter, which answers through showRankData or showError. The
 * tab rows sit in a header inflated in configViews. Their content view moves between that header
 * and rl_transparent, and a compact summary bar appears once the list is scrolled past 375 pixels.
 * Tab counts and ids come from the filter lists, so those lists must be filled before the tabs are
 * drawn.
 */
package com.book.reader.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.adapter.ClassifySecondListViewAdapter;
import com.book.reader.ui.contract.RankListContract;
import com.book.reader.ui.presenter.RankListPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 排行榜
 */
public class RankFragment extends BaseFragment implements RankListContract.View, UnifiedBannerADListener {

    /**
     * Filled by the Dagger component in setupActivityComponent. attachView attaches this fragment
     * to it and onDestroyView detaches it.
     */
    @Inject
    RankListPresenter mPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {
        mPresenter.attachView(this);
    }


    /**
     * onResume and onPause bracket page analytics, using the class's simple name as the page key.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart(RankFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        //统计页面结束
        MobclickAgent.onPageEnd(RankFragment.class.getSimpleName());
    }

    /**
     * Besides detaching the presenter, destroys whichever banner ad was created and nulls its
     * reference, so a later setAd or getBanner builds a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }



    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * The adapter is built on this exact list, so it must be changed in place with clear and
     * addAll; replacing the list would leave the adapter showing the old rows.
     */
    public List<ClassifySecondbean.DataBean> dataBeens = new ArrayList<>();
    @Bind(R.id.listview)
    ListView listview;
    ClassifySecondListViewAdapter classifySecondListViewAdapter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    boolean isloadmore = false;
    /**
     * page is 1-based: 1 means a fresh list that replaces the rows, and higher values append to
     * them.
     */
    int page = 1;
    @Bind(R.id.rl_transparent)
    RelativeLayout rl_transparent;
    @Bind(R.id.ll_header_filter_small)
    LinearLayout ll_header_filter_small;
    @Bind(R.id.tv_header_filter_small)
    TextView tv_header_filter_small;

    Map<String,String> stringMap = new HashMap<>();
    String todo = "";
    String Url = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank;
    }

    /**
     * Filter values put into the request URL. data_type, popular and type each hold an id from
     * filter_ids1, filter_ids2 and filter_ids3; status and num are never set in this fragment.
     */
    String status = "";
    String type_id = "";
    String type = "";
    String data_type = "";
    String popular = "";
    String num = "";

    /**
     * Sets the default filters to index 0 of each row and fills the parallel key and id lists. A
     * key is the tab label, and the id at the same index is the URL value; for example, index 1 of
     * row two shows "完结" and sends "book_status". The defaults must match index 0 here and the
     * start values of selectNames.
     */
    @Override
    public void initDatas() {
        data_type  = "1";
        popular = "hot";
        type = "week_topped";


        filter_keys1.add("男生");
        filter_ids1.add("1");
        filter_keys1.add("女生");
        filter_ids1.add("2");


        filter_keys2.add("最热");
        filter_ids2.add("hot");
        filter_keys2.add("完结");
        filter_ids2.add("book_status");
        filter_keys2.add("收藏");
        filter_ids2.add("collections");
        filter_keys2.add("推荐");
        filter_ids2.add("recommend");
        filter_keys2.add("新书");
        filter_ids2.add("add_time");

        filter_keys3.add("周榜");
        filter_ids3.add("week_topped");
        filter_keys3.add("月榜");
        filter_ids3.add("month_topped");
        filter_keys3.add("总榜");
        filter_ids3.add("all_topped");

    }

    public void getData() {
        stringMap.clear();
        if (!TextUtils.isEmpty(status))
            stringMap.put("status", status);
        stringMap.put("page", page + "");

        if (!TextUtils.isEmpty(type))
            stringMap.put("type", type);
        if (!TextUtils.isEmpty(data_type))
            stringMap.put("data_type", data_type);
        if (!TextUtils.isEmpty(popular))
            stringMap.put("popular", popular);
        if (!TextUtils.isEmpty(num))
            stringMap.put("num", num);

        // For example, data_type "1", popular "hot", type "week_topped" and page 2 give
        // Constant.Book_Rank + "1/hot/week_topped/2.txt".
        Url = Constant.Book_Rank+data_type+"/"+popular+"/"+type+"/"+page+".txt";

        stringMap.clear();
        // RankUrl is the cache key for this filter set. "Rank_" + RankUrl is the preference key
        // holding the expiry time that showRankData writes.
        String RankUrl = data_type+"_"+popular+"_"+type;
        // Only page 1 is served from cache, and only while the stored expiry is later than now and
        // cached text exists. With no stored expiry the default 0 is always in the past, so the
        // presenter is asked instead.
        if (page==1&&System.currentTimeMillis()<SharedPreferencesUtil.getInstance().getLong("Rank_"+data_type+"_"+popular+"_"+type,0)&&!TextUtils.isEmpty(CacheManager.getInstance().getBookRankData(RankUrl))){
            showRankData(GsonUtils.GsonToBean(CacheManager.getInstance().getBookRankData(RankUrl),ClassifySecondbean.class));
        }else {
            // The last argument tells the presenter whether this is a page after the first.
            mPresenter.getRankData(Url, new HashMap<String, String>(),RankUrl,page!=1);
        }

    }

    /**
     * Makes setVisibleHint fetch only the first time the fragment becomes visible with an activity
     * attached.
     */
    boolean isFirst = true;

    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&isFirst&&activity!=null){
            isFirst = false;
            getData();
        }

    }

    /**
     * When Constant.JumpRank is set, becoming visible selects the gender and sort tabs given by
     * Constant.RankSex and Constant.RankType, resets the period row to its first tab, and reloads
     * page 1. The size check skips this until initDatas has filled the lists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&filter_ids1.size()>0) {
            if (Constant.JumpRank){
                magic_indicator1.onPageSelected(Constant.RankSex);
                magic_indicator2.onPageSelected(Constant.RankType);
                magic_indicator3.onPageSelected(0);
                LogUtils.i("RankFragment = " + isVisibleToUser);
                page = 1;
                getData();
                changeTopView();
            }
        }
    }

    @Override
    public void configViews() {

        classifySecondListViewAdapter = new ClassifySecondListViewAdapter(dataBeens, getActivity(), R.layout.adapter_classifysecond_listview);
        listview.setAdapter(classifySecondListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position also counts list headers, so subtracting the header count gives the
                // index into dataBeens; a negative result means the header itself was tapped.
                int i1 = position - listview.getHeaderViewsCount();
                // 点击的是头部
                if (i1 < 0) {
                    return;
                }
                BookDetailActivity3.startActivity(mContext, dataBeens.get(i1).getBook_id(),data_type,"","1","");
            }
        });

        // ListView exposes no scroll offset, so this listener records the height and top of each
        // item when it is first visible, keyed by position, and sums them to estimate the distance
        // scrolled.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    // An existing record is reused, and append overwrites the entry under the same
                    // key, so each position keeps its latest measurements.
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (itemRecod == null) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = firstView.getHeight();
                    itemRecod.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecod);
                    // For example, if items 0 and 1 were recorded at 300 and 120 pixels high and
                    // item 2 is first visible with top -40, h is 300 + 120 + 40 = 460.
                    int h = getScrollY();//滚动距离

                    LogUtils.i("--h:" + h);

                    // Above 375 pixels the compact bar appears. Below it, the bar hides and the
                    // filter content returns to the list header, which also closes the overlay
                    // opened from onClick. At exactly 375 nothing changes.
                    if (h > 375 && ll_header_filter_small.getVisibility() == View.GONE) {
                        ll_header_filter_small.setVisibility(View.VISIBLE);
                    }else if (h<375&&ll_header_filter_small.getVisibility()==View.VISIBLE){
                        ll_header_filter_small.setVisibility(View.GONE);
                        removeFromParent(header_view_rank_filter_big_content);
                        header_filter_big.addView(header_view_rank_filter_big_content);
                    }

                }
            }

            /**
             * 获取scrollY值
             */
            private int getScrollY() {
                // Positions never recorded, such as those skipped in a fast fling, add nothing, so
                // the sum can come out smaller than the true distance.
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (itemRecod == null) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

        });

        // Load more advances page and requests it, then force-closes the spinner after 2 seconds
        // whether or not a response has arrived.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                getData();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets page to 1 but requests data only once the cache expiry for this
                // filter has passed. Before that it just closes the spinner after 2 seconds and
                // leaves the list unchanged.
                page = 1;


                if (System.currentTimeMillis()<SharedPreferencesUtil.getInstance().getLong("Rank_"+data_type+"_"+popular+"_"+type,0)){
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 2000);
                }else {
                    getData();
                }
            }
        });

        // The header is inflated without a parent so it can be added as a list header, and it gets
        // AbsListView layout params with a fixed 125dp height.
        header_filter_big = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.header_view_rank_filter_big, null);
        header_view_rank_filter_big_content = header_filter_big.findViewById(R.id.header_view_rank_filter_big_content);
        header_filter_big.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(125)));
        // The header is added to the list only on API levels above 18. The indicators and the ad
        // are still set up from it either way.
        if (Build.VERSION.SDK_INT > 18) {
            listview.addHeaderView(header_filter_big);
        }

        magic_indicator1 = header_filter_big.findViewById(R.id.magic_indicator1);
        magic_indicator2 = header_filter_big.findViewById(R.id.magic_indicator2);
        magic_indicator3 = header_filter_big.findViewById(R.id.magic_indicator3);

        // The ad container sits inside the header, so the ad scrolls with the list.
        flAD = header_filter_big.findViewById(R.id.flAD);
        setAd();


        initIndicator();
    }

    RelativeLayout header_filter_big;
    LinearLayout header_view_rank_filter_big_content;
    MagicIndicator magic_indicator1;
    MagicIndicator magic_indicator2;
    MagicIndicator magic_indicator3;
    FrameLayout flAD;

    /**
     * Constant.Base_Rank_AD_Id picks the ad source. A value of 0 with an express code id loads an
     * express banner, and 1 with a position id loads a unified banner; any other value, or an
     * empty id, hides the container.
     */
    private void setAd() {
        if (Constant.Base_Rank_AD_Id == 0 && !TextUtils.isEmpty(Constant.Base_TTAD_Rank_codeId)) {
            flAD.setVisibility(View.VISIBLE);
            //创建TTAdNative对象
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            //申请部分权限
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);

            loadExpressAd(Constant.Base_TTAD_Rank_codeId);

        } else if (Constant.Base_Rank_AD_Id == 1 && !TextUtils.isEmpty(Constant.Base_Unified_Rank_PosId)) {
            flAD.setVisibility(View.VISIBLE);
            getBanner().loadAD();
        } else {
            flAD.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the label chosen in each of the three rows for the compact bar's text. Its start
     * values match index 0 of each key list.
     */
    String[] selectNames = {"男生","最热","周榜"};
    List<String> filter_keys1 = new ArrayList<>();
    List<String> filter_keys2 = new ArrayList<>();
    List<String> filter_keys3 = new ArrayList<>();
    List<String> filter_ids1 = new ArrayList<>();
    List<String> filter_ids2 = new ArrayList<>();
    List<String> filter_ids3 = new ArrayList<>();

    /**
     * Stays false until 100 ms after the third row reports onEnter. This keeps the selection
     * callbacks fired while the tabs are first laid out from starting loads.
     */
    boolean magicIndiHaveInited = false;

    public void initIndicator() {
        magic_indicator1.setFocusableInTouchMode(true);
        magic_indicator1.requestFocus();

        initIndicator(magic_indicator1,filter_keys1,1);
        initIndicator(magic_indicator2,filter_keys2,2);
        initIndicator(magic_indicator3,filter_keys3,3);
    }
    /**
     * position (1 to 3) tells onSelected which filter field and which selectNames slot to update.
     */
    public void initIndicator(final MagicIndicator magic_indicator, final List<String> filter_keys,final int position) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setFollowTouch(false);
        // Every row is spaced using the five-tab row. Screen width minus 50dp per tab is split
        // into a left and right margin for each tab; for example, at 1080px and density 3, 1080 -
        // 750 = 330, and 330 / 10 gives 33px a side. If the tabs don't fit, the margin is 0.
        int textMargin = ScreenUtils.getScreenWidth()-ScreenUtils.dpToPxInt(50*filter_keys2.size());

        final int finalTextMargin = textMargin>0?textMargin/(filter_keys2.size()*2):0;


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return filter_keys == null ? 0 : filter_keys.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.adapter_rank_filter_btn);
                final TextView tv_text = commonPagerTitleView.findViewById(R.id.tv_text);

                if (finalTextMargin>0){
                    ((LinearLayout.LayoutParams)tv_text.getLayoutParams()).leftMargin=finalTextMargin;
                    ((LinearLayout.LayoutParams)tv_text.getLayoutParams()).rightMargin=finalTextMargin;
                }

                tv_text.setText(filter_keys.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(final int index2, int totalCount) {
                        LogUtils.i("--onSelected "+index2+" "+totalCount);
                        tv_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        tv_text.setBackgroundResource(R.drawable.shape_rank_filter_solid);
                        if (magicIndiHaveInited) {
                            if (position==1){
                                data_type = filter_ids1.get(index2);
                                selectNames[0] = filter_keys1.get(index2);
                            }else if (position == 2){
                                popular = filter_ids2.get(index2);
                                selectNames[1] = filter_keys2.get(index2);
                            }else {
                                type = filter_ids3.get(index2);
                                selectNames[2] = filter_keys3.get(index2);
                            }
                            page = 1;
                            getData();
                            changeTopView();
                        }
                    }

                    @Override
                    public void onDeselected(final int index2, int totalCount) {
                        LogUtils.i("--onDeselected "+index2+" "+totalCount);
                        tv_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_h1));
                        tv_text.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
                    }

                    @Override
                    public void onLeave(int index2, int totalCount, float leavePercent, boolean leftToRight) {
                        LogUtils.i("--onLeave "+index2+" "+totalCount+" "+leavePercent+" "+leftToRight);
                    }

                    @Override
                    public void onEnter(int index2, int totalCount, float enterPercent, boolean leftToRight) {
                        LogUtils.i("--onEnter "+index2+" "+totalCount+" "+enterPercent+" "+leftToRight);
                        // Only the third row enables selection handling, because it is set up last
                        // in initIndicator.
                        if (position==3){
                            magic_indicator.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    magicIndiHaveInited = true;
                                }
                            },100);
                        }
                    }
                });

                // Selecting through the indicator dispatches the onSelected and onDeselected
                // callbacks above, so clicks and programmatic selection share one path.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // click event
                        magic_indicator.onPageSelected(index);


                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; selection is shown only by the tab's colours.
                return null;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
    }

    /**
     * When the list has rows, hides the compact bar, puts the filter content back into the header
     * and scrolls to the top. The summary text is always refreshed, for example to "女生 完结 月榜".
     */
    public void changeTopView() {
        if (listview.getAdapter().getCount()>0){
            ll_header_filter_small.setVisibility(View.GONE);
            removeFromParent(header_view_rank_filter_big_content);
            header_filter_big.addView(header_view_rank_filter_big_content);
            listview.setSelection(0);
        }

        tv_header_filter_small.setText(selectNames[0]+" "+selectNames[1]+" "+selectNames[2]);
    }

    /**
     * Tapping the compact bar moves the filter content into rl_transparent, where it shows above
     * the list. The user entry casts the host to MainActivity2 and switches it to item 3.
     */
    @OnClick({R.id.ll_header_filter_small,R.id.ll_searh,R.id.ll_user})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_header_filter_small:
                ll_header_filter_small.setVisibility(View.GONE);
                removeFromParent(header_view_rank_filter_big_content);
                rl_transparent.addView(header_view_rank_filter_big_content);
                break;
            case R.id.ll_searh:
                SearchActivity2.startActivity(getActivity());
                break;
            case R.id.ll_user:
                ((MainActivity2) getActivity()).changeItem(3);
                break;
        }

    }

    /**
     * Both spinners are stopped first. Code 404 shows the host's no-more view, and any other code
     * shows its network error view, but only when the host is a BaseActivity.
     */
    @Override
    public void showError(int code) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        if (getActivity() instanceof BaseActivity) {
            if (code == 404) {
                ((BaseActivity) getActivity()).showNoMore();
            } else {
                ((BaseActivity) getActivity()).showNetError();
            }
        }
        LogUtils.i("--showClassifySecond showError");
    }

    /**
     * A view can have only one parent, so the filter content is detached before every addView.
     */
    public void removeFromParent(View v) {
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    List<ClassifySecondbean.DataBean> dataBeans=new ArrayList<>();
    @Override
    public void showRankData(ClassifySecondbean classifySecond) {
        LogUtils.i("--showClassifySecond" + classifySecond.getData().size()+",page = "+page);
        if (page == 1) {
            dataBeens.clear();
            dataBeans = classifySecond.getData();
            if (System.currentTimeMillis()>SharedPreferencesUtil.getInstance().getLong("Rank_"+data_type+"_"+popular+"_"+type,0)){
                SharedPreferencesUtil.getInstance().putLong("Rank_"+data_type+"_"+popular+"_"+type,System.currentTimeMillis()+(5*60*1000));
            }
        }

        if (classifySecond.getData().size() != 0)
            dataBeens.addAll(classifySecond.getData());
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        classifySecondListViewAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },500);
        dismissDialog();

        // An empty first page shows a no-data toast, and an empty later page shows a no-more-data
        // toast.
        if (page == 1 && (classifySecond == null || classifySecond.getData() == null || classifySecond.getData().size() == 0)) {
            ToastUtils.showSingleToast("暂无数据");
        }else if (page != 1 && (classifySecond == null || classifySecond.getData() == null || classifySecond.getData().size() == 0)) {
            ToastUtils.showSingleToast("没有更多数据");
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void getImmersionBar() {
        // Uses top_view as the status bar spacer for the immersive bar.
        mImmersionBar.setStatusBarView(getActivity(), top_view);
    }

    @Bind(R.id.top_view)
    View top_view;

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    /**
     * Requests one express banner with an accepted size of 350x90. The container is emptied first
     * so a stale ad never shows; the ad's view is added only in onRenderSuccess.
     */
    private void loadExpressAd(String codeId){

        flAD.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350,90)
                .setImageAcceptedSize(640,100)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                flAD.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is used. It is kept in mTTAd so onDestroyView can destroy it.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }
    TTNativeExpressAd mTTAd;
    TTAdNative mTTAdNative;

    private void bindAdListener(TTNativeExpressAd ad) {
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
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                // Replaces whatever the container held with the rendered view.
                flAD.removeAllViews();
                flAD.addView(view);


            }
        });
        //仅下载类广告设置下载监听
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
                // Logs the downloading state once for the fragment's lifetime, since the flag is
                // never reset.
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

    UnifiedBannerView bv;
    String posId;

    /**
     * Reuses the current banner while the position id is unchanged. Otherwise it removes and
     * destroys the old one, creates a new banner with this fragment as its listener, pads the
     * container by 15dp on the left, top and right, and adds the banner. On the first call bv is
     * null, so the null posId is never compared.
     */
    private UnifiedBannerView getBanner() {

        String posId = Constant.Base_Unified_Rank_PosId;
        if (bv != null && this.posId.equals(posId)) {
            return bv;
        } else {
            if (bv != null) {
                flAD.removeView(bv);
                bv.destroy();
            }

            this.posId = posId;
            bv = new UnifiedBannerView(getActivity(), Constant.Base_Unified_AppId, posId, this);

            flAD.setPadding(UIUtil.dip2px(mContext,15),UIUtil.dip2px(mContext,15),UIUtil.dip2px(mContext,15),0);

            flAD.addView(bv, getUnifiedBannerLayoutParams());
            return bv;
        }
    }

    /**
     * banner宽高比为6.4:1
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Full display width with height width / 6.4; for example, 1080 pixels wide gives
        // round(168.75) = 169 pixels high.
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * The unified banner callbacks only log; a failed load leaves the container visible and empty.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.i("GDT_AD",adError.getErrorCode()+","+adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        LogUtils.i("GDT_AD","onADReceive");
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
}
