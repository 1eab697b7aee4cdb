/*
 * Gives each RecyclerArrayAdapter row its inflated view and a ViewHelper over it. Subclasses
 * override setData to fill the row through the helper, which caches findViewById results by id, so
 * binding a recycled row again does not search the view tree again.
 */
package com.book.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row of a RecyclerArrayAdapter: inflates its layout and binds one item in setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    protected ViewHelper holder;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        holder = new ViewHelper(itemView);
    }

    /**
     * Empty by default, so a row that does not override it shows its layout unchanged.
     */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Looks up (and remembers) the row's child views.
     */
    public static class ViewHelper {
        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        ViewHelper(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            // An id that is not found is searched again each time, since a null result is stored
            // as null.
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked: the caller's target type must match the view, or a ClassCastException
            // follows at the assignment.
            return (T) view;
        }

        public ViewHelper setText(int viewId, String text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }
    }
}
