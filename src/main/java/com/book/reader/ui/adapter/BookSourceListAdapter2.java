/*
 * Binds book source entries to rows that show a letter badge built from the source name, the name
 * itself, the chapter total and the latest chapter title.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.book.reader.R;
import com.book.reader.bean.BookSourceList2;
import com.book.reader.view.LetterView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookSourceListAdapter2 extends EasyLVAdapter<BookSourceList2.DataBean> {

    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;
    public BookSourceListAdapter2(Context context, List<BookSourceList2.DataBean> datas) {
        super(context, datas, R.layout.adapter_book_source_list2);
    }


    @Override
    public void convert(EasyLVHolder holder, int position, BookSourceList2.DataBean data) {
        LetterView letterView = holder.getView(R.id.letter_view);
        // The badge view is handed the full source name as its text.
        letterView.setText(data.getCome_name());
        long update_time = 0;
        // TextUtils.isEmpty covers both null and empty strings, leaving 0; any other non-numeric
        // text makes Long.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(data.getUpdate_time())){
            update_time = Long.valueOf(data.getUpdate_time());
        }
        holder.setText(R.id.tv_come_name,data.getCome_name())
                .setText(R.id.tv_chapter_count,"共"+data.getChapter_count()+"章")
                .setText(R.id.tv_new_title,data.getNow_title());
    }
}
