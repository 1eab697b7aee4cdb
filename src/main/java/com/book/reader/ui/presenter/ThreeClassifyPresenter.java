/*
 * Fetches the third-level classification list for a gender through BookApi on an IO thread and
 * delivers it to the attached view on the main thread. Successful first-page results are shown and
 * also saved to CacheManager as JSON under the major key. A 404 on a first-page request shows that
 * cached JSON instead, if any. Every other failure reaches the view as an error code. The
 * subscription is passed to addSubscrebe from RxPresenter.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.ThreeClassifyContract;
import com.book.reader.utils.GsonUtils;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreeClassifyPresenter extends RxPresenter<ThreeClassifyContract.View> implements ThreeClassifyContract.Presenter<ThreeClassifyContract.View> {

    private BookApi bookApi;

    @Inject
    public ThreeClassifyPresenter(BookApi bookApi) {
        super();
        this.bookApi = bookApi;
    }

    /**
     * gender selects what the API returns, while major is used only as the cache key. When
     * isLoadMore is true, the result is never cached and a 404 never falls back to the cache.
     */
    @Override
    public void getThreeClassifyData(String gender, final String major, final boolean isLoadMore) {
        Observable<ThreeClassifyBean> threeClassify = bookApi.getThreeClassify(gender);
        addSubscrebe(threeClassify
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                //订阅
                .subscribe(new Observer<ThreeClassifyBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        Log.i("--", "--onError" + e.getMessage());
                        // When mView is null, every branch is skipped, so the error is only
                        // logged.
                        if (mView != null) {
                            if (e instanceof HttpException) {
                                HttpException ex = (HttpException) e;
                                // With a 404, isLoadMore false and a non-empty cache, the view
                                // gets the cached bean. If isLoadMore is true or the cache is
                                // empty, it gets showError(404). Other HTTP codes and non-HTTP
                                // errors both become showError(0).
                                if (ex.code() == 404 ) {
                                    // Fall back to the cached classify data on the first page
                                    String cacheData = CacheManager.getInstance().getBookClassifyData(major);
                                    if(!TextUtils.isEmpty(cacheData) && !isLoadMore){
                                        mView.showThreeClassifyData(GsonUtils.GsonToBean(CacheManager.getInstance().getBookClassifyData(major), ThreeClassifyBean.class));
                                    }else {
                                        mView.showError(404);
                                    }
                                }else {
                                    mView.showError(0);
                                }
                            } else {
                                mView.showError(0);
                            }
                        }
                    }

                    @Override
                    public void onNext(ThreeClassifyBean threeClassifyBean) {
                        //数据处理以及分发
                        if (threeClassifyBean != null && mView != null) {
                            mView.showThreeClassifyData(threeClassifyBean);
                            // Only first-page data is saved, so the cached copy matches what the
                            // 404 fallback shows for a first-page request.
                            if (!isLoadMore){
                                CacheManager.getInstance().saveBookClassifyData(major,
                                        GsonUtils.GsonToString(threeClassifyBean));
                            }
                        }
                    }
                }));
    }
}
