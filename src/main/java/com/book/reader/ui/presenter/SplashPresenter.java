/*
 * Runs the startup requests for a splash screen: an ad token, an API description and the user
 * configuration, each reported to the attached view. getAppToken builds its own short-timeout
 * client instead of using the injected BookApi, while getApi and getConfiguration use the injected
 * one. getApi also stores its result as JSON through CacheManager. A static helper, getEncoding,
 * tries charset pairs to find one under which a string survives a round trip.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.db.ADTokenData;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.SplashContract;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.UserUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter<SplashContract.View> {
    private static final String TAG = "SplashPresenter";
    private BookApi bookApi;

    @Inject
    public SplashPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getAppToken() {
        // A new logging interceptor and client are made on every getAppToken call, with body-level
        // logging set before the interceptor is added.
        LoggingInterceptor logInterceptor = new LoggingInterceptor(new Logger());
        logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // dedicated client with short timeouts so the splash screen is not held up
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl()
                )
                .addInterceptor(logInterceptor);
        // Only the ad request uses this client and its two-second limits with no retry on
        // connection failure; the injected bookApi keeps its own settings.
        BookApi bookSourceRetrofitNetnew = new BookApi(builder.build());

        addSubscrebe(bookSourceRetrofitNetnew.getAdver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ADTokenData>() {

                    @Override
                    public void onNext(ADTokenData data) {
                        if (data != null && mView != null) {
                            mView.showAppToken(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view receives null as the token, while a null success body
                        // produces no call at all.
                        mView.showAppToken(null);
                        Log.e(TAG, "splash onError: " + e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    @Override
    public void getApi() {
        addSubscrebe(bookApi.getApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBean>() {
            @Override
            public void onNext(ApiBean apiBean) {
                if (apiBean != null && mView != null) {
                    mView.showApi(apiBean);
                    String json = new Gson().toJson(apiBean);
                    LogUtils.i("json", "json = " + json);
                    // The stored value is the same Gson serialization of ApiBean that was just
                    // logged.
                    CacheManager.getInstance().saveOpenAppFile(json);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "onError: " + e);
                mView.showError();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void getConfiguration() {
        Map<String, String> params = new HashMap<>();
        // Same request as MainActivityPresenter2.getConfiguration: a single userid parameter from
        // UserUtils.
        params.put("userid", UserUtils.getUserId());
        addSubscrebe(bookApi.getConfiguration(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConfigurationBean>() {

                    @Override
                    public void onNext(ConfigurationBean bean) {
                        if (bean != null && mView != null) {
                            mView.getConfigurationSuccess(bean);
                            String json = new Gson().toJson(bean);
                            LogUtils.i("json", "json = " + json);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError: " + e);
                        mView.showError();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }


    // returns the first charset whose bytes decode back to the same string, or "not"
    public static String getEncoding(String str) {
        // The list is used in order for both the encoding and the decoding charset, so earlier
        // entries win; with 8 names up to 64 pairs are tried.
        String encode[] = new String[]{"UTF-8",
                "ISO-8859-1",
                "GB2312",
                "GBK",
                "GB18030",
                "Big5",
                "Unicode",
                "ASCII"};
        for (int i = 0; i < encode.length; i++) {
            for (int j = 0; j < encode.length; j++) {
                try {
                    LogUtils.i("--", "--encode:" + new String(str.getBytes(encode[i]), encode[j]));
                    // Example: for "abc", encoding and decoding with UTF-8 give the same string at
                    // i=0, j=0, so "UTF-8" is returned on the first check. The result names the
                    // charset used for getBytes, not the one used to decode.
                    if (str.equals(new String(str.getBytes(encode[i]), encode[j]))) {
                        return encode[i];
                    }
                } catch (Exception e) {
                    // An unsupported charset name throws and is only logged, so that pair is
                    // skipped; a null str fails here on every pair and ends in "not".
                    LogUtils.i("--", "--ex" + e);
                }
            }
        }
        // Reached only when no pair round-trips; callers get the literal "not" rather than null.
        return "not";
    }
}
