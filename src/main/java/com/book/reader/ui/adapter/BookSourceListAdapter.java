/*
 * Adapter for chapter-list entries bound to the adapter_book_source_list layout. convert writes
 * nothing, so each row appears exactly as the layout inflates and none of the entry's data is
 * shown.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookSourceListAdapter extends EasyLVAdapter<BookChapterList.DataBean.ChapterListBean> {

    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;
    public BookSourceListAdapter(Context context, List<BookChapterList.DataBean.ChapterListBean> datas) {
        super(context, datas, R.layout.adapter_book_source_list);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookChapterList.DataBean.ChapterListBean data) {

    }
}
