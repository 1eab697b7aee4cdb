/*
 * Presenter for the reading screen that fetches a book's chapter list and chapter text and hands
 * the results to the bound view. Each request is an Rx chain that runs on an io thread, delivers
 * on the main thread and is registered through addSubscrebe from the base presenter; every
 * callback checks mView for null because the view may be detached. Chapter lists are cached as
 * JSON in SharedPreferences, and a 404 on the first list request falls back to a second request at
 * Constant.ErrorChapter. Chapter text is first fetched as a static .txt file by
 * getChapterRead2Retry, and a 404 there falls back to getChapterList, which asks the chapter info
 * endpoint. Both paths decrypt base64 AES content and record reading state through CacheManager.
 */
package com.book.reader.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;
import com.book.reader.base.Constant;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterInfoBean;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.BookReadContract3;
import com.book.reader.utils.EncryptUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookReadPresenter3 extends RxPresenter<BookReadContract3.View> implements BookReadContract3.Presenter<BookReadContract3.View> {

    private static final String TAG = "BookReadPresenter3";
    private BookApi bookApi;
    private Context mContext;

    @Inject
    public BookReadPresenter3(Context mContext, BookApi bookApi) {
        this.mContext = mContext;
        this.bookApi = bookApi;
    }

    /**
     * Requests the list at url with no parameters; book_id is not sent here and is kept only for
     * the 404 fallback. On success the list is shown and cached as JSON using url itself as the
     * SharedPreferences key.
     */
    @Override
    public void getBookChapterList(final String url, final String book_id) {

            Map<String, String> params = new HashMap<>();
            addSubscrebe(bookApi.getChapterList(url, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookChapterList3>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: " + e );
                            if (null != mView)
                            {
                                // Only a 404, known by its status code, takes the fallback; any
                                // other error shows the generic error.
                                if (e instanceof HttpException && ((HttpException) e).code() == 404)
                                {
                                    // 目录请求错误,再次请求目录
                                    mView.showBookChapterError();
                                    // The fallback posts book_id to Constant.ErrorChapter and
                                    // passes the original url as the cache key, so a list from the
                                    // fallback is stored under the same key a direct hit would
                                    // use.
                                    getBookChapterList(Constant.ErrorChapter, book_id, url);

                                }else
                                mView.showError();

                            }
                        }

                        @Override
                        public void onNext(BookChapterList3 bookChapterList) {
                            LogUtils.i("lgh_read_time", "onNext == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
                            if (bookChapterList != null)
                                if (null != mView) {
                                    mView.showBookChapterList(bookChapterList);
                                    // The cache write sits inside the mView check, so nothing is
                                    // cached when the view has already detached.
                                    SharedPreferencesUtil.getInstance().putString(url, GsonUtils.GsonToString(bookChapterList));
                                }

                        }
                    }));
    }

    /**
     * Fallback variant that sends book_id to url and caches under key instead of url. Every error
     * here, 404 included, goes straight to showError, so the fallback never starts another
     * request.
     */
    @Override
    public void getBookChapterList(String url,String book_id,String key) {
        Map<String, String> params = new HashMap<>();
            params.put("book_id", book_id);
        addSubscrebe(bookApi.getChapterList(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookChapterList3>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e );
                        if (null != mView) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BookChapterList3 bookChapterList) {
                            if (bookChapterList != null)
                                if (null != mView) {
                                    mView.showBookChapterList(bookChapterList);

                                    SharedPreferencesUtil.getInstance().putString(key, GsonUtils.GsonToString(bookChapterList));

                                }

                    }
                }));
    }

    /**
     * Fetches a single chapter from Constant.ErrorChapterInfo by book_id and chapter id. Code 1 or
     * 200 counts as success, and 400 tells the view the chapter is missing through netError; any
     * other code ends with no view callback at all.
     */
    @Override
    public void getChapterList(String book_id, int mChapterId) {

        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("id", String.valueOf(mChapterId));
        addSubscrebe(bookApi.getChapterInfo(Constant.ErrorChapterInfo, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChapterInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("--" + "onError" + e.getMessage());
                        if (null != mView) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(ChapterInfoBean chapterInfoBean) {
                        Log.i("url_url","string = "+chapterInfoBean.getData());
                        if (chapterInfoBean.getCode() == 1||chapterInfoBean.getCode()==200) {
                            // Decrypts the data field with a fixed key; unlike the retry path, the
                            // text is not trimmed.
                            final String desString = EncryptUtils.decryptBase64AES(chapterInfoBean.getData(), "AES_KEY_16_BYTES");
                            final ChapterRead mChapterRead = new ChapterRead();
                            Log.i("url_url","desString = "+desString);

                            mChapterRead.chapter = new ChapterRead.Chapter(
                                     chapterInfoBean.getChapter_name(),
                                     desString,
                                     chapterInfoBean.getId(),
                                    true
                            );

                            if (null != mView) {
                                // The view gets the requested mChapterId, not the id returned in
                                // the response.
                                mView.showChapterReadRetry(mChapterRead.chapter,mChapterId);
                            }
                            // Reading state is saved even when no view is attached; this path
                            // writes no chapter file, unlike getChapterRead2Retry.
                            CacheManager.getInstance().saveBookContentState(book_id, String.valueOf(mChapterId), "0", chapterInfoBean.getChapter_name());
                        } else if (chapterInfoBean.getCode() == 400) {
                            //章节不存在
                            if (null != mView) {
                                mView.netError(mChapterId);
                            }
                        }
                    }
                }));
    }

    /**
     * Builds its own OkHttpClient and BookApi on every call instead of using the injected bookApi,
     * adding header and cookie handling and body-level logging.
     */
    @Override
    public void getChapterRead2Retry(final String book_id, final int mChapterId) {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        LoggingInterceptor logging = new LoggingInterceptor(new Logger());

        logging.setLevel(LoggingInterceptor.Level.BODY);
        // The second connectTimeout call replaces the first, so both connect and read time out
        // after 6 seconds.
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(6000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl())
                .addInterceptor(logging);

        // Example: book_id "12345" and chapter 7 give Constant.Book_Content + mod1000("12345") +
        // "/12345/7.txt", which getNewContentUrl then rewrites using book_id.
        String auxUrl = StringUtils.getNewContentUrl(Constant.Book_Content+StringUtils.mod1000(book_id) + "/" + book_id + "/" + mChapterId + ".txt", book_id);

        BookApi   retrofit = new BookApi(httpClientBuilder.build());

        addSubscrebe(retrofit.getChapterRead2(auxUrl, new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                        // A 404 falls back to the info endpoint through getChapterList, which does
                        // its own view checks; every other error reports netError for this
                        // chapter.
                        if (e instanceof HttpException&&((HttpException) e).code()==404)
                        {
                            getChapterList(book_id,mChapterId);

                        }else if (null != mView)
                        {
                            mView.netError(mChapterId);
                        }

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.i("lgh_read_time", "onNext s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));

                        // The body is parsed straight into ChapterInfoBean; its code field is not
                        // checked here, unlike in getChapterList.
                        ChapterInfoBean chapterInfo = new Gson().fromJson(s, ChapterInfoBean.class);

                        Log.i("url_url","string = "+chapterInfo.getChapter_name());

                        String sDecode = chapterInfo.getData();
                        LogUtils.i("lgh_read_time", "解码开始 s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
                        String desString = EncryptUtils.decryptBase64AES(sDecode, "AES_KEY_16_BYTES");
                        LogUtils.i("lgh_read_time", "解码完成 s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));

                        final ChapterRead mChapterRead = new ChapterRead();
                        mChapterRead.chapter = new ChapterRead.Chapter(
                                chapterInfo.getChapter_name(),
                                desString.trim(),
                                chapterInfo.getId(),
                                true
                        );


                        // The chapter file is written on a separate thread so file I/O does not
                        // block the main thread; the view is updated without waiting for the
                        // write.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //缓存到本地文件
                                if (mChapterRead.chapter !=
                                        null && mChapterRead.chapter.hasContent) {
                                    CacheManager.getInstance().saveChapterFile(
                                            book_id, mChapterId, mChapterRead.chapter);
                                }
                            }
                        }).start();

                        if (null != mView) {
                            mView.showChapterReadRetry(mChapterRead.chapter,mChapterId);
                        }
                        CacheManager.getInstance().saveBookContentState(book_id, String.valueOf(mChapterId), "0", chapterInfo.getChapter_name());
                    }
                }));
    }

    /**
     * The chapter number is read from stringMap before any request; Integer.valueOf throws
     * NumberFormatException at once if "chapter" is missing or not numeric.
     */
    @Override
    public void feedBackProblem(String url, final Map<String, String> stringMap) {
    final    int     chapter = Integer.valueOf(stringMap.get("chapter"));

        addSubscrebe(bookApi.feedBackProblem(url, stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are only logged; the view is not told.
                        LogUtils.e("+++" + e.toString());
                    }

                    @Override
                    public void onNext(Basebean basebean) {

                        // Success needs code 1 and an attached view. A code-1 reply that arrives
                        // with no view falls into the else branch and may show the server message
                        // as a toast.
                        if (null != basebean && basebean.getCode() == 1 && null != mView) {

                            mView.showFeedBackProblem(chapter);

                        } else {

                            if (null != basebean && !TextUtils.isEmpty(basebean.getMsg())) {


                                ToastUtils.showSingleToast(basebean.getMsg());
                            }

                        }
                    }
                }));
    }

    /**
     * Sends the request and ignores the response; errors are only logged.
     */
    @Override
    public void toRead(String url, Map<String, String> stringMap) {

        addSubscrebe(bookApi.gettoRead(url, stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecommendBook>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.e("+++" + e.toString());
                    }

                    @Override
                    public void onNext(RecommendBook bean) {

                    }
                }));


    }


    /**
     * Maps each DataBean to a Chapters entry with its name as title and its chapter id as id,
     * keeping the order. An empty input gives an empty list, and a null input throws
     * NullPointerException.
     */
    public List<BookMixAToc.mixToc.Chapters> translate2ListChapter(List<BookChapterList3.DataBean> chapters) {

        List<BookMixAToc.mixToc.Chapters> chapterslist = new ArrayList<>();

        for (int i = 0; i < chapters.size(); i++) {

            BookMixAToc.mixToc.Chapters chapters1 = new BookMixAToc.mixToc.Chapters();
            chapters1.title = chapters.get(i).getChapter_name();
            chapters1.id = chapters.get(i).getChapter_id();

            chapterslist.add(chapters1);
        }

        return chapterslist;
    }


}
