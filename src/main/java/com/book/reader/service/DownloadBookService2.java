/*
 * Runs a background service that downloads and caches whole books chapter by chapter, driven by
 * EventBus messages. Callers enqueue a book with post(DownloadQueue), and addToDownloadQueue, on
 * the main thread, drops duplicate book ids and, when idle, starts a worker thread that loads the
 * chapter list for the queue head and hands it to a BookDownloadTask. The task walks the chapter
 * range, skips chapters CacheManager already holds, and fetches the rest one at a time with
 * download(), retrying with downloadFromBackup() on a 404. When the task ends it removes its queue
 * entry, clears isBusy and posts a fresh DownloadQueue(), which re-enters addToDownloadQueue to
 * start the next book. Progress and status go out as DownloadProgress and DownloadMessage events,
 * and every request joins one CompositeSubscription that onDestroy unsubscribes.
 */
package com.book.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.api.BookApi;
import com.book.reader.api.support.Logger;
import com.book.reader.api.support.LoggingInterceptor;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterInfoBean;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.HtmlRegex;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.manager.CacheManager;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.EncryptUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.mozilla.universalchardet.UniversalDetector;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 用于批量下载的网络服务
 */
public class DownloadBookService2 extends Service {

    /**
     * Static queue shared by every service instance and the worker; the entry at index 0 is the
     * book being processed, and it is removed when its task finishes or its chapter list cannot be
     * loaded.
     */
    public static List<DownloadQueue> downloadQueues = new ArrayList<>();

    /**
     * Keeps at most one worker running: set before the worker thread starts and cleared only after
     * the current book is done or has failed.
     */
    public boolean isBusy = false;
    /**
     * Static cancel flag: the task checks it before each chapter, and after each book it decides
     * between chaining to the next book and clearing the queue, then is reset to false.
     */
    public static boolean canceled = false;
    public BookApi bookApi;
    /**
     * Written by the getBookMixAToc callbacks and read by the worker thread right after, to become
     * the queue head's chapter list.
     */
    List<BookMixAToc.mixToc.Chapters> chapterList;
    /**
     * Source of the zj_neirong, neirong_xiaye, neirong_links, neirong_zhao and neirong_ti patterns
     * used by regularContent and regularUrl.
     */
    HtmlRegex regex;


    /**
     * Returns null, so the service cannot be bound; all communication goes through EventBus
     * events.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets addToDownloadQueue receive posted DownloadQueue events;
        // without it post(DownloadQueue) reaches nothing.
        EventBus.getDefault().register(this);
        LoggingInterceptor interceptor = new LoggingInterceptor(
                new Logger());
        interceptor.setLevel(LoggingInterceptor.Level.BODY);
        bookApi = ReaderApplication.getsInstance().getAppComponent().getReaderApi();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first makes any download wait loop still polling see isUnsubscribed() and
        // return -1 instead of waiting forever.
        unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    // 放入队列
    public static void post(DownloadQueue downloadQueue) {
        LogUtils.i("lgh_down", "post");
        EventBus.getDefault().post(downloadQueue);
    }

    // 下载进度反馈
    public void post(DownloadProgress downloadProgress) {
        EventBus.getDefault().post(downloadProgress);
    }

    // 下载状态反馈
    private void post(DownloadMessage downloadMessage) {
        EventBus.getDefault().post(downloadMessage);
    }

    //下载队列
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(final DownloadQueue downloadQueue) {
        LogUtils.d("addToDownloadQueue:" + downloadQueue.bookId + "," + downloadQueue.countChapters);
        boolean isExists = false;
        if (!TextUtils.isEmpty(downloadQueue.bookId)) {

            // Duplicates are detected by bookId only; a second request for a book already queued
            // or downloading is refused with a message, even if its chapter range differs.
            for (int i = 0; i < downloadQueues.size(); i++) {
                if (downloadQueues.get(i).bookId.equals(downloadQueue.bookId)) {
                    isExists = true;
                    LogUtils.e("addToDownloadQueue:exists");
                    break;
                }
            }
            if (isExists) {
                post(new DownloadMessage(downloadQueue.bookId, "当前缓存任务已存在", false));
                return;
            } else {
                downloadQueues.add(downloadQueue);
                LogUtils.i("lgh_down", "addToDownloadQueue");
                LogUtils.e("addToDownloadQueue:" + downloadQueue.bookId);
                post(new DownloadMessage(downloadQueue.bookId, "成功加入缓存队列", false));
            }
        }
        // Starts a worker only when nothing is running; otherwise the new entry waits until the
        // running task chains to it.
        if (downloadQueues.size() > 0 && !isBusy) {
            isBusy = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // 获取章节列表
                    isBusy = true;
                    // Status codes: 1 list loaded, 2 HTTP 404, 0 other error, -1 no result
                    // reported yet.
                    int getListSuccess = getBookMixAToc(downloadQueues.get(0).bookId);
                    LogUtils.i("lgh_down", "getChapterListSuccess  = " + getListSuccess);
                    // A 404 on the primary chapter list retries once against the backup endpoint;
                    // any other status skips the retry.
                    if (getListSuccess == 2) {
                        getListSuccess = getBookMixAToc2(downloadQueues.get(0).bookId);
                    }
                    LogUtils.i("lgh_down", "getChapterListSuccess  = " + getListSuccess);
                    if (getListSuccess == 1) {
                        // 加入下载列表
                        downloadQueues.get(0).list = chapterList;
                        // An end of 0 means the whole book, so for a 120-chapter list the range
                        // becomes start..120.
                        if (downloadQueues.get(0).end == 0) {
                            downloadQueues.get(0).end = chapterList.size();
                        }
                        LogUtils.i("lgh_down",
                                "开始下载1  =" + chapterList.size());
                        downloadBook(downloadQueues.get(0));
                    } else {
                        // On failure the head is dropped and the chain continues with a fresh
                        // event, unless cancel() was called, in which case every remaining queued
                        // book is discarded.
                        downloadQueues.remove(0);
                        isBusy = false;
                        if (!canceled) {
                            post(new DownloadQueue());
                        }else {
                            downloadQueues.clear();
                        }
                        canceled = false;
                    }
                }
            }.start();
        }
    }

    /**
     * Copies the queue's range and chapter list into a new task and runs it on the shared thread
     * pool, so it does not queue behind other serial AsyncTasks.
     */
    public synchronized void downloadBook(DownloadQueue downloadQueue) {
        BookDownloadTask downloadTask = new BookDownloadTask(this);
        downloadTask.downloadQueue = downloadQueue;
        downloadTask.list = downloadQueue.list;
        LogUtils.i("lgh_down",
                "开始下载2  =" + downloadTask.list.size());
        downloadTask.bookId = downloadQueue.bookId;
        downloadTask.start = downloadQueue.start;
        downloadTask.end = downloadQueue.end;
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private int download(String bookId, String url, String title, int j, int ch) {
        final int[] result = {-1};
        Log.i("--", "--return");

        return result[0];
    }

    /**
     * Blocks the calling thread until the request reports back or the requests are unsubscribed,
     * in which case it returns -1. Callbacks are observed on the main
     * thread, so this must run on a background thread; on the main thread the wait loop would
     * never see a result. The chapter is saved under its numeric id ch, while j and size only feed
     * the progress text.
     */
    private int download(String bookId, String url, String title, int j, int ch, String mixToc, int size) {
        // Result codes: -1 pending, 1 saved, 2 HTTP 404, 0 any other error.
        final int[] result = {-1};

        Log.i("--", "--开始");
        final int[] finish = {0};
        // Lock the onNext callback notifies so the wait loop below wakes early instead of sleeping
        // out its 350 ms slice.
        Object obj = new Object();

        Map<String, String> params = new HashMap<>();

        // Schedulers.immediate() subscribes on the calling thread, while callbacks are delivered
        // on the main thread and complete result[] there.
        addSubscrebe(bookApi.getChapterRead2(url, params)
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        result[0] = 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 404 时返回 2，由调用方改用备用接口
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            result[0] = 2;
                            LogUtils.i("lgh_chapter", "result[0]  = " + result[0]);
                        } else {
                            result[0] = 0;
                        }

                    }

                    @Override
                    public void onNext(String s) {
                        finish[0]++;
                        // The response is JSON for ChapterInfoBean, whose data field holds the
                        // chapter text in Base64-encoded AES form and is decrypted before saving.
                        ChapterInfoBean chapterInfoBean = new Gson().fromJson(s,ChapterInfoBean.class);
                        String desString = EncryptUtils.decryptBase64AES(
                                chapterInfoBean.getData(), "AES_KEY_16_BYTES");

                        ChapterRead chapterRead = new ChapterRead();
                        chapterRead.chapter = new ChapterRead.Chapter(chapterInfoBean.getChapter_name(),desString,chapterInfoBean.getId(),true);

                        // Progress text uses j as the position in the list and size as the list
                        // length, e.g. chapter 5 of 120.
                        post(new DownloadProgress(bookId, String.format(getString(R.string.book_read_download_progress),
                                title, j, size), size, true));
                        //保存章节
                        CacheManager.getInstance().saveChapterFile(bookId, ch, chapterRead.chapter);
                        CacheManager.getInstance().saveBookContentState(bookId, String.valueOf(ch), "0",chapterInfoBean.getChapter_name());
                        result[0] = 1;
                        synchronized (obj) {
                            obj.notify();
                        }
                    }
                }));
        Log.i("--", "--结束");
        // 等待回调给出结果
        while (result[0] == -1 && !mCompositeSubscription.isUnsubscribed()) {
            synchronized (obj) {
                try {
                    obj.wait(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtils.i("lgh_chapter", "e  = " + e.getMessage());
                }
            }
        }
        Log.i("--", "--return");
        return result[0];
    }

    /**
     * Backup chapter request used after a 404. The url argument is replaced by
     * Constant.ErrorChapterInfo, and the chapter is selected by the book_id and id parameters. It
     * blocks like download() and has the same off-main-thread rule. It returns 1 once the chapter
     * is saved, 0 on error and -1 when the requests are unsubscribed.
     */
    public int downloadFromBackup(String bookId, String url, String title, int j, int ch, String mixToc, int size) {
        final int[] result = {-1};

        Log.i("--", "--开始");
        final int[] finish = {0};
        Object obj = new Object();

        Map<String, String> params2 = new HashMap<>();
        // The backup endpoint identifies the chapter only by book_id and the numeric chapter id.
        params2.put("book_id", bookId);
        params2.put("id", String.valueOf(ch));
        url = Constant.ErrorChapterInfo;
        // Unlike download(), the request runs on the io scheduler, with callbacks still delivered
        // on the main thread.
        addSubscrebe(bookApi.getChapterInfo(url, params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChapterInfoBean>() {
                    // onCompleted leaves the result untouched, so the wait ends only through
                    // onNext, onError or unsubscription.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("--onError" + e.getMessage());
                        result[0] = 0;
                    }

                    @Override
                    public void onNext(ChapterInfoBean s) {
                        finish[0]++;
                        String desString = EncryptUtils.decryptBase64AES(
                                s.getData(), "AES_KEY_16_BYTES");

                        ChapterRead chapterRead = new ChapterRead();
                        Log.i("url_url","desString = "+desString);
                        chapterRead.chapter = new ChapterRead.Chapter(s.getChapter_name(),desString,s.getId(),true);
                        post(new DownloadProgress(bookId, String.format(getString(R.string.book_read_download_progress),
                                title, j, size), size, true));
                        //保存章节
                        CacheManager.getInstance().saveChapterFile(bookId, ch, chapterRead.chapter);
                        CacheManager.getInstance().saveBookContentState(bookId, String.valueOf(ch), "0",s.getChapter_name());
                        result[0] = 1;
                        synchronized (obj) {
                            obj.notify();
                        }
                    }
                }));

        // 等待回调给出结果
        while (result[0] == -1 && !mCompositeSubscription.isUnsubscribed()) {
            synchronized (obj) {
                try {
                    obj.wait(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return result[0];
    }


    /**
     * Builds the list path as Book_Chapter_List + mod1000(bookId) + "/" + bookId + "/" + bookId +
     * ".txt". No scheduler is set, so callbacks run wherever the observable emits, and the method
     * returns whatever status has been set by the time subscribe() returns, -1 if none.
     */
    public int getBookMixAToc(final String bookId) {

        final int[] getChapterListSuccess = {-1};
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        String url = Constant.Book_Chapter_List
                + com.book.reader.utils.StringUtils.mod1000(bookId) + "/"
                + bookId + "/" + bookId + ".txt";
        addSubscrebe(bookApi.getChapterList(url, params)
                .subscribe(new Observer<BookChapterList3>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.e("--", "onError: " + e);
                        // A 404 is recognised by its status code, as in download().
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            getChapterListSuccess[0] = 2;
                        } else {
                            getChapterListSuccess[0] = 0;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onNext(BookChapterList3 s) {

                        // Each DataBean becomes a Chapters entry holding its name and chapter id.
                        // Status 1 is set only if at least one entry exists; an empty list still
                        // replaces the field but leaves the status at -1.
                        if (s != null) {
                            List<BookMixAToc.mixToc.Chapters> chapterList = new ArrayList<>();

                            List<BookChapterList3.DataBean> chapterBeans = s.getData();

                            for (int i = 0; i < s.getData().size(); i++) {
                                BookMixAToc.mixToc.Chapters chapters = new BookMixAToc.mixToc.Chapters();
                                chapters.title = chapterBeans.get(i).getChapter_name();
                                chapters.id = chapterBeans.get(i).getChapter_id();
                                chapterList.add(chapters);

                                getChapterListSuccess[0] = 1;
                            }
                            DownloadBookService2.this.chapterList = chapterList;
                        }

                    }
                }));

        return getChapterListSuccess[0];
    }

    /**
     * Same conversion and status codes as getBookMixAToc, but the request goes to
     * Constant.ErrorChapter with book_id as the only selector.
     */
    public int getBookMixAToc2(final String bookId) {

        final int[] getChapterListSuccess = {-1};
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        String url = Constant.Book_Chapter_List
                + com.book.reader.utils.StringUtils.mod1000(bookId) + "/"
                + bookId + "/" + bookId + ".txt";
        addSubscrebe(bookApi.getChapterList(Constant.ErrorChapter, params)
                .subscribe(new Observer<BookChapterList3>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.e("--", "onError: " + e);
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            getChapterListSuccess[0] = 2;
                        } else {
                            getChapterListSuccess[0] = 0;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onNext(BookChapterList3 s) {

                        if (s != null) {
                            List<BookMixAToc.mixToc.Chapters> chapterList = new ArrayList<>();

                            List<BookChapterList3.DataBean> chapterBeans = s.getData();

                            for (int i = 0; i < s.getData().size(); i++) {
                                BookMixAToc.mixToc.Chapters chapters = new BookMixAToc.mixToc.Chapters();
                                chapters.title = chapterBeans.get(i).getChapter_name();
                                chapters.id = chapterBeans.get(i).getChapter_id();
                                chapterList.add(chapters);

                                getChapterListSuccess[0] = 1;
                            }
                            DownloadBookService2.this.chapterList = chapterList;
                        }

                    }
                }));

        return getChapterListSuccess[0];
    }

    /**
     * Fetches a chapter's first HTML page, decodes its bytes by detected charset, extracts the
     * body with regularContent and, on a match, sets result[0] to 1, posts progress and follows
     * the page's next-page links.
     */
    public void getFromFirstPageUrls(String bookId, String url, final int chapter,final int[] result,String title, int size) {

        addSubscrebe(bookApi.getHtmlBookBody(url).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("--", "--onError" + e.getMessage()+"  "+ e.getLocalizedMessage());
                result[0] = 0;
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    byte[] stream = responseBody.bytes();
                    String s = byteToString(stream);
                    Log.i("--", "--onNext" + s);


                    String content = regularContent(s);
                    if (!TextUtils.isEmpty(content)) {
                        chapterContent = content;
                        result[0] = 1;
                        Log.i("--", "--content" + content);
                        post(new DownloadProgress(bookId, String.format(getString(R.string.book_read_download_progress),
                                title, chapter, size), size, true));
                        regularUrl(s, bookId, chapter);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
        // 本章节如果获取内容成功，保存文件
        if (!TextUtils.isEmpty(chapterContent)) {
            saveChapterFile(bookId, chapter, new ChapterRead.Chapter("", chapterContent));
        }
    }

    /**
     * Accumulator shared by the page callbacks: the first page replaces it and each extra page
     * appends to it.
     */
    String chapterContent = "";

    /**
     * Issues one request per url; each page whose content pattern matches is appended to
     * chapterContent in the order responses arrive, and pages that fail are only logged.
     */
    public void getFromOtherPageUrls(List<String> urls, String bookId, final int chapter) {
        for (int i = 0; i < urls.size(); i++) {
            addSubscrebe(bookApi.getHtmlBook(urls.get(i)).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.i("--", "--onError" + e.getMessage()+"  "+ e.getLocalizedMessage());
                }

                @Override
                public void onNext(String s) {

                    Log.i("--", "--onNext" + s);

                    String content = regularContent(s);

                    // 获取到内容
                    if (!TextUtils.isEmpty(content)) {
                        chapterContent = chapterContent + content;
                        Log.i("--", "--contentappend" + content);
                    }
                }
            }));
        }


    }

    /**
     * Needs both neirong_xiaye and neirong_links; group 1 of the first neirong_xiaye match is the
     * pager area, and group 1 of every neirong_links match inside it becomes a page url.
     */
    public void regularUrl(String s, String bookId, final int chapter) {

        Matcher matcher;

        // Newlines are removed first so the patterns can match markup that was split across lines.
        s = s.replace("\n", "");


        if (!TextUtils.isEmpty(regex.getData().getReguler().getNeirong_xiaye())
                && !TextUtils.isEmpty(regex.getData().getReguler().getNeirong_links())) {

            // 获取下一页正则
            Pattern pattern = Pattern.compile(regex.getData().getReguler().getNeirong_xiaye());
            matcher = pattern.matcher(s);

            // 匹配下一页正则
            if (matcher.find()) {

                // 获取所有下一页url
                String nextPageArea = matcher.group(1);
                Pattern pattern2 = Pattern.compile(regex.getData().getReguler().getNeirong_links());
                Matcher matcher2 = pattern2.matcher(nextPageArea);

                List<String> urls = new ArrayList<>();
                while (matcher2.find()) {
                    String pageUrl = matcher2.group(1);
                    Log.i("--", "--url:" + pageUrl);
                    urls.add(pageUrl);
                }


                // 继续请求网络
                getFromOtherPageUrls(urls, bookId, chapter);


            } else {
                Log.i("--", "--获取下一页正则没有匹配");
            }
        }
    }


    /**
     * Returns group 1 of the zj_neirong match with substitutions applied, or "" when nothing
     * matches. neirong_zhao and neirong_ti are lists split on "|||". The i-th zhao entry is a
     * regex replaced through replaceAll by the i-th ti entry, so $ and \ are special in
     * replacements. A missing replacement becomes "", and the literal text \n in neirong_ti
     * becomes a newline. Example: zhao "<br>|||&nbsp;" with ti "\n" turns "<br>" into a newline
     * and deletes "&nbsp;". neirong_ti must not split into more parts than neirong_zhao, or the
     * copy into to throws ArrayIndexOutOfBoundsException.
     */
    public String regularContent(String s) {
        //获取content正则
        String content = "";
        Matcher matcher = null;
        // Removing newlines lets zj_neirong match a body that spans lines without DOTALL.
        s = s.replace("\n", "");
        Pattern pattern = Pattern.compile(regex.getData().getReguler().getZj_neirong());
        matcher = pattern.matcher(s);

        // 匹配内容正则
        if (matcher.find()) {

            // 获取正文内容
            String body = matcher.group(1);
            Log.i("--", "--pattern:" + body);

            String neirong_zhao = regex.getData().getReguler().getNeirong_zhao();
            String neirong_ti = regex.getData().getReguler().getNeirong_ti().replace("\\n","\n");
            Log.i("--", "--regular " + regex.getData().getReguler().getNeirong_ti());
            Log.i("--", "--regular " + "\\\\n");
            Log.i("---", "--" + neirong_zhao);
            Log.i("---", "--" + neirong_ti);
            // 要过滤掉的东西
            String[] from = neirong_zhao.split("\\|\\|\\|");
            // 过滤掉，替换成该东西
            String[] to = new String[from.length];
            String[] to_ = neirong_ti.split("\\|\\|\\|");
            // to has one slot per neirong_zhao entry; slots with no neirong_ti counterpart stay
            // null and become "" in the loop below.
            for (int i = 0; i < to_.length; i++) {
                to[i] = to_[i];
            }

            for (int i = 0; i < from.length; i++) {
                from[i] = from[i] == null ? "" : from[i];
                to[i] = to[i] == null ? "" : to[i];
                // Substitutions run in list order, so a later pattern sees the output of earlier
                // ones.
                body = body.replaceAll(from[i], to[i]);
            }
            content = body;

        } else {
            Log.i("--", "--获取content正则没有匹配");
        }
        return content;
    }

    /**
     * Decodes with GBK when the detected charset name contains "GB", for example GB18030 or
     * GB2312, and with UTF-8 otherwise, including when detection gives null. An unsupported
     * encoding leaves the result as "".
     */
    public String byteToString(byte[] stream) {
        String result = "";

        UniversalDetector universalDetector = new UniversalDetector(null);

        universalDetector.handleData(stream, 0, stream.length);

        universalDetector.dataEnd();

        String encoding = universalDetector.getDetectedCharset();
        // Reset clears the detector's internal state after the charset has been read.
        universalDetector.reset();

        try {
            if (encoding != null && encoding.contains("GB")) {
                result = new String(stream, "GBK");
            } else {
                result = new String(stream, "UTF-8");

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    public void saveChapterFile(String bookId, int id, ChapterRead.Chapter chapter) {
        CacheManager.getInstance().saveChapterFile(bookId, id, chapter);
    }

    // 异步任务
    private class BookDownloadTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Queue entry this task serves; its isFinish and isCancel flags are read in the loop and
         * it is removed from downloadQueues on completion.
         */
        DownloadQueue downloadQueue;
        String bookId = "";
        /**
         * start and end are 1-based, inclusive positions in list, so chapter i is list.get(i - 1).
         */
        int start = 0;
        int end = 0;
        List<BookMixAToc.mixToc.Chapters> list;
        /**
         * Weak reference to the service: onPostExecute returns early once it has been cleared.
         */
        private WeakReference<DownloadBookService2> reference;

        BookDownloadTask(DownloadBookService2 service) {
            reference = new WeakReference<>(service);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Waits one second before the first chapter.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LogUtils.i("lgh_down", "start  = " + start + ", end  = " + end+",list.size() = " +list.size());

            // 缓存失败的章节数
            int errorCount = 0;
            // Example: start 1, end 3 fetches list[0], list[1] and list[2]; an end beyond
            // list.size() is cut off by the size check.
            for (int i = start; i <= end; i++) {
                if (i > list.size()) {
                    break;
                }
                if (DownloadBookService2.canceled) {
                    break;
                }
                // Losing the network aborts the whole book: errorCount -1 makes onPostExecute skip
                // the completion message, and isCancel marks the entry.
                if (!NetworkUtils.isAvailable(AppUtils.getAppContext())) {
                    errorCount = -1;
                    downloadQueue.isCancel = true;
                    post(new DownloadMessage(bookId,getString(R.string.book_read_download_error),true));
                    break;
                }
                // 已完成或已取消的任务跳过剩余章节
                if (downloadQueue.isFinish || downloadQueue.isCancel) {
                    continue;
                }
                // 从章节总表中获取这一章
                int id = Integer.valueOf(list.get(i - 1).id);
                // 从已经缓存了的章节中获取这一章
                java.io.File chapter = CacheManager.getInstance().getChapterFile(bookId, id);

                // Chapters already on disk only report progress and are not counted as failures.
                if (chapter != null) {
                    String msg = String.format(getString(R.string.book_read_alreday_download),
                            list.get(i - 1).title, i, list.size());
                    post(new DownloadProgress(bookId,msg,list.size(),true));
                } else {
                    BookMixAToc.mixToc.Chapters chapters = list.get(i - 1);
                    String urlHttpHeader = Constant.Book_Content
                            + com.book.reader.utils.StringUtils.mod1000(bookId) +
                            "/" + bookId + "/";
                    String newUrl = StringUtils.getNewContentUrl(
                            urlHttpHeader + id + ".txt",bookId);
                    // Runs on the AsyncTask thread, which is what allows download() to block while
                    // its callbacks arrive on the main thread.
                    int downloadState = download(bookId, newUrl,
                            chapters.title, i, id, "", list.size());

                    if (downloadState == 2) {
                        downloadState = downloadFromBackup(bookId, newUrl,
                                chapters.title, i, id, "", list.size());
                    }
                    try {
                        // Short pause between chapter requests.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    // Any state other than 1, including -1 after unsubscription, counts as one
                    // failed chapter.
                    if (downloadState != 1) {
                        errorCount++;
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            LogUtils.i("downloadQueue", "failureCount  = " + errorCount);
            // Returns the number of failed chapters, or -1 if the network was lost.
            return errorCount;
        }

        @Override
        protected void onPostExecute(Integer result) {
            DownloadBookService2 service = reference.get();
            if (service == null) return;
            super.onPostExecute(result);
            // Runs on the main thread; after the completion message it removes this entry and
            // releases isBusy so the next book can start.
            downloadQueue.isFinish = true;
            if (result > -1) {
                post(new DownloadMessage(bookId,
                        String.format(getString(R.string.book_read_download_complete), result),true));
            }
            DownloadBookService2.downloadQueues.remove(downloadQueue);
            isBusy = false;

            // Posting a fresh DownloadQueue re-enters addToDownloadQueue, which starts the next
            // queued book; after cancel() the remaining queue is cleared instead.
            if (!canceled) {
                post(new DownloadQueue());
            }else {
                downloadQueues.clear();
            }
            canceled = false;
            LogUtils.i(bookId + "缓存完成，失败" + result + "章");
        }
    }

    /**
     * Only sets the flag: a running task stops before its next chapter and the queue is cleared
     * when that book ends.
     */
    public static void cancel(){
        canceled = true;
    }


    /**
     * Created on first use; after unSubscribe, RxJava's CompositeSubscription unsubscribes
     * anything added to it at once, so later requests end immediately.
     */
    protected CompositeSubscription mCompositeSubscription;

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

}
