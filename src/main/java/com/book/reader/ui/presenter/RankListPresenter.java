/*
 * Loads a ranking list, using a local cache keyed by type both to show data before the request
 * returns and as a fallback when the server answers 404. Only first-page loads (isLoadMore false)
 * read or write the cache; load-more requests use the network alone. Cache entries are JSON
 * strings converted with GsonUtils.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.RankListContract;
import com.book.reader.utils.GsonUtils;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListPresenter extends RxPresenter<RankListContract.View> implements RankListContract.Presenter<RankListContract.View> {
    private BookApi bookApi;

    @Inject
    public RankListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getRankData(String id,Map<String,String> params, String type, final boolean isLoadMore) {
        // On a first-page load cached data is shown at once and the request below still runs, so
        // the view can receive showRankData twice: once from the cache, then from the fresh
        // result.
        if(!TextUtils.isEmpty(CacheManager.getInstance().getBookRankData(type))&&!isLoadMore){
            mView.showRankData(GsonUtils.GsonToBean(CacheManager.getInstance().getBookRankData(type),ClassifySecondbean.class));
        }
        addSubscrebe(bookApi.getClassifySecond(id,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassifySecondbean>() {
                    @Override
                    public void onNext(ClassifySecondbean secondbean) {
                        if(secondbean!=null&&mView!=null){
                            mView.showRankData(secondbean);
                            // Only first-page results overwrite the cache, so a load-more page
                            // never replaces the stored first page.
                            if(!isLoadMore){
                                CacheManager.getInstance().saveBookRankData(type,GsonUtils.GsonToString(secondbean));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("--","--onError"+e.getMessage());
                        if(mView==null){
                            return;
                        }
                        // Failures map to showError codes: a 404 gives 404 when no cached first
                        // page can be used, and any other HTTP status or a non-HTTP error gives 0.
                        // For example, a 500 response yields showError(0) even if a cache entry
                        // exists.
                        if(e instanceof HttpException){
                            HttpException exception = (HttpException) e;
                            if(exception.code()==404&&mView!=null){
                                // on 404 fall back to the cached first page, if there is one
                                if(TextUtils.isEmpty(CacheManager.getInstance().getBookRankData(type))||isLoadMore){
                                    mView.showError(404);
                                }else{
                                    mView.showRankData(GsonUtils.GsonToBean(CacheManager.getInstance().getBookRankData(type),ClassifySecondbean.class));
                                }
                            }else{
                                mView.showError(0);
                            }
                        }else{
                            mView.showError(0);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
