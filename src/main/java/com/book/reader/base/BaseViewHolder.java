/*
 * Caches one row's view lookups: get either inflates a new row and stores the holder in its tag,
 * or takes the holder back from a recycled row. getView remembers each findViewById result by id.
 */
package com.book.reader.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of BaseAppAdapter: one per inflated row, kept in the row's tag.
 */
public class BaseViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseViewHolder(context, parent, layoutId);
        }
        // A recycled row keeps the layout it was first inflated with, and layoutId is ignored; its
        // tag is cast to this class, so the row must have been made here.
        return (BaseViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        // Throws ClassCastException if the id does not belong to a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
