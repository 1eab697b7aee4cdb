/*
 * Sends a change-password request through BookApi.getCode with the caller's url and parameter map.
 * The request runs off the main thread, and the Basebean reply or an error is reported to the view
 * on the main thread.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.ui.contract.ChagePasswordContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter extends RxPresenter<ChagePasswordContract.View> implements ChagePasswordContract.Presenter<ChagePasswordContract.View> {
    private static final String TAG = "RegisterPresenter";
    private BookApi bookApi;

    @Inject
    public ChangePasswordPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The url and map are passed on as they are; no field is checked here before the request goes
     * out.
     */
    @Override
    public void ChagePassword(String url, Map<String, String> quires) {
        addSubscrebe(bookApi.getCode(url, quires)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is null-checked in case none is attached when the request ends;
                        // the error is logged either way.
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onNext(Basebean registerList) {
                        // A null body is dropped: the view gets neither success nor error, so the
                        // screen keeps whatever state it had before.
                        if (registerList != null) {
                            if (mView != null) {
                                mView.showChagePasswordInfo(registerList);

                            }
                        }
                    }
                }));
    }



}
