/*
 * Holds the caller's list and one change listener. A layout registers itself through the
 * package-private setter, and notifyDataChanged forwards to it, doing nothing until one is
 * registered. Subclasses only build each tag view.
 */
package com.book.reader.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a MyTagFlowLayout from a list; notifyDataChanged rebuilds them.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
