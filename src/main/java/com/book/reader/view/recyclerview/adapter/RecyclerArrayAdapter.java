/*
 * Adapts a list to RecyclerView. The subclass creates rows in OnCreateViewHolder, and the adapter
 * binds each position by passing getItem to the row's setData. Click and long-click handlers are
 * attached once per row when it is created and read the row's current adapter position at tap
 * time, so they stay correct as rows are recycled or moved. View types come from the overridable
 * getViewType, and the list is held by reference.
 */
package com.book.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list (changes to it show after notifyDataSetChanged);
 * rows come from OnCreateViewHolder and are bound with setData.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    protected List<T> mObjects;
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    /**
     * Differs from onCreateViewHolder only by its capital O; subclasses implement this one, and
     * the adapter wraps it.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, since a recycled row shows
                // different positions over time.
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION (-1) is reported while a row is being removed or before layout, so
                // such clicks are dropped.
                if (mItemClickListener != null && position >= 0) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Returns false, letting the event continue, when no listener is set or the
                // position is unknown; otherwise the listener decides whether the long click is
                // consumed.
                return mItemLongClickListener != null && position >= 0 && mItemLongClickListener.onItemLongClick(position);
            }
        });
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return mObjects == null ? 0 : mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * Every item takes one span of the grid (there are no header or footer rows).
     */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        // Given to a GridLayoutManager, this gives every item a single span, so items fill each
        // grid row in order.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
    }
}
