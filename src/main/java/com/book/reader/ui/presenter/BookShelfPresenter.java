/*
 * Presenter for the bookshelf screen that syncs and refreshes the shelf, registers and activates
 * the app token, loads book recommendations and deletes shelf entries. Each call is an Rx request
 * that runs on an io thread, delivers on the main thread and is registered through addSubscrebe.
 * Recommendations are cached in SharedPreferences as JSON, with an expiry time stored under
 * "BookRecommend_time", and the network is skipped while that cache is valid.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookRecommendBean;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.ui.contract.BookShelfContract;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UserUtils;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelfPresenter extends RxPresenter<BookShelfContract.View>
        implements BookShelfContract.Presenter<BookShelfContract.View> {
    private BookApi bookApi;

    @Inject
    public BookShelfPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Sends the shelf sync and passes the reply to syncBookShelfCompleted; an error shows the
     * generic error.
     */
    @Override
    public void syncBookShelf(String url, Map<String, String> params) {

        addSubscrebe(bookApi.syncBookShelf(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookShelfSync>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("--", "--onError" + e.getMessage());
                        if (null != mView) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookShelfSync book) {
                        if (null != mView) {
                            mView.syncBookShelfCompleted(book);
                        }
                    }
                }));
    }

    /**
     * Same shape as syncBookShelf but uses the refresh endpoint and hands the reply to
     * showRefresh.
     */
    @Override
    public void refreshBookShelf(String url, Map<String, String> params) {
        addSubscrebe(bookApi.refreshBookShelf(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookShelfSync>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("--", "--onError" + e.getMessage());
                        if (null != mView) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookShelfSync book) {
                        if (null != mView) {
                            mView.showRefresh(book);
                        }
                    }
                }));

    }


    /**
     * On success, records the app_token and book_ids pair from map through UserUtils. Both values
     * are read from map when the callback runs, not when the request is made.
     */
    @Override
    public void addUserToken(String url, final Map<String, String> map) {
        addSubscrebe(bookApi.sendAddAppToken(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the error message may still carry a JSON response; save only if it parses
                        try {
                            // The parsed object is discarded; the only thing that matters is
                            // whether the message parses, and if it does the same pair is saved as
                            // on success.
                            new JSONObject(e.getMessage());
                            UserUtils.saveSelfBookMd5(map.get("app_token"), map.get("book_ids"));

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }


                    @Override
                    public void onNext(String s) {
                        UserUtils.saveSelfBookMd5(map.get("app_token"), map.get("book_ids"));
                    }
                }));

    }

    /**
     * Sends the token activation and ignores both the reply and any error.
     */
    @Override
    public void activityUserToken(String token) {
        addSubscrebe(bookApi.sendActivityAppToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(String s) {

                    }
                }));

    }


    /**
     * Uses the cache only when the stored JSON is non-empty and the current time is before the
     * stored expiry; otherwise it goes to the network. With no expiry stored, the default 0 always
     * forces a network request.
     */
    @Override
    public void getBookRecommend() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(Constant.BookRecommend)) &&
                System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("BookRecommend_time", 0L)) {
            if (null != mView) {
                mView.showBookRecommend(GsonUtils.GsonToBean(SharedPreferencesUtil.getInstance().
                        getString(Constant.BookRecommend), BookRecommendBean.class));
            }

        } else {
            addSubscrebe(bookApi.getBookRecommend()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookRecommendBean>() {
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.i("lgh_recommend", e.toString());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BookRecommendBean bookRecommendBean) {
                            LogUtils.i("lgh_recommend", bookRecommendBean.toString());
                            // The expiry only moves forward once the old one has passed. Example:
                            // an expiry of 0 is set to now + 300000 ms, so calls in the next five
                            // minutes read the cache.
                            if (System.currentTimeMillis() >
                                    SharedPreferencesUtil.getInstance().getLong("BookRecommend_time", 0L)) {
                                SharedPreferencesUtil.getInstance().putLong("BookRecommend_time", System.currentTimeMillis() + 300000L);
                            }


                            if (null != mView) {
                                mView.showBookRecommend(bookRecommendBean);
                                // The JSON is stored only while a view is attached. If there is no
                                // view, the expiry may still move forward but the string stays
                                // empty, so the cache check fails and the next call goes to the
                                // network.
                                SharedPreferencesUtil.getInstance().putString(Constant.BookRecommend, GsonUtils.GsonToString(bookRecommendBean));
                            }
                        }
                    }));
        }

    }

    /**
     * Sends the delete and ignores the reply; errors are only logged.
     */
    @Override
    public void deleteBoookShelf(String url, Map<String, String> map) {

        addSubscrebe(bookApi.deleteBoookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++" + e.toString());
                    }

                    @Override
                    public void onNext(Basebean basebean) {

                    }
                }));
    }
}
