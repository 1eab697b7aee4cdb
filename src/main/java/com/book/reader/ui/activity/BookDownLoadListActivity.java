/*
 * Lists books with their download progress, taking the book list from a static field that callers
 * fill through setBookDownLoadInfo before launching. initDatas gives each entry a download_state
 * by comparing downloaded and total chapter counts and checking the queue in DownloadBookService2.
 * configViews then shows the list through a static adapter that other code can reach with
 * getDownLoadAdapter while the screen is alive.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.adapter.BookDownLoadListAdapter;
import com.book.reader.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示书籍下载列表
 */

public class BookDownLoadListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list)
    ListView list;

    /**
     * These fields are static and shared across instances. The caller must fill bookDownLoadInfos
     * through setBookDownLoadInfo before starting the activity. The adapter is cleared in onDestroy,
     * so getDownLoadAdapter returns null before configViews and after destroy; the list is cleared
     * only when the activity finishes, so a screen rebuilt after a configuration change shows it
     * again.
     */
    static BookDownLoadListAdapter bookDownLoadListAdapter;
    static ArrayList<BookDownLoadInfo> bookDownLoadInfos;


    public static void startActivity(Context context, String bookId) {
        context.startActivity(new Intent(context, BookDownLoadListActivity.class).putExtra("bookId", bookId));
    }

    /**
     * This form needs an Activity context for the cast and starts the screen with request code 20.
     */
    public static void startActivity(Context context, String bookId, String current_chapter, String fromActivity) {
        ((Activity) context).startActivityForResult(new Intent(context, BookDownLoadListActivity.class)
                .putExtra("bookId", bookId)
                .putExtra("curent_chapter", current_chapter)
                .putExtra("fromActivity", fromActivity), 20);
    }

    /**
     * Stores the caller's list by reference, so initDatas rewrites download_state on those same
     * objects.
     */
    public static void setBookDownLoadInfo(ArrayList<BookDownLoadInfo> mbookDownLoadInfos) {
        bookDownLoadInfos = mbookDownLoadInfos;
    }

    public static BookDownLoadListAdapter getDownLoadAdapter(){
        return bookDownLoadListAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_downloadlist;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initDatas() {
        // The list is null when setBookDownLoadInfo was not called, and then no states are set.
        if (bookDownLoadInfos != null) {
            for (int i = 0; i < bookDownLoadInfos.size(); i++) {
                LogUtils.i("dev","bookDownLoadInfos.get(i).getChapter_count() = "+bookDownLoadInfos.get(i).getChapter_count());
                // The total is parsed leniently and falls back to 0. With 0, the book counts as
                // complete whenever downloaded_count is 0 or more.
                int count = abnormalTextToInt(bookDownLoadInfos.get(i).getChapter_count(), 0);
                // State 3 means all chapters are downloaded. Otherwise the state is 2 if the book
                // heads the service queue, 1 if it is queued further back, and 0 if it is not
                // queued.
                if (Integer.valueOf(bookDownLoadInfos.get(i).getDownloaded_count())<count) {
                    boolean inList = false;//是否在下载队列
                    boolean isFirst = false;//第一个
                    List<DownloadQueue> downloadQueues = DownloadBookService2.downloadQueues;
                    if (downloadQueues != null) {
                        for (int j = 0; j < downloadQueues.size(); j++) {
                            // A book listed more than once counts as first if any of its entries
                            // is at index 0.
                            if (downloadQueues.get(j).bookId.equals(bookDownLoadInfos.get(i).getBook_id())) {
                                inList = true;
                                if (j == 0) {
                                    isFirst = true;
                                }
                            }
                        }
                    }

                    if (inList){
                        if (isFirst){
                            bookDownLoadInfos.get(i).setDownload_state("2");
                        }else {
                            bookDownLoadInfos.get(i).setDownload_state("1");
                        }
                    }else {
                        bookDownLoadInfos.get(i).setDownload_state("0");
                    }
                } else {
                    bookDownLoadInfos.get(i).setDownload_state("3");
                }
            }
        }
    }

    /**
     * Strips every non-digit character and parses the rest, so 共12章 gives 12 and 1,234 gives 1234.
     * Null input, a string with no digits, or a value past Integer.MAX_VALUE raises an exception
     * inside the try, and the method returns defValue.
     */
    public static Integer abnormalTextToInt(String s, Integer defValue) {
        try {
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher m = pattern.matcher(s);
            return Integer.parseInt(m.replaceAll("").trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    @Override
    public void configViews() {
        // A new adapter is built on each configViews call and published through the static field,
        // replacing any earlier one.
        bookDownLoadListAdapter = new BookDownLoadListAdapter(this, bookDownLoadInfos);
        bookDownLoadListAdapter.setListView(list);
        list.setAdapter(bookDownLoadListAdapter);
    }


    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        // Only the back row is wired here, so this simply closes the screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references so that the adapter and its Context do not outlive this
        // activity. The list stays while the activity is only being recreated.
        bookDownLoadListAdapter = null;
        if (isFinishing()) {
            bookDownLoadInfos = null;
        }
    }


}
