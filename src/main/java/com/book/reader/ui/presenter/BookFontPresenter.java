/*
 * Fetches the list of reading fonts and downloads one font file through BookApi, subscribing on
 * the io scheduler and handling results on the Android main thread. The font list goes straight to
 * the view, while a downloaded font is saved by CacheManager under its URL before the view is told
 * through showTypeFace. A failed request calls showError when a view is present.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookFontContract;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读字体列表
 *
 */
public class BookFontPresenter extends RxPresenter<BookFontContract.View> implements BookFontContract.Presenter<BookFontContract.View> {
    private static final String TAG = "BookFontPresenter";
    /**
     * Set by the injected constructor and used by both request methods.
     */
    private BookApi mBookApi;
    @Inject
    public BookFontPresenter(BookApi bookApi) {
        mBookApi = bookApi;
    }

    /**
     * Passes url and the caller's map to BookApi unchanged; a null list or a null view is ignored.
     */
    @Override
    public void getFontList(String url, Map<String, String> map) {
        addSubscrebe(mBookApi.getFontList(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookFontList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookFontList BookFontList) {
                        if (BookFontList != null && mView != null) {
                            mView.showFontList(BookFontList);
                        }
                    }
                }));
    }

    /**
     * url is both the download address and the key the font bytes are saved under, so the same
     * string identifies the saved file.
     */
    @Override
    public void downloadTypeFace(final String url) {
        addSubscrebe(mBookApi.downloadTypeFace(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // With no body or no view the body is never read, so nothing is saved and
                        // showTypeFace is not called.
                        if (responseBody != null && mView != null) {
                            try {
                                // bytes() reads the whole body into memory. An IOException is
                                // reported as an error, and showTypeFace is skipped.
                                CacheManager.getInstance().saveTypeFaceFile(url,responseBody.bytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                                mView.showError();
                                return;
                            }
                            mView.showTypeFace();
                        }
                    }
                }));
    }
}
