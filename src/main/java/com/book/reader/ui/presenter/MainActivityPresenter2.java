/*
 * Requests the configuration for the current user and passes the result to the attached view. The
 * request runs on an RxJava IO thread, its callbacks arrive on the Android main thread, and the
 * subscription is handed to addSubscrebe from RxPresenter. BookApi comes in through the injected
 * constructor.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.ui.contract.MainContract2;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.UserUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter2 extends RxPresenter<MainContract2.View> implements MainContract2.Presenter<MainContract2.View> {
    private BookApi bookApi;

    @Inject
    public MainActivityPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getConfiguration() {
        // The only request parameter is userid, read from UserUtils.getUserId() at the moment of
        // the call.
        Map<String, String> params = new HashMap<>();
        params.put("userid",UserUtils.getUserId());
        addSubscrebe(bookApi.getConfiguration(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConfigurationBean>() {
            @Override
            public void onNext(ConfigurationBean bookSource) {
                // A null body or a null mView drops the result with no view call; only a non-null
                // bean reaches the view and is then serialized with Gson for the log.
                if(bookSource!=null&&mView!=null){
                    mView.getConfigurationSuccess(bookSource);
                    String json = new Gson().toJson(bookSource);
                    LogUtils.i("json","json = "+json);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError: " + e);
                // Any failure, network or parsing, ends in showError with no detail passed on.
                mView.showError();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
