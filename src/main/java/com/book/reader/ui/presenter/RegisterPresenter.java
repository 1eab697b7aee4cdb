/*
 * Handles two independent requests for a registration screen: register passes back a UserInfo, and
 * getCode passes back a Basebean. Both send the path and parameter map the caller gives, run on an
 * IO thread, deliver on the Android main thread and hand their subscription to addSubscrebe from
 * RxPresenter. Neither depends on the other, so the view chooses the call order.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;
import com.book.reader.ui.contract.RegisterContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter<RegisterContract.View> {

    private static final String TAG = "RegisterPresenter";
    private BookApi bookApi;


    @Inject
    public RegisterPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void register(String path, Map<String, String> params) {
        addSubscrebe(bookApi.register(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // A null response body is ignored without a view call, so the screen gets neither
                // success nor error in that case.
                if (userInfo != null && mView != null) {
                    mView.showRegisterInfo(userInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.showError();
                }
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void getCode(String path, Map<String, String> params) {
        addSubscrebe(bookApi.getCode(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
            @Override
            public void onNext(Basebean basebean) {
                if (basebean != null && mView != null) {
                    mView.showCode(basebean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view is told before logging, and it learns only that something failed, not
                // what.
                if (mView != null) {
                    mView.showError();
                }
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
