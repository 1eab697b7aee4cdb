/*
 * Binds book download records to rows of a cache-management list, showing the cover, title, a
 * state label, a start/pause button, a downloaded/total counter and a progress bar. Download state
 * is a string code: 0 not started, 1 queued, 2 downloading, 3 downloaded and 4 failed. Tapping the
 * button does one of two things. It can post a DownloadQueue to DownloadBookService2 and mark the
 * row queued. It can also cancel the book's entry in the service's static queue list and mark the
 * row not started. Either way it then rebinds the list. updateItemView repaints one visible row in
 * place, and it does that only after setListView has supplied the ListView.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class BookDownLoadListAdapter extends EasyLVAdapter<BookDownLoadInfo> {
    Context context;
    /**
     * Click handlers and updateItemView read rows from this list by position rather than from the
     * bound item, so it must hold the same rows in the same order as the adapter's data.
     */
    ArrayList<BookDownLoadInfo> bookDownLoadInfos;
    /**
     * Null until setListView is called; updateItemView returns at once while it is null.
     */
    ListView listView;
    public BookDownLoadListAdapter(Context context, List<BookDownLoadInfo> datas) {
        super(context, datas, R.layout.layout_cache_manage);
        this.context = context;
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        bookDownLoadInfos = (ArrayList<BookDownLoadInfo>) datas;
    }


    @Override
    public void convert(EasyLVHolder holder, final int position, final BookDownLoadInfo chapters) {
        ImageView view = holder.getView(R.id.iv_book_store_img);
        LogUtils.i("lgh_img", "img  =  "+chapters.getImg());
        // The load fades in over 1000 ms and falls back to the book icon drawable when the cover
        // cannot be loaded.
        Glide.with(context).load(chapters.getImg()).crossFade(1000).error(R.drawable.icon_book).into(view);

        holder.setText(R.id.tv_book_title, chapters.getBook_title());
        // Order matters here. A zero downloaded count is tested first, so a row in state 1 or 2
        // with nothing downloaded still reads "not started". A state 4 row can only be labelled
        // here through the count tests; its failed label comes from the button chain below.
        if ("0".equals(chapters.getDownload_state()) || chapters.getDownloaded_count().equals("0")) {
            holder.setText(R.id.tv_download_state, "未开始");
        } else if ("1".equals(chapters.getDownload_state())) {
            holder.setText(R.id.tv_download_state, "排队中");
        } else if ("2".equals(chapters.getDownload_state())) {
            holder.setText(R.id.tv_download_state, "下载中");
        } else if ("3".equals(chapters.getDownload_state()) || chapters.getDownloaded_count().equals(chapters.getChapter_count())) {
            holder.setText(R.id.tv_download_state, "已下载");
        }


        // The button reads "start" for state 0 and "pause" for states 1 and 2, which matches what
        // the click handler does for each of those states.
        if ("0".equals(chapters.getDownload_state())) {
            holder.setText(R.id.tv_btn_download, "开始");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("1".equals(chapters.getDownload_state())) {
            holder.setText(R.id.tv_btn_download, "暂停");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("2".equals(chapters.getDownload_state())) {
            holder.setText(R.id.tv_btn_download, "暂停");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if (chapters.getChapter_count().equals("0") && chapters.getDownloaded_count().equals("0")) {
            holder.setText(R.id.tv_btn_download, "开始");
            holder.getView(R.id.tv_btn_download).setVisibility(View.VISIBLE);
        } else if ("3".equals(chapters.getDownload_state()) || chapters.getDownloaded_count().equals(chapters.getChapter_count())) {
            holder.getView(R.id.tv_btn_download).setVisibility(View.GONE);
            // Aligns the total with the downloaded count so the counter and bar show the book as
            // full. For example, state 3 with 38 of 40 becomes 38/38 and 100%. This changes the
            // bound item itself.
            chapters.setChapter_count(chapters.getDownloaded_count());
        } else if ("4".equals(chapters.getDownload_state())) {//下载失败
            holder.getView(R.id.tv_btn_download).setVisibility(View.GONE);
            holder.setText(R.id.tv_download_state, "下载失败");
        }
        holder.setText(R.id.tv_curent_page, chapters.getDownloaded_count() + "/" + chapters.getChapter_count());


        // Whole percent rounded down: 12 of 40 gives 30. Both counts must parse as numbers, or
        // this throws NumberFormatException. A total of "0" with nothing downloaded gives NaN,
        // which the int cast turns into 0.
        int progress = (int) Math.floor((Float.valueOf(chapters.getDownloaded_count()) / Integer.valueOf(chapters.getChapter_count()).floatValue())*100);
        ProgressBar progressBar = holder.getView(R.id.pb_download);
        progressBar.setProgress(progress);

        //点击下载
        holder.getView(R.id.tv_btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("lgh_down", "tv_btn_download");

                // Static queue list held by the download service; it may be null, which the cancel
                // branch checks before use.
                List<DownloadQueue> downloadQueues = DownloadBookService2.downloadQueues;
                LogUtils.i( bookDownLoadInfos.get(position).toString());
                //开始
                if ("0".equals(bookDownLoadInfos.get(position).getDownload_state())) {
                    // Resume starts after the downloaded count: 12 downloaded starts at
                    // chapter 13, and none downloaded starts at 1.
                    int start_chapter = 1;
                    String downloaded_count = bookDownLoadInfos.get(position).getDownloaded_count();
                    if (!bookDownLoadInfos.get(position).getDownloaded_count().equals("0")) {
                        start_chapter = Integer.valueOf(bookDownLoadInfos.get(position).getDownloaded_count()) + 1;
                    }
                    // The second argument is passed as null, and start_chapter and the book's
                    // chapter count are given as the chapter bounds.
                    DownloadQueue downloadQueue = new DownloadQueue(bookDownLoadInfos.get(position).getBook_id(), null, start_chapter, Integer.valueOf(bookDownLoadInfos.get(position).getChapter_count()));
                    DownloadBookService2.post(downloadQueue);
                    // Marked queued right away so the rebind below shows "queued" and "pause"
                    // without waiting on the service.
                    bookDownLoadInfos.get(position).setDownload_state("1");
                } else if ("1".equals(bookDownLoadInfos.get(position).getDownload_state()) || "2".equals(bookDownLoadInfos.get(position).getDownload_state())) {//排队中,下载中
                    // Pause: the matching entry gets isCancel set and is removed from the list,
                    // and the row goes back to state 0. If no entry matches this book, the row's
                    // state is left unchanged.
                    if (downloadQueues != null) {
                        for (int i = 0; i < downloadQueues.size(); i++) {
                            if (downloadQueues.get(i).bookId.equals(bookDownLoadInfos.get(position).getBook_id())) {
                                downloadQueues.get(i).isCancel = true;
                                downloadQueues.remove(i);
                                bookDownLoadInfos.get(position).setDownload_state("0");
                            }
                        }
                    }


                } else if (bookDownLoadInfos.get(position).getChapter_count().equals("0")) {

                    // Unknown total: queues from chapter 1, or from after any downloaded chapters,
                    // passing the chapter count of 0, then marks the row queued.
                    LogUtils.i("lgh_DownLoad", "DownLoad  = 0");
                    int start_chapter = 1;
                    String downloaded_count = bookDownLoadInfos.get(position).getDownloaded_count();
                    if (!bookDownLoadInfos.get(position).getDownloaded_count().equals("0")) {
                        start_chapter = Integer.valueOf(bookDownLoadInfos.get(position).getDownloaded_count()) + 1;
                    }
                    DownloadQueue downloadQueue = new DownloadQueue(bookDownLoadInfos.get(position).getBook_id(), null, start_chapter, Integer.valueOf(bookDownLoadInfos.get(position).getChapter_count()));
                    DownloadBookService2.post(downloadQueue);
                    bookDownLoadInfos.get(position).setDownload_state("1");
                }

                // Rebinds the visible rows so the new state text and button label appear.
                notifyDataSetChanged();

            }
        });

        //点击进入详情
        holder.getView(R.id.view_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row opens the book's detail screen; the third argument is
                // an empty string.
                BookDetailActivity3.startActivity(mContext, chapters.getBook_id(), "");
            }
        });
    }

    //刷新某一条
    public void updateItemView(int position){
        if (bookDownLoadInfos == null || listView == null)return;
        // position must be a valid index into the list, or get throws IndexOutOfBoundsException.
        BookDownLoadInfo bookDownLoadInfo = bookDownLoadInfos.get(position);

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // ListView children are only the rows on screen, so the child index is relative to the
        // first visible row: position 7 with first visible 5 reads child 2.
        View view = listView.getChildAt(position - firstVisiblePosition);

        // Off-screen rows have no child view; they pick up the new data when convert next binds
        // them.
        if (view==null)return;

        TextView tv_curent_page = view.findViewById(R.id.tv_curent_page);
        tv_curent_page.setText(bookDownLoadInfo.getDownloaded_count()+"/"+bookDownLoadInfo.getChapter_count());
        //更改状态
        if ("0".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_download_state = view.findViewById(R.id.tv_download_state);
            tv_download_state.setText("未开始");
        } else if ("1".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_download_state = view.findViewById(R.id.tv_download_state);
            tv_download_state.setText("排队中");
        } else if ("2".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_download_state = view.findViewById(R.id.tv_download_state);
            tv_download_state.setText("下载中");
        } else if ("3".equals(bookDownLoadInfo.getDownload_state()) || bookDownLoadInfo.getDownloaded_count().equals(bookDownLoadInfo.getChapter_count())) {
            TextView tv_download_state = view.findViewById(R.id.tv_download_state);
            tv_download_state.setText("已下载");
        }
        // This refresh has no branches for state 4 or an unknown total, so such rows keep the
        // button they already show.
        if ("0".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_btn_download = view.findViewById(R.id.tv_btn_download);
            tv_btn_download.setText( "开始");
            tv_btn_download.setVisibility(View.VISIBLE);
        } else if ("1".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_btn_download = view.findViewById(R.id.tv_btn_download);
            tv_btn_download.setText( "暂停");
            tv_btn_download.setVisibility(View.VISIBLE);
        } else if ("2".equals(bookDownLoadInfo.getDownload_state())) {
            TextView tv_btn_download = view.findViewById(R.id.tv_btn_download);
            tv_btn_download.setText( "暂停");
            tv_btn_download.setVisibility(View.VISIBLE);
        } else if ("3".equals(bookDownLoadInfo.getDownload_state()) || bookDownLoadInfo.getDownloaded_count().equals(bookDownLoadInfo.getChapter_count())) {
            TextView tv_btn_download = view.findViewById(R.id.tv_btn_download);
            tv_btn_download.setVisibility(View.GONE);
        }

        //修正进度
        int progress = (int) Math.floor((Float.valueOf(bookDownLoadInfo.getDownloaded_count()) / Integer.valueOf(bookDownLoadInfo.getChapter_count()).floatValue())*100);

        // Same rounded-down percentage as in convert, with the same parsing requirements.
        ProgressBar progressBar = view.findViewById(R.id.pb_download);
        progressBar.setProgress(progress);
    }


    /**
     * Must be given the ListView that shows this adapter before updateItemView can repaint any
     * row.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Replaces only the list read by clicks and updateItemView, so the new list must match the
     * rows the adapter binds.
     */
    public void setBookDownLoadInfo(ArrayList<BookDownLoadInfo> bookDownLoadInfo) {
        this.bookDownLoadInfos = bookDownLoadInfo;
    }
}
