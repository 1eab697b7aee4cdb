/*
 * Loads a second-level category page through BookApi.getClassifySecond and hands the result to the
 * view on the main thread. An empty url stops the call before any request is made. Any error that
 * reaches the subscriber ends in showError, and a null result is ignored.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.ui.contract.ClassifySecondContract;
import com.book.reader.utils.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifySecondPresenter extends RxPresenter<ClassifySecondContract.View> implements ClassifySecondContract.Presenter<ClassifySecondContract.View> {

    private BookApi bookApi;

    @Inject
    public ClassifySecondPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The url selects the second-level page, and the queries are forwarded unchanged with it.
     */
    @Override
    public void getClassifySecond(String url, Map<String, String> queries) {
        // An empty or null url returns at once: no request, no subscription and no view callback
        // follow, so the view does not get an error state either.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        addSubscrebe(bookApi.getClassifySecond(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassifySecondbean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Only the throwable's message is logged here, not its type.
                                   LogUtils.i("--onError" + e.getMessage());
                                   if ("HTTP 404 Not Found".equals(e.getMessage())) {

                                   }
                                   // Whatever the message is, every error ends in showError when a
                                   // view is attached.
                                   if (mView != null) {
                                       mView.showError();
                                   }
                               }

                               @Override
                               public void onNext(ClassifySecondbean classifySecondbean) {
                                   // Both the result and the view must be non-null before
                                   // showClassifySecond runs.
                                   if (classifySecondbean != null) {
                                       if (mView != null) {
                                           mView.showClassifySecond(classifySecondbean);
                                       }
                                   }
                               }
                           }

                ));
    }
}
