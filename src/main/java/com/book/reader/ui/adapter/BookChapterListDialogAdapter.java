/*
 * Lists chapter entries for a popup, drawing each row's name and a blue or gray circle depending
 * on that entry's isSelect flag.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.bean.ChapterListPopup;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookChapterListDialogAdapter extends EasyLVAdapter<ChapterListPopup> {
    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;

    public BookChapterListDialogAdapter(Context context, List<ChapterListPopup> data,
            int currentChapter) {
        super(context, data, R.layout.adapter_bookchapter_dialog);
        this.currentChapter = currentChapter;
        this.bookId=bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, ChapterListPopup dataBean) {
        holder.setText(R.id.tv_name,dataBean.getName());
        // The icon comes only from the item's own flag, so callers change the highlighted row by
        // updating the items and redrawing.
        if (dataBean.isSelect()){
            ((ImageView)holder.getView(R.id.img_select)).setImageResource(R.drawable.circle_ico_blue);
        }else {
            ((ImageView)holder.getView(R.id.img_select)).setImageResource( R.drawable.circle_ico_gray);
        }
    }

    /**
     * Stores the chapter number and redraws all rows with notifyDataSetChanged.
     */
    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    /**
     * Records the flag without redrawing the list.
     */
    public void setEpub(boolean epub) {
        isEpub = epub;
    }
}
