/*
 * Keeps an in-memory list of items, inflates mLayoutId for every row, and leaves per-row binding
 * to the subclass's three-argument onBindViewHolder. Each list method changes mList and then calls
 * notifyDataSetChanged, so the whole list rebinds. A click listener reaches rows through
 * SmartViewHolder, which records each row's position before the subclass binds it.
 */
package com.book.reader.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over one row layout, bound through SmartViewHolder; item clicks go to an
 * AdapterView-style listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // The listener is taken at creation time, so holders made before setOnItemClickListener
        // keep the older listener, possibly null.
        return new SmartViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        holder.setPosition(position);
        onBindViewHolder(holder, mList.get(position), position);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public List<T> getAllData() {
        // This is the live list, not a copy; edits made through it skip notifyDataSetChanged.
        return mList;
    }

    /** Replaces all items. */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList.clear();
        // Passing a null collection throws in addAll after the list has already been cleared.
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    /** Appends items at the end. */
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    /** Inserts older items before the current ones. */
    public BaseRecyclerAdapter<T> loadOlder(Collection<T> collection) {
        // Example: current [c, d] with [a, b] gives [a, b, c, d].
        mList.addAll(0, collection);
        notifyDataSetChanged();
        return this;
    }

    /** Appends newer items after the current ones. */
    public BaseRecyclerAdapter<T> loadNewer(Collection<T> collection) {
        return loadMore(collection);
    }
}
