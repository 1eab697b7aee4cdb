/*
 * Runs a novel search screen: a text box with live suggestions, a paged list of full results, a
 * stored search history, and hot-search tags with a grid of book collections. Typing sends a
 * page-1 request and sets isSearch, so the presenter's reply in showSeachResult fills a suggestion
 * popup. toSearch, history taps and suggestion taps clear that flag first, so the reply fills the
 * main result list instead. Hot-search data is cached and refetched once a stored expiry time has
 * passed. configViews calls the injected presenter, so injection must have run before it.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.adapter.PopSearchAdapter;
import com.book.reader.ui.adapter.SearcHistoryListAdapter;
import com.book.reader.ui.adapter.SearchHotGridviewAdapter;
import com.book.reader.ui.adapter.SearchResultListViewAdapter;
import com.book.reader.ui.contract.SearchContract2;
import com.book.reader.ui.presenter.SearchPresenter2;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.IMEUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.OptionListView;
import com.book.reader.view.flowlayout.FlowLayout;
import com.book.reader.view.flowlayout.MyTagFlowLayout;
import com.book.reader.view.flowlayout.TagAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchActivity2 extends BaseActivity implements SearchContract2.View {
    @Inject
    SearchPresenter2 mPresenter;

    @Bind(R.id.listview_history)
    OptionListView listview_history;

    /**
     * Search history, newest first and without duplicates added by toSearch; it is stored as JSON
     * under the "search_historys" preference.
     */
    List<String> searchHistorys = new ArrayList<>();
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    SearchResultListViewAdapter searchResultListViewAdapter;

    /**
     * Rows of the main result list. A non-empty page 1 replaces them and later pages append to
     * them.
     */
    List<SearchResust.ListBean> dataBeens = new ArrayList<>();

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.id_flowlayout)
    MyTagFlowLayout id_flowlayout;

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.img_search_clear)
    ImageView img_search_clear;
    @Bind(R.id.tv_back)
    TextView tv_back;

    @Bind(R.id.img_refresh)
    ImageView iv_refresh;

    @Bind(R.id.rl_search_content)
    RelativeLayout rl_search_content;

    @Bind(R.id.tv_searchresult_name)
    TextView tv_searchresult_name;
    /**
     * Twin of the bound view, located in the list's header view; showSeachResult sets both to the
     * same text.
     */
    TextView tv_searchresult_name2;
    @Bind(R.id.tv_searchresult_number)
    TextView tv_searchresult_number;
    TextView tv_searchresult_number2;

    SearchHotGridviewAdapter searchHotGridviewAdapter;
    SearcHistoryListAdapter searcHistoryListAdapter;
    HotSearch hotSearch;

    @Bind(R.id.ll_history)
    LinearLayout ll_history;
    @Bind(R.id.tv_hot_bot)
    TextView tv_hot_bot;
    @Bind(R.id.gridview_store1)
    GridView gridview_store1;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Spins the refresh icon about its own center; onclick gives it its duration each time it
     * starts.
     */
    Animation animation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * If the starting intent supplies a non-empty word, configViews fills it in and searches at
     * once.
     */
    String extraWord = "";
    /**
     * Current result page. toSearch and onRefresh reset it to 1, onLoadMore increments it, and
     * showSeachResult reads it to decide whether to replace or append.
     */
    int page = 1;
    List<HotSearch.DataBean.BoyBean> hotSearchs = new ArrayList<>();
    List<HotSearch.DataBean.CollectionsBean> collectionsBeans = new ArrayList<>();
    /**
     * Collections split into pages of six. collectionsBeans holds the page at index
     * collectionsBeansPage, which is the one the grid shows.
     */
    List<List<HotSearch.DataBean.CollectionsBean>> pageSameBeans = new ArrayList<>();
    int collectionsBeansPage = 0;
    /**
     * True after a request sent while typing, so the next result goes to the popup; toSearch
     * resets it so results go to the main list.
     */
    boolean isSearch = false;
    PopSearchAdapter popSearchAdapter;
    /**
     * Backing list for the suggestion popup, holding at most five entries.
     */
    final List<SearchResust.ListBean> listBeans = new ArrayList<>();
    /**
     * Suggestion popup. It is not focusable, so the text box keeps input focus while the popup is
     * shown.
     */
    PopupWindow mQQPop;
    ListView listViewSearch;
    TagAdapter tagAdapter;
    LayoutInflater mInflater;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity2.class);
        context.startActivity(intent);
    }

    /**
     * The word travels under the extra key "extraWord", which initDatas reads back.
     */
    public static void startActivity(Context context, String extraWord) {
        Intent intent = new Intent(context, SearchActivity2.class);
        intent.putExtra("extraWord", extraWord);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        //布局内容显示到StatusBar下面去，StatusBar字体颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_search2;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills mPresenter, which configViews uses right away.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        // This is null when the activity was started without the extra; configViews checks it with
        // TextUtils.isEmpty, which accepts null.
        extraWord = intent.getStringExtra("extraWord");
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void configViews() {
        mPresenter.attachView(this);
        // If the stored choice is neither value, the label keeps the text from the layout.
        if ("male".equals(SettingManager.getInstance().getUserChooseSex())) {
            tv_hot_bot.setText("男频热搜");
        } else if ("female".equals(SettingManager.getInstance().getUserChooseSex())) {
            tv_hot_bot.setText("女频热搜");
        }
        et_name.addTextChangedListener(textWatcher);

        // The keyboard's search action runs a full search; returning true consumes it, and other
        // actions fall through.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });


        List<String> stringList = new ArrayList<>();
        // The default "[]" parses to an empty list when no history was ever saved.
        stringList = GsonUtils.GsonToList(SharedPreferencesUtil.getInstance().getString("search_historys", "[]"), String.class);
        searchHistorys.addAll(stringList);
        searcHistoryListAdapter = new SearcHistoryListAdapter(this, searchHistorys);
        if (searchHistorys.size() > 0) {
            listview_history.setOptionStrList(searchHistorys);
        }

        listview_history.setListener(new OptionListView.viewOnClickListener() {
            @Override
            public void onClick(int id, TextView v) {
                // setText first runs the text watcher, which sends a suggestion request and sets
                // isSearch; toSearch then clears isSearch again before sending the full search.
                et_name.setText(searchHistorys.get(id));
                et_name.setSelection(searchHistorys.get(id).length());
                toSearch();
            }
        });


        checkNoSearchHistory();

        mInflater = LayoutInflater.from(this);
        id_flowlayout.setMaxLines(3);
        // The adapter shares the hotSearchs list, so showHotSearch refills that list and calls
        // notifyDataChanged instead of building a new adapter.
        tagAdapter = new TagAdapter<HotSearch.DataBean.BoyBean>(hotSearchs) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearch.DataBean.BoyBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.adapter_flowlayout, id_flowlayout, false);
                tv.setText(bean.getBook_title());
                return tv;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);
        id_flowlayout.setOnTagClickListener(onTagClickListener);


        // Both callbacks search with the current text; load more increments page before sending
        // and refresh resets it to 1. The spinners stop in showSeachResult, showError or netError.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                Map<String, String> params = new HashMap<>();
                params.put("key", et_name.getText().toString());
                params.put("page", page + "");
                mPresenter.search(Constant.Novel_Search, params);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                Map<String, String> params = new HashMap<>();
                params.put("key", et_name.getText().toString());
                params.put("page", page + "");
                mPresenter.search(Constant.Novel_Search, params);
            }
        });

        // The result count is shown in this header as well as in the bound views; being a header,
        // it moves every row's list position up by one.
        View topView = mInflater.inflate(R.layout.search_result_top_view, null, false);
        tv_searchresult_name2 = topView.findViewById(R.id.tv_searchresult_name);
        tv_searchresult_number2 = topView.findViewById(R.id.tv_searchresult_number);
        searchResultListViewAdapter = new SearchResultListViewAdapter(dataBeens, this, R.layout.adapter_classifysecond_listview);
        // The header is added before setAdapter, which older platform versions of ListView
        // require.
        listview.addHeaderView(topView);
        listview.setAdapter(searchResultListViewAdapter);
        listview.setOnItemClickListener(onItemClickListener);

        searchHotGridviewAdapter = new SearchHotGridviewAdapter(collectionsBeans, this, R.layout.adapter_search_gridview);
        gridview_store1.setAdapter(searchHotGridviewAdapter);
        gridview_store1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depending on AppUtils.isAppPull, a grid tap either hands off through
                // AppUtils.GoToApp or opens the book detail for the tapped collection.
                if (AppUtils.isAppPull(mContext)) {
                    AppUtils.GoToApp(SearchActivity2.this);
                } else {
                    BookDetailActivity3.startActivity(SearchActivity2.this, String.valueOf(collectionsBeans.get(position).getBook_id()), "SearchActivity");
                }
            }
        });

        // Fetches when nothing is cached or when now has reached the stored expiry. A missing
        // expiry reads as 0, which forces a fetch. Otherwise the cached JSON is parsed and shown
        // directly.
        if (TextUtils.isEmpty(CacheManager.getInstance().getHotSearchDataData(Constant.Hot_Search)) || System.currentTimeMillis() >= SharedPreferencesUtil.getInstance().getLong(Constant.Hot_Search, 0)) {
            mPresenter.getHotSearch(Constant.Hot_Search, new HashMap<String, String>());
        } else {
            LogUtils.i("Hot_Search", CacheManager.getInstance().getHotSearchDataData(Constant.Hot_Search));
            showHotSearch(GsonUtils.GsonToBean(CacheManager.getInstance().getHotSearchDataData(Constant.Hot_Search), HotSearch.class));
        }

        View view = View.inflate(this, R.layout.layout_list_search, null);

        // The popup spans the full width and is as tall as its content.
        mQQPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mQQPop.setContentView(view);
        mQQPop.setFocusable(false);
        mQQPop.setBackgroundDrawable(new BitmapDrawable());
        mQQPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        listViewSearch = view.findViewById(R.id.rv_search);
        popSearchAdapter = new PopSearchAdapter(listBeans, this);
        listViewSearch.setAdapter(popSearchAdapter);
        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion copies its title into the box and runs a full search.
                // isSearch is cleared again afterwards because setText's watcher set it.
                et_name.setText(listBeans.get(position).getBook_title());
                toSearch();
                isSearch = false;
                mQQPop.dismiss();
            }
        });

        if (!TextUtils.isEmpty(extraWord)) {
            et_name.setText(extraWord);
            et_name.setSelection(extraWord.length());

            // toSearch below also hides the keyboard immediately; this posted call hides it again
            // 100 ms later.
            et_name.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMEUtils.hideSoftInput(SearchActivity2.this);
                }
            }, 100);
            toSearch();
        }
    }


    /**
     * Runs a full search for the current text: it closes the popup, records the text in history,
     * shows a progress dialog, hides the keyboard and requests page 1. Empty text only shows a
     * toast and changes nothing else.
     */
    public void toSearch() {
        isSearch = false;
        mQQPop.dismiss();
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showSingleToast("请输入小说名或作者");
            return;
        }
        page = 1;
        boolean isHave = false;
        // A term already in history keeps its position; a new one goes to the front. With
        // ["a","b"], searching "c" gives ["c","a","b"], while searching "b" leaves the list
        // unchanged.
        for (int i = 0; i < searchHistorys.size(); i++) {
            if (searchHistorys.get(i).equals(et_name.getText().toString())) {
                isHave = true;
            }
        }
        if (!isHave) {
            searchHistorys.add(0, et_name.getText().toString());
        }
        // The history is saved on every search, even when nothing was added.
        SharedPreferencesUtil.getInstance().putString("search_historys", GsonUtils.GsonToString(searchHistorys));
        listview_history.setOptionStrList(searchHistorys);
        checkNoSearchHistory();
        showDialog();
        //隐藏软键盘
        IMEUtils.hideSoftInput(SearchActivity2.this);

        Map<String, String> params = new HashMap<>();
        params.put("key", et_name.getText().toString());
        params.put("page", page + "");
        mPresenter.search(Constant.Novel_Search, params);

    }

    /**
     * Shows the history section only while at least one entry exists.
     */
    public void checkNoSearchHistory() {
        if (searchHistorys.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Only stops the pull-to-refresh and load-more spinners.
     */
    @Override
    public void showError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.ll_back, R.id.ll_refresh_same, R.id.ll_delete_history, R.id.iv_back, R.id.img_search_clear})
    public void onclick(View view) {
        // Handles all five click bindings by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                toSearch();
                break;
            case R.id.img_search_clear:
                // Clearing the text also runs the watcher's empty branch, which dismisses the
                // popup.
                et_name.setText("");
                rl_search_content.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, and finish runs 200 ms later on a handler on the
                // current thread.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 200);
                break;
            case R.id.ll_refresh_same:
                // Cycles through the six-book pages and wraps to the first. With 3 pages the index
                // goes 0, 1, 2, 0. With no pages it stays 0 and the grid is emptied.
                collectionsBeansPage++;
                if (collectionsBeansPage >= pageSameBeans.size()) {
                    collectionsBeansPage = 0;
                }
                collectionsBeans.clear();
                if (pageSameBeans.size() > collectionsBeansPage) {
                    collectionsBeans.addAll(pageSameBeans.get(collectionsBeansPage));
                }
                animation.setDuration(1000);
                iv_refresh.setAnimation(animation);
                animation.start();
                searchHotGridviewAdapter.notifyDataSetChanged();

                break;
            case R.id.ll_delete_history:
                // The history is cleared in memory and in preferences, and checkNoSearchHistory
                // then hides the section.
                searchHistorys.clear();
                SharedPreferencesUtil.getInstance().putString("search_historys", GsonUtils.GsonToString(searchHistorys));
                if (searchHistorys.size() > 0) {
                    listview_history.setOptionStrList(searchHistorys);
                }
                checkNoSearchHistory();
                break;
        }
    }


    /**
     * Called with fresh data from the presenter or with cached data from configViews; it fills the
     * hot tags and the collection pages.
     */
    @Override
    public void showHotSearch(HotSearch hotSearch) {
        this.hotSearch = hotSearch;
        hotSearchs.clear();
        // The expiry moves only once the old one has passed, to now plus 300,000 ms. Showing
        // cached data before then leaves the expiry unchanged.
        if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong(Constant.Hot_Search, 0)) {
            //缓存时间5分钟
            SharedPreferencesUtil.getInstance().putLong(Constant.Hot_Search, System.currentTimeMillis() + (300 * 1000));
        }

        LogUtils.i("lgh_sex", SettingManager.getInstance().getUserChooseSex());
        // The tags come from the boy or the gir list according to the stored choice; with neither
        // choice, or with no data, the tags stay empty.
        if ("male".equals(SettingManager.getInstance().getUserChooseSex()) && hotSearch.getData() != null) {
            for (int i = 0; i < hotSearch.getData().getBoy().size(); i++) {
                hotSearchs.add(hotSearch.getData().getBoy().get(i));
            }
        } else if ("female".equals(SettingManager.getInstance().getUserChooseSex()) && hotSearch.getData() != null) {
            for (int i = 0; i < hotSearch.getData().getGir().size(); i++) {
                hotSearchs.add(hotSearch.getData().getGir().get(i));
            }
        }
        tagAdapter.notifyDataChanged();


        collectionsBeans.clear();
        pageSameBeans.clear();
        if (hotSearch.getData() != null && hotSearch.getData().getCollections() != null && hotSearch.getData().getCollections().size() > 0) {
            // pageCount is the size divided by 6. For 14 items that gives 2 pages, subList(0,6)
            // and subList(6,12), and items 13 and 14 are dropped. For 12 items, i=1 fails 12<12
            // and takes subList(6,12). Fewer than 6 items make a single page holding all of them.
            // Each page is a subList view of the collections list.
            int pageNumber = hotSearch.getData().getCollections().size();
            // 每页6本，不足一页的余数不显示
            if (hotSearch.getData().getCollections().size() >= 6) {
                int pageCount = pageNumber / 6;


                for (int i = 0; i < pageCount; i++) {
                    if (((i + 1) * 6) < pageNumber) {
                        pageSameBeans.add(hotSearch.getData().getCollections().subList(i * 6, (i + 1) * 6));
                    } else {
                        pageSameBeans.add(hotSearch.getData().getCollections().subList(i * 6, pageNumber));
                    }
                }
            } else {
                pageSameBeans.add(hotSearch.getData().getCollections());
            }
        }

        // collectionsBeansPage is kept across reloads. If the new data has fewer pages than that
        // index, the grid stays empty until a refresh-same click wraps the index.
        if (pageSameBeans.size() > collectionsBeansPage) {
            collectionsBeans.addAll(pageSameBeans.get(collectionsBeansPage));
        }
        searchHotGridviewAdapter.notifyDataSetChanged();

    }

    /**
     * isSearch decides where a result goes: to the popup for typing, or to the main list for a
     * full search or a page load.
     */
    @Override
    public void showSeachResult(SearchResust resust) {
        if (isSearch) {
            // An empty suggestion result leaves the popup as it was.
            if (resust.getData().size() > 0) {
                listBeans.clear();
                // More than five results show the first five. Five or fewer are all shown. For
                // example, 5 results show 5, and 6 results show 5.
                if (resust.getData().size() > 5) {
                    for (int i = 0; i < 5; i++) {
                        listBeans.add(resust.getData().get(i));
                    }
                } else {
                    listBeans.addAll(resust.getData());
                }
                popSearchAdapter.notifyDataSetChanged();
                // The popup is placed at x 0 and at a y offset of a quarter of llSearch's width; a
                // width of 1080 px gives 270 px.
                mQQPop.showAtLocation(llSearch, Gravity.NO_GRAVITY, 0, llSearch.getWidth() / 2 / 2);
            }
        } else {
            dismissDialog();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // On page 1 the searched text and total count go to both header copies. The result
            // area is hidden when nothing was found. dataBeens is cleared only when page 1 has
            // rows.
            if (page == 1) {
                if (resust.getData().size() > 0) {
                    dataBeens.clear();
                    tv_searchresult_name.setText(et_name.getText().toString());
                    tv_searchresult_name2.setText(et_name.getText().toString());
                    tv_searchresult_number.setText(String.valueOf(resust.getCount()));
                    tv_searchresult_number2.setText(String.valueOf(resust.getCount()));
                    if (refreshLayout.getVisibility() == View.GONE) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_searchresult_name.setText(et_name.getText().toString());
                    tv_searchresult_name2.setText(et_name.getText().toString());
                    tv_searchresult_number.setText(String.valueOf(resust.getCount()));
                    tv_searchresult_number2.setText(String.valueOf(resust.getCount()));
                    if (refreshLayout.getVisibility() == View.VISIBLE) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
            // An empty later page means there is nothing more to load.
            if (page > 1 && resust.getData().size() == 0) {
                ToastUtils.showSingleToast("已加载完");

            }
            if (resust.getData().size() > 0) {
                dataBeens.addAll(resust.getData());
            }
            // The result area is shown for any full-search result, including an empty one.
            if (rl_search_content.getVisibility() == View.GONE) {
                rl_search_content.setVisibility(View.VISIBLE);
            }
            searchResultListViewAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 位置0为列表头部视图
            if (position > 0) {
                // Subtracting one maps the list position to an index in dataBeens.
                BookDetailActivity3.startActivity(mContext, dataBeens.get(position - 1).getBook_id(), "SearchActivity");
            }
        }
    };

    MyTagFlowLayout.OnTagClickListener onTagClickListener = new MyTagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
            // Opens the tapped hot book; returning false leaves the tap unconsumed.
            BookDetailActivity3.startActivity(SearchActivity2.this, String.valueOf(hotSearchs.get(i).getBook_id()), "");
            return false;
        }
    };


    @Override
    public void netError(int reaseon) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.length() > 0) {
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the popup and the result area. Any other text sends a page-1
            // request and sets isSearch, so the reply fills the popup.
            if (s.length() <= 0) {
                mQQPop.dismiss();
                rl_search_content.setVisibility(View.GONE);
            } else {
                // A request for the first page goes out on every text change.
                Map<String, String> params = new HashMap<>();
                params.put("key", et_name.getText().toString());
                params.put("page", "1");
                mPresenter.search(Constant.Novel_Search, params);
                isSearch = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible only while there is text to clear.
            if (s.toString().length() > 0) {
                img_search_clear.setVisibility(View.VISIBLE);
            } else {
                img_search_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached so it stops calling back into this finished activity.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
