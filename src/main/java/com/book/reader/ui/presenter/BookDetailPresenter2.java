/*
 * Loads a book's chapter list, detail and same-category recommendations through BookApi, and sends
 * bookshelf, scoring, search-count and hot requests. Each method builds one Observable, subscribes
 * on the io scheduler, handles results on the Android main thread and hands the subscription to
 * addSubscrebe. Successful chapter, detail and recommendation responses go to the view and are
 * also saved as Gson JSON through SharedPreferencesUtil or CacheManager, and chapter lists are
 * also kept in ACache. On a 404, the two-argument chapter-list call and the four-argument detail
 * call each fall back once to a URL from Constant through their other overload. The bookshelf,
 * search-count and hot calls ignore responses and only log failures.
 */
package com.book.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.Score;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍详情P类
 */

public class BookDetailPresenter2 extends RxPresenter<BookDetailContract2.View> implements BookDetailContract2.Presenter<BookDetailContract2.View> {
    private static final String TAG = "BookDetailPresenter2";
    /**
     * Set once by the injected constructor; every request method builds its Observable from it.
     */
    private BookApi bookApi;
    @Inject
    public BookDetailPresenter2(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Requests the chapter list at url with book_id as the only parameter. On success the list is
     * shown, kept in ACache under bookId and stored as JSON in SharedPreferencesUtil under key, so
     * the two cached copies can use different keys. The two-argument overload calls this as its
     * 404 fallback and passes its own url as key.
     */
    @Override
    public void getBookChapterList(String url, final String bookId, final String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        addSubscrebe(bookApi.getChapterList(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookChapterList3>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        mView.showError();
                    }

                    @Override
                    public void onNext(BookChapterList3 chapterList) {
                        // A null list or a null view skips the display and both cache writes, so
                        // nothing is stored without a view.
                        if (chapterList != null && mView != null) {
                            mView.showBookChapterList(chapterList);
                            ACache.get(ReaderApplication.getsInstance()).put(bookId, chapterList);
                            //保存章节列表数据
                            SharedPreferencesUtil.getInstance().putString(key, GsonUtils.GsonToString(chapterList));
                        }
                    }
                }));
    }
    /**
     * Requests the chapter list at url with an empty parameter map, so url alone has to identify
     * the book. bookId is used only as the ACache key and for the fallback, and the JSON copy is
     * stored under url itself.
     */
    @Override
    public void getBookChapterList(final String url, final String bookId) {

        HashMap<String, String> map = new HashMap<>();
        addSubscrebe(bookApi.getChapterList(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookChapterList3>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // Without a view the error is only logged and no fallback request is made.
                        if (mView != null) {
                            // Checks the status code of Retrofit's HttpException, so a 404 is
                            // retried whatever its reason phrase.
                            if (e instanceof HttpException && ((HttpException) e).code() == 404){
                                // Example: a 404 from url U requests Constant.ErrorChapter with
                                // book_id=bookId and key U, so the fallback list is saved under
                                // the same SharedPreferencesUtil key that a success from U would
                                // use. Errors there only call showError, so this fallback happens
                                // at most once per call.
                                getBookChapterList(Constant.ErrorChapter,bookId,url);
                            }else {
                                mView.showError();
                            }
                        }
                    }

                    @Override
                    public void onNext(BookChapterList3 chapterList) {
                        if (chapterList != null && mView != null) {
                            mView.showBookChapterList(chapterList);
                            ACache.get(ReaderApplication.getsInstance()).put(bookId, chapterList);
                            //保存章节列表数据
                            SharedPreferencesUtil.getInstance().putString(url, GsonUtils.GsonToString(chapterList));
                        }
                    }
                }));
    }

    /**
     * Requests the detail with a caller-built map; book_id is only the CacheManager key and the
     * fallback argument. On a 404 it calls the two-argument overload with
     * Constant.ErrorBookDetail, which builds a new map holding just book_id, so any other
     * parameters of the original map are not resent.
     */
    @Override
    public void getBookDetail(String url, Map<String, String> map, final String book_id) {
        addSubscrebe(bookApi.getBookDetail2(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetail2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the time of failure; onNext logs under the same tag, so both
                        // outcomes leave a timestamp.
                        LogUtils.i("lgh_book_time","onError == "+TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
                        if (e instanceof HttpException&&((HttpException) e).code()==404){
                            getBookDetail(Constant.ErrorBookDetail,book_id);
                        }else {
                            mView.showBookDetailError();
                            try {
                                // Only a JsonIOException whose message parses as a JSON object has
                                // that message read as a Basebean and its msg toasted. A parse
                                // failure here is swallowed by the catch, which leaves just the
                                // detail error already shown.
                                if (e instanceof JsonIOException && !TextUtils.isEmpty(e.getMessage()) && new JsonParser().parse(e.getMessage()).isJsonObject()) {
                                    ToastUtils.showSingleLongToast(GsonUtils.GsonToBean(e.getMessage(), Basebean.class).getMsg());
                                }
                            } catch (Exception e1) {

                            }
                        }
                    }

                    @Override
                    public void onNext(BookDetail2 bookDetail) {
                        LogUtils.i("lgh_book_time","onNext == "+ TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
                        LogUtils.i("data  = "+(bookDetail != null ? bookDetail.getData() : null));
                        if (bookDetail != null && mView != null) {
                            mView.showBookDetail(bookDetail);
                            // The whole response is saved as JSON under book_id only after the
                            // view has been given it.
                            CacheManager.getInstance().saveBookInfoData(book_id,GsonUtils.GsonToString(bookDetail));
                        }

                    }
                }));
    }
    /**
     * Requests the detail with book_id as the only parameter and is also the 404 target of the
     * four-argument overload. It has no further fallback: every error calls showBookDetailError,
     * tries the same JSON-message toast, and then calls showError when a view is present.
     */
    @Override
    public void getBookDetail(String url, final String book_id) {
        Map<String, String> map = new HashMap<>();
        map.put("book_id",book_id);
        addSubscrebe(bookApi.getBookDetail2(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetail2>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showBookDetailError();
                        try {
                            if (e instanceof JsonIOException && !TextUtils.isEmpty(e.getMessage()) && new JsonParser().parse(e.getMessage()).isJsonObject()) {
                                ToastUtils.showSingleLongToast(GsonUtils.GsonToBean(e.getMessage(), Basebean.class).getMsg());
                            }
                        }catch (Exception e1){

                        }
                        if (mView != null) {
                            mView.showError();
                        }
                        Log.e(TAG, "detail onError:3 " + e);
                    }

                    @Override
                    public void onNext(BookDetail2 bookDetail) {
                        if (bookDetail != null && mView != null) {
                            mView.showBookDetail(bookDetail);
                            CacheManager.getInstance().saveBookInfoData(book_id,GsonUtils.GsonToString(bookDetail));
                        }
                    }
                }));
    }

    /**
     * Loads same-category books and saves the response JSON under key through CacheManager. A 404
     * calls showRecommendBookListError; any other error calls showRecommendBookList with null, so
     * that method receives null for a failure.
     */
    @Override
    public void getRecommendBookList(String url, Map<String, String> map,final String key) {//三级分类书籍
        addSubscrebe(bookApi.getSameType(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeClassifyBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++"+e.toString());
                        if (e instanceof HttpException&&((HttpException) e).code()==404){
                            mView.showRecommendBookListError();
                        }else {
                            mView.showRecommendBookList(null);
                        }
                    }

                    @Override
                    public void onNext(ThreeClassifyBean recommendBooks) {
                        mView.showRecommendBookList(recommendBooks);
                        CacheManager.getInstance().saveBookClassifyData(key,GsonUtils.GsonToString(recommendBooks));
                    }
                }));
    }
    /**
     * Removes a book from the shelf without reporting back: the response is ignored and a failure
     * is only logged, so the view never learns the outcome.
     */
    @Override
    public void deleteBoookShelf(String url, Map<String, String> map) {//删除书架
        addSubscrebe(bookApi.deleteBoookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++"+e.toString());
                    }

                    @Override
                    public void onNext(Basebean basebean) {

                    }
                }));
    }
    /**
     * Adds a book to the shelf with the same handling as deleteBoookShelf: the response is ignored
     * and a failure is only logged.
     */
    @Override
    public void addToBookShelf(String url, Map<String, String> map) {//加入书架
        addSubscrebe(bookApi.addToBookShelf(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++"+e.toString());
                    }

                    @Override
                    public void onNext(Basebean basebean) {

                    }
                }));
    }
    /**
     * Submits a score. Example: a response with code 1 shows a success toast and passes the Score
     * to showScoreResult; code 0 toasts the server's msg and calls showError, as a failed request
     * also does. A null response or a null view does nothing.
     */
    @Override
    public void bookScore(String url, Map<String, String> map) {//评分
        addSubscrebe(bookApi.bookScore(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Score>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.e("+++"+e.toString());
                    }

                    @Override
                    public void onNext(Score score) {

                        if (score!=null&&mView!=null){
                            if (score.getCode()==1){
                                ToastUtils.showSingleToast("评分成功");
                                mView.showScoreResult(score);
                            }else {
                                ToastUtils.showSingleToast(score.getMsg());
                                mView.showError();
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the request and discards the response; only a failure is logged.
     */
    @Override
    public void bookSearchNum(String url, Map<String, String> map) {
        addSubscrebe(bookApi.bookSearchNum(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++"+e.toString());
                    }

                    @Override
                    public void onNext(Basebean score) {

                    }
                }));
    }

    /**
     * Same handling as bookSearchNum: the response is discarded and a failure is only logged.
     */
    @Override
    public void BookHot(String url, Map<String, String> map) {
        addSubscrebe(bookApi.BookHot(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("+++"+e.toString());
                    }

                    @Override
                    public void onNext(Basebean score) {

                    }
                }));
    }
}
