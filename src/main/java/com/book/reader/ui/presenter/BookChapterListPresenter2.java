/*
 * Loads a book's chapter list through BookApi, subscribing on the IO scheduler and delivering
 * results to the view on the Android main thread. Each subscription is registered with the base
 * presenter through addSubscrebe. A successful first request is cached twice: the object in ACache
 * under the book id and its JSON in shared preferences under the request url. A 404 on that
 * request falls back to the second overload, which posts only book_id and stores its JSON under
 * the caller-supplied key.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.ui.contract.BookChapterListContract3;
import com.book.reader.utils.ACache;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookChapterListPresenter2 extends RxPresenter<BookChapterListContract3.View> implements BookChapterListContract3.Presenter<BookChapterListContract3.View> {

    private BookApi bookApi;
    private final static String TAG = "BookChapterListPresenter2";

    @Inject
    public BookChapterListPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getChapterList(final String url, Map<String, String> stringStringMap, final String bookId) {
        Subscription rxSubscription = bookApi.getChapterList(url, stringStringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookChapterList3>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e);
                if (mView != null) {
                    // A 404, known by its status code, retries against Constant.ErrorChapter,
                    // posting book_id, with the original url as the preferences key.
                    if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                        // bookId and url are Strings, so this calls the three-String overload,
                        // whose error path only reports; the fallback therefore never chains.
                        getChapterList(Constant.ErrorChapter, bookId, url);
                    } else {
                        mView.showError();
                    }
                }
            }

            @Override
            public void onNext(BookChapterList3 bookChapterList3) {
                // With no attached view nothing is shown or cached.
                if (bookChapterList3 != null && mView != null) {
                    mView.showChapterList(bookChapterList3);
                    ACache.get(ReaderApplication.getsInstance()).put(bookId, bookChapterList3);
                    SharedPreferencesUtil.getInstance().putString(url, GsonUtils.GsonToString(bookChapterList3));
                }
            }
        });

        addSubscrebe(rxSubscription);

    }

    @Override
    public void getChapterList(String url, final String bookId, final String key) {
        Map<String, String> body = new HashMap<>();
        body.put("book_id", bookId);
        Subscription rxSubscription = bookApi.getChapterList(url, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookChapterList3>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e);
                mView.showError();
            }

            @Override
            public void onNext(BookChapterList3 bookChapterList3) {
                if (bookChapterList3 != null && mView != null) {
                    mView.showChapterList(bookChapterList3);
                    // Unlike the first overload, nothing is put into ACache here.
                    SharedPreferencesUtil.getInstance().putString(key, GsonUtils.GsonToString(bookChapterList3));
                }
            }
        });
        addSubscrebe(rxSubscription);

    }


}
