/*
 * Requests the category list through BookApi.getClassify on the io scheduler and passes the
 * Classifybean result, or an error, to the view on the main thread.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Classifybean;
import com.book.reader.ui.contract.ClassifyContract;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyPresenter extends RxPresenter<ClassifyContract.View> implements ClassifyContract.Presenter<ClassifyContract.View> {


    private static final String TAG = "ClassifyPresenter";
    private BookApi bookApi;

    @Inject
    public ClassifyPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The url and query map go straight to getClassify; the method adds no parameters of its own.
     */
    @Override
    public void getClassify(String url, Map<String, String> quires) {


        addSubscrebe(bookApi.getClassify(url, quires)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Classifybean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, ends in showError if a view is
                        // attached, and is then logged.
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onNext(Classifybean registerList) {
                        // A null result or a missing view means nothing is shown and no error is
                        // raised.
                        if (registerList != null) {
                            if (mView != null) {
                                mView.showClassify(registerList);

                            }
                        }
                    }
                }));
    }
}
