/*
 * Runs three feedback requests for a view: the history list, the newest list, and sending a new
 * entry. The two list methods call the same BookApi.getFeedbackHistoryList endpoint and differ
 * only in which view method receives the FeedbackBean. Every request runs on the io scheduler and
 * reports on the main thread. All three error paths behave alike: they log the error, show a toast
 * for a JSON read error or for any error whose text contains "java.net", and then call showError
 * if a view is attached.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.bean.SendfeedbackSuccessBean;
import com.book.reader.ui.contract.FeedbackContract;
import com.book.reader.utils.ToastUtils;
import com.google.gson.JsonIOException;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View> implements FeedbackContract.Presenter<FeedbackContract.View> {
    /**
     * This tag is used for every onError log in the class.
     */
    private static final String TAG = "LoginPresenter";
    private BookApi bookApi;

    @Inject
    public FeedbackPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * isRefresh chooses between replacing the list and appending to it. It is final so that the
     * anonymous observer can read it when the response arrives.
     */
    @Override
    public void feedbackHistoryList(String url, Map<String, String> queries, final boolean isRefresh) {

        addSubscrebe(bookApi.getFeedbackHistoryList(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // Toasts are shown inside a try block so that a failure there cannot skip
                        // the showError call below.
                        try {
                            if (e instanceof JsonIOException) {
                                ToastUtils.showSingleLongToast("数据解析错误！");
                            }
                            // The match is on the throwable's text rather than its class, so any
                            // java.net exception, such as UnknownHostException, gives the network
                            // toast. Both checks are independent, so in principle both toasts can
                            // run.
                            if (e.toString().contains("java.net")) {//java.net.UnknownHostException
                                ToastUtils.showSingleLongToast("网络错误，请检查网络设置");
                            }
                        } catch (Exception e1) {
                            // toast failures are ignored
                        }
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(FeedbackBean registerList) {
                        if (registerList != null) {
                            if (mView != null) {
                                // Example: isRefresh true (a pull to refresh) goes to
                                // showFeedbackHistoryList. isRefresh false (the next page) goes to
                                // moreFeedbackHistoryList.
                                if (isRefresh) {
                                    mView.showFeedbackHistoryList(registerList);
                                } else {
                                    mView.moreFeedbackHistoryList(registerList);
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * This method uses the same endpoint as feedbackHistoryList, but without a refresh flag; its
     * result always goes to showFeedbackNewList.
     */
    @Override
    public void feedbackNewList(String url, Map<String, String> queries) {

        addSubscrebe(bookApi.getFeedbackHistoryList(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        try {
                            if (e instanceof JsonIOException) {
                                ToastUtils.showSingleLongToast("数据解析错误！");
                            }
                            if (e.toString().contains("java.net")) {//java.net.UnknownHostException
                                ToastUtils.showSingleLongToast("网络错误，请检查网络设置");
                            }
                        } catch (Exception e1) {
                            // toast failures are ignored
                        }
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(FeedbackBean feedbackBean) {
                        if (feedbackBean != null) {
                            if (mView != null) {
                                mView.showFeedbackNewList(feedbackBean);

                            }
                        }
                    }
                }));
    }


    /**
     * Posts a feedback entry through BookApi.sendfeedback. The parameter map carries the fields
     * exactly as the caller built them.
     */
    @Override
    public void sendfeedback(String url, Map<String, String> queries) {

        addSubscrebe(bookApi.sendfeedback(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendfeedbackSuccessBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        try {
                            if (e instanceof JsonIOException) {
                                ToastUtils.showSingleLongToast("数据解析错误！");
                            }
                            if (e.toString().contains("java.net")) {//java.net.UnknownHostException
                                ToastUtils.showSingleLongToast("网络错误，请检查网络设置");
                            }
                        } catch (Exception e1) {
                            // toast failures are ignored
                        }
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(SendfeedbackSuccessBean registerList) {
                        // Success is reported only when the reply body is non-null and a view is
                        // attached. Otherwise the view hears nothing, neither success nor error.
                        if (registerList != null) {
                            if (mView != null) {
                                mView.sendfeedbackSuccess(registerList);
                            }
                        }
                    }
                }));
    }

}
