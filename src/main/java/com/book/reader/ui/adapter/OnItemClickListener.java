/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.book.reader.ui.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
