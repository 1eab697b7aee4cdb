/*
 * Loads the book-city store page and its further pages for a view. Each BookApi request runs on
 * the io scheduler and its result is delivered on the Android main thread. getCityStore keeps a
 * cache keyed by type: a successful response is written to CacheManager under that type, and a
 * failed request shows the cached copy for the same type if there is one. Because of this, the
 * cache only has content after at least one success for that type. loadmoreCityStore has no cache
 * and reports failure through its own view callback. Each subscription is handed to addSubscrebe
 * from the RxPresenter base.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.LoadMoreBookStore;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookStoreContract;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.TimeStampUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookStorePresenter extends RxPresenter<BookStoreContract.View> implements BookStoreContract.Presenter<BookStoreContract.View> {
    /**
     * Injected API client; it is the only source of the network observables used by both methods.
     */
    private BookApi bookApi;

    @Inject
    public BookStorePresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The url and queries go unchanged to BookApi.getBookStore. The type string picks the cache
     * slot, so the save in onNext and the read in onError only meet when the same type is passed
     * each time.
     */
    @Override
    public void getCityStore(String url, Map<String, String> queries, final String type) {
        // Logs the start time so it can be compared with the time logged in onNext for the same
        // request.
        LogUtils.i("dev_city_time", "getCityStore s == " + TimeStampUtils.getString4((System.currentTimeMillis() + "")));
        addSubscrebe(bookApi.getBookStore(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookStore>() {
                               @Override
                               public void onCompleted() {
                                   LogUtils.i("--onCompleted:");
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LogUtils.e("getBookHelpList:" + e.toString());
                                   LogUtils.i("--onError:" + e.toString());
                                   // On failure the view sees either the last cached page for this
                                   // type or the error state. Example: if type "boy" succeeded
                                   // earlier, a later network error rebuilds that BookStore from
                                   // its cached JSON string and shows it. With an empty or null
                                   // entry, showError runs instead.
                                   if (mView != null) {
                                       if (!TextUtils.isEmpty(CacheManager.getInstance().getBookCityData(type))) {
                                           // The cache is read twice, once to test it and once to
                                           // parse it; both reads use the same type key.
                                           mView.showCityStore(GsonUtils.GsonToBean(CacheManager.getInstance().getBookCityData(type), BookStore.class));
                                       } else {
                                           mView.showError();
                                       }
                                   }
                               }

                               // Runs on the main thread because of observeOn, so the view calls
                               // here happen on the UI thread.
                               @Override
                               public void onNext(BookStore bookHelplist) {
                                   LogUtils.i("--onNext:");
                                   LogUtils.i("dev_city_time", "onNext s == " + TimeStampUtils.getString4((System.currentTimeMillis() + "")));
                                   // Each successful response replaces the cached copy for this type, which
                                   // onError falls back to, before the view lays it out (and takes books out of it).
                                   //保存数据
                                   CacheManager.getInstance().saveBookCityData(type, GsonUtils.GsonToString(bookHelplist));
                                   mView.showCityStore(bookHelplist);
                                   LogUtils.i("--onNext:" + bookHelplist);
                               }
                           }
                ));
    }

    /**
     * Fetches the next page of the store from a full url, with no query map and no cache. The
     * result goes to showLoadMoreCityStore.
     */
    @Override
    public void loadmoreCityStore(String url) {
        addSubscrebe(bookApi.loadMoreBookStore(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoadMoreBookStore>() {
                               @Override
                               public void onCompleted() {
                                   LogUtils.i("--onCompleted:");
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LogUtils.e("getBookHelpList:" + e.toString());
                                   LogUtils.i("--onError:" + e.toString());
                                   if (mView != null) {
                                       // Unlike getCityStore there is no cached fallback here, so
                                       // the view is only told that the extra page failed.
                                       mView.loadMoreCityStoreErroe();
                                   }
                               }

                               @Override
                               public void onNext(LoadMoreBookStore loadMoreBookStore) {
                                   LogUtils.i("--onNext:");
                                   mView.showLoadMoreCityStore(loadMoreBookStore);
                                   LogUtils.i("--onNext:" + loadMoreBookStore);
                               }

                           }

                ));
    }
}
