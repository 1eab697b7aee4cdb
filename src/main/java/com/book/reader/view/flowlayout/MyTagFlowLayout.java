/*
 * Keeps its children in step with a TagAdapter. setAdapter registers this layout as the adapter's
 * change listener and builds the tags at once, and every later notifyDataChanged calls onChanged.
 * onChanged discards all children and rebuilds one view per item, each with a click handler that
 * reports the tapped view and its index to the tag listener, if one is set.
 */
package com.book.reader.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow layout of clickable tags from a TagAdapter, at most setMaxLines lines.
 */
public class MyTagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public MyTagFlowLayout(Context context) {
        super(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The line limit is read only during FlowLayout's measure and layout passes, so a new pass
        // is requested.
        requestLayout();
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // The adapter must not be null; the tag views are built right away.
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged() {
        // A full rebuild: old tag views are dropped, not reused.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so setting it after setAdapter
                    // still works.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, MyTagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
