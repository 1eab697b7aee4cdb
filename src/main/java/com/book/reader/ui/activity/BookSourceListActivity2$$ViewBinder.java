/*
 * Binds BookSourceListActivity2's title and its two list views to the matching fields and forwards
 * back-control clicks to onclick. unbind nulls exactly those three fields.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookSourceListActivity2$$ViewBinder<T extends com.book.reader.ui.activity.BookSourceListActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // In the activity, list2 shows the sources other than the current one. A missing id in the
    // layout makes findRequiredView fail during bind.
    view = finder.findRequiredView(source, R.id.list2, "field 'list2'");
    target.list2 = finder.castView(view, R.id.list2, "field 'list2'");
    // The back control is wired through DebouncingOnClickListener, which ignores rapid repeat
    // clicks.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0 );
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.list = null;
    target.list2 = null;
  }
}
