/*
 * Fetches hot search terms and search results for a search screen. Hot search data is shown and
 * then stored in CacheManager as a JSON string under Constant.Hot_Search, while search results are
 * only displayed. Both requests run on an IO thread and deliver on the Android main thread through
 * subscriptions handed to addSubscrebe from RxPresenter.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.SearchContract2;
import com.book.reader.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter2 extends RxPresenter<SearchContract2.View> implements SearchContract2.Presenter<SearchContract2.View> {

    private static final String TAG = "SearchPresenter2";
    private BookApi bookApi;

    @Inject
    public SearchPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getHotSearch(String path, Map<String, String> params) {
        addSubscrebe(bookApi.getHotSearch(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotSearch>() {
            @Override
            public void onNext(HotSearch hotSearch) {
                if (hotSearch != null && mView != null) {
                    mView.showHotSearch(hotSearch);
                    // The cache is written only after the view has the data, and only when both
                    // the response and mView are non-null, so with no view attached nothing is
                    // stored.
                    CacheManager.getInstance().saveHotSearchData(Constant.Hot_Search,
                            GsonUtils.GsonToString(hotSearch));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed hot search request is only logged; the view receives no call.
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void search(String path, Map<String, String> params) {
        addSubscrebe(bookApi.search(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchResust>() {
            @Override
            public void onNext(SearchResust searchResust) {
                if (searchResust != null && mView != null) {
                    // A null result or a missing view skips display, and no fallback is shown in
                    // that case.
                    mView.showSeachResult(searchResust);
                    Log.e(TAG, "onError:1 ");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // show an empty result on failure
                    SearchResust searchResust = new SearchResust();
                    List list = new ArrayList();
                    searchResust.setData(list);
                    searchResust.setCount(0);
                    mView.showSeachResult(searchResust);
                }
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
