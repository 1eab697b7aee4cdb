/*
 * Shows one category of books, picked by the sex and data_type arguments, as a three-column grid
 * loaded page by page from files named by page number plus ".txt" under a url built from those
 * arguments. Pull-to-refresh and load-more both go through the presenter, which answers with
 * showThreeClassifyData or showError. A shared-preferences entry keyed by sex and data_type holds
 * an expiry five minutes after the last fetched page 1. Until it passes, the first visible load
 * uses cached classify data and refreshes re-show the stored page 1.
 */
package com.book.reader.ui.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.adapter.BookClassifyAdapter2;
import com.book.reader.ui.contract.ThreeClassifyContract;
import com.book.reader.ui.presenter.ThreeClassifyPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThreeClassifyFragment extends BaseFragment implements ThreeClassifyContract.View {
    /**
     * Set by setupActivityComponent; every load and the view attach go through it.
     */
    @Inject
    ThreeClassifyPresenter mPresenter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    BookClassifyAdapter2 bookShelfViewRVAdapter;
    String data_type; //类型
    String sex;
    /**
     * Decides whether the next showThreeClassifyData replaces the list (true) or appends to it
     * (false); the refresh listener sets it before each request.
     */
    boolean isRefresh = true;
    /**
     * Holds the most recent page-1 result only; later pages go to the adapter but not here.
     */
    List<ThreeClassifyBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Last requested page, counting from 1; raised before a load-more request and lowered again
     * when that page returns 404.
     */
    int page = 1;
    String url = "";

    /**
     * Lets setVisibleHint run its initial load just once.
     */
    boolean isFirst = true;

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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ThreeClassifyFragment.class
                .getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ThreeClassifyFragment.class
                .getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_three_classify;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Both arguments must be set before the view is configured. For example sex "1" and
        // data_type "5" give Base_URL_Uploads + "book_type/1/5/", and page 2 is then fetched from
        // that prefix plus "2.txt".
        data_type = getArguments().getString("data_type");
        sex = getArguments().getString("sex");
        url = Constant.Base_URL_Uploads + "book_type/" + sex + "/" + data_type + "/";
        GridLayoutManager bookShelfViewRVLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(bookShelfViewRVLayoutManager);
        bookShelfViewRVAdapter = new BookClassifyAdapter2(getActivity());
        recyclerView.setAdapter(bookShelfViewRVAdapter);
        bookShelfViewRVAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped item's book id, passing sex, data_type
                // and the current page number as strings.
                BookDetailActivity3.startActivity(getContext(), String.valueOf(bookShelfViewRVAdapter.getAllData().get(position).getBook_id()), sex, data_type, String.valueOf(page), "");
            }
        });

        // 防止闪动
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                ThreeClassifyFragment.this.refreshLayout.setNoMoreData(false); //每次重新刷新有数据的时候，就将状态改成可以上拉加载
                // The stored value is an expiry (fetch time + 300,000 ms), so this refetches only
                // when now exceeds it. Otherwise it resets page and re-shows
                // dataBeanList, which holds only page 1.
                if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("ThreeClassFragment_" + sex + "_" + data_type, 0)) {
                    refreshData();
                } else {
                    if (ThreeClassifyFragment.this.refreshLayout != null) {
                        page = 1;
                        ThreeClassifyFragment.this.refreshLayout.finishRefresh();
                        bookShelfViewRVAdapter.refresh(dataBeanList);
                    }
                }


            }
        });
    }

    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        // Waits for the presenter to be injected and for the first visible moment; clearing
        // isFirst keeps later visibility changes from reloading.
        if (isVisibleToUser && isFirst && mPresenter != null) {
            isFirst = false;
            showDialog();
            // Cached data is used only while the stored expiry lies in the future and the cache
            // for this sex_data_type key is non-empty; if either fails, page 1 is loaded from the
            // network.
            if (System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("ThreeClassFragment_" + sex + "_" + data_type, 0) && !TextUtils.isEmpty(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type))) {
                showThreeClassifyData(GsonUtils.GsonToBean(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type), ThreeClassifyBean.class));
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("lgh_f", "isVisibleToUser  = " + isVisibleToUser);

    }

    private void refreshData() {
        // Resets to page 1 and passes false as the presenter's third argument, unlike
        // loadMoreData.
        page = 1;
        String url_p = url + page + ".txt";
        mPresenter.getThreeClassifyData(url_p, sex + "_" + data_type, false);
    }

    private void loadMoreData() {
        // Increments before building the url, so from page 1 this requests 2.txt.
        page++;
        String url_p = url + page + ".txt";
        mPresenter.getThreeClassifyData(url_p, sex + "_" + data_type, true);
    }

    @Override
    public void showThreeClassifyData(final ThreeClassifyBean data) {
        // Both indicators are finished because this one callback answers refreshes and load-mores
        // alike.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        dismissDialog();
        Log.d("lgh_g", data.getData().size() + "");
        if (isRefresh) {
            // Only an expired entry is renewed, to now plus 300,000 ms. Example: a fetch at t=0
            // sets expiry 300,000; a cached show at t=100,000 keeps that expiry, so the window is
            // not extended.
            if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("ThreeClassFragment_" + sex + "_" + data_type, 0)) {
                SharedPreferencesUtil.getInstance().putLong("ThreeClassFragment_" + sex + "_" + data_type, System.currentTimeMillis() + 300 * 1000);
            }
            this.dataBeanList = data.getData();
            bookShelfViewRVAdapter.refresh(dataBeanList);
        } else {
            // Extra pages reach the adapter after a 500 ms delay and are never added to
            // dataBeanList.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookShelfViewRVAdapter.loadMore(data.getData());
                }
            }, 500);
        }
        Log.d("lgh_gg", dataBeanList.size() + "");
    }

    @Override
    public void complete() {

    }

    @Override
    public void getImmersionBar() {

    }

    @Override
    public void showError(int error) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        dismissDialog();
        // Any error stops further load-more until the next pull-to-refresh clears the no-more-data
        // state.
        refreshLayout.finishLoadMoreWithNoMoreData();
        // A 404 means the requested page does not exist, so page steps back to the last one
        // loaded; for example a missing page 4 returns page to 3.
        if (error == 404) {
            page--;
        }
    }

    @Override
    public void showError() {

    }
}
