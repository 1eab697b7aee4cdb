/*
 * Lists past search strings in a RecyclerArrayAdapter, one row per string.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.view.recyclerview.adapter.BaseViewHolder;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class SearcHistoryListAdapter extends RecyclerArrayAdapter<String> {




    public SearcHistoryListAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearcHistoryListHolder(parent);
    }

    /**
     * Row holder that inflates adapter_search_history; setData puts the raw string into
     * search_name, so a row reads exactly as stored.
     */
    class SearcHistoryListHolder extends BaseViewHolder<String> {


        public SearcHistoryListHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_search_history);
        }

        @Override
        public void setData(String data) {
            ((TextView)holder.getView(R.id.search_name)).setText(data);

        }

    }


}
