/*
 * Binds search results into BaseAppAdapter rows with the fixed layout_item_list_search layout,
 * showing only each book's title.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.SearchResust;

import java.util.List;

public class PopSearchAdapter extends BaseAppAdapter<SearchResust.ListBean> {
    /**
     * Callers pass only data and context; the row layout is fixed here.
     */
    public PopSearchAdapter(List<SearchResust.ListBean> datas, Context mContext) {
        super(datas, mContext, R.layout.layout_item_list_search);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResust.ListBean selectBean, int position) {
        holder.setText(R.id.tv_title,selectBean.getBook_title());
    }
}
