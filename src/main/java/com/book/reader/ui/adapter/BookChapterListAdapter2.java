/*
 * Renders a book's table of contents with one row per chapter, marking the current chapter and any
 * chapter already saved to disk. setCurrentChapter changes the mark and redraws every row.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.utils.FileUtils;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.io.File;
import java.util.List;

public class BookChapterListAdapter2 extends EasyLVAdapter<BookChapterList3.DataBean> {
    public int startItem = 0;
    /**
     * One-based chapter number, compared against position + 1 in convert.
     */
    private int currentChapter;
    private String bookId;

    public BookChapterListAdapter2(Context context, List<BookChapterList3.DataBean> data,String bookID,int currentChapter) {
        super(context, data, R.layout.item_book_read_toc_list3);
        this.currentChapter = currentChapter;
        this.bookId=bookID;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookChapterList3.DataBean dataBean) {
        TextView tvTocItem = holder.getView(R.id.tvTocItem);
        TextView tv_cached = holder.getView(R.id.tv_cached);
        tvTocItem.setText(dataBean.getChapter_name());
        // With currentChapter 3, the row at position 2 gets the yellow title and the cached label,
        // without any disk check.
        if (currentChapter == position + 1) {
            tvTocItem.setTextColor(ContextCompat.getColor(mContext, R.color.star_yellow));
            tv_cached.setVisibility(View.VISIBLE);
        } else {
            // The chapter id must parse as an integer or Integer.valueOf throws. File.length gives
            // 0 for a missing file, so only a saved chapter larger than 10 bytes shows the cached
            // label.
            File file= FileUtils.getChapterFile(bookId, Integer.valueOf(dataBean.getChapter_id()));
            long longs=file.length();
            if (longs>10){
                tvTocItem.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tv_cached.setVisibility(View.VISIBLE);
            }else {
                // Both branches set the color and the label explicitly because a reused row may
                // still carry current-chapter styling.
                tvTocItem.setTextColor(ContextCompat.getColor(mContext,R.color.light_black ));
                tv_cached.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

}
