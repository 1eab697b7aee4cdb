/*
 * Narrows the scaling range to 0.85–1 and makes the selected tab bold, switching back to the
 * default face on deselection. Each override calls super first, so the library still handles
 * colour and selection state.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The book store's tab title: scales like ScaleTransitionPagerTitleView, bold when selected.
 */
public class ScaleTransitionPagerTitleView2 extends ScaleTransitionPagerTitleView {

    public ScaleTransitionPagerTitleView2(Context context) {
        super(context);
        setMinScale(0.85f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
