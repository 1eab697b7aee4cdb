/*
 * Sends a login request through BookApi.login on the io scheduler and gives the UserInfo reply to
 * the view on the main thread. On failure it tries to turn the error into a toast the user can
 * read, and then always calls showError if a view is attached. For a JSON read error, the
 * exception message is treated as a JSON body whose getMsg() text is shown. For an error whose
 * text contains "java.net", a fixed network toast is shown.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;
import com.book.reader.ui.contract.LoginContract;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {
    private static final String TAG = "LoginPresenter";
    private BookApi bookApi;

    @Inject
    public LoginPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void login(String url, Map<String, String> queries) {

        addSubscrebe(bookApi.login(url, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        try {
                            // A JsonIOException's message is read as a server reply. Example: a
                            // message that parses to a JSON object is mapped to Basebean, and its
                            // getMsg() value is toasted. A message that is not a JSON object gives
                            // no toast from this branch, either because the isJsonObject check is
                            // false or because the parse throws into the catch below.
                            if (e instanceof JsonIOException) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    JsonParser parser = new JsonParser();
                                    if (parser.parse(e.getMessage()).isJsonObject()) {
                                        ToastUtils.showSingleLongToast(GsonUtils.GsonToBean(e.getMessage(), Basebean.class).getMsg());
                                    }
                                }
                            }
                            // This check is separate from the one above and matches on the error's
                            // text, so it covers any java.net exception type.
                            if (e.toString().contains("java.net")) {//java.net.UnknownHostException
                                ToastUtils.showSingleLongToast("网络错误，请检查网络设置");
                            }
                        } catch (Exception e1) {
                            // toast and parse failures are ignored
                        }
                        // The view is put into its error state after any toast, whether or not a
                        // toast was shown.
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(UserInfo registerList) {
                        // The view only gets a login result when the reply is non-null and a view
                        // is attached.
                        if (registerList != null) {
                            if (mView != null) {
                                mView.showLoginInfo(registerList);

                            }
                        }
                    }
                }));
    }
}
