/*
 * Binds the font screen's views onto a BookFontActivity. bind looks up each required view by id,
 * casts it into the matching field, and routes clicks on the back control to the activity's
 * onclick. unbind clears those fields again.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookFontActivity$$ViewBinder<T extends com.book.reader.ui.activity.BookFontActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_example1, "field 'tv_example1'");
    target.tv_example1 = finder.castView(view, R.id.tv_example1, "field 'tv_example1'");
    view = finder.findRequiredView(source, R.id.tv_example2, "field 'tv_example2'");
    target.tv_example2 = finder.castView(view, R.id.tv_example2, "field 'tv_example2'");
    view = finder.findRequiredView(source, R.id.tv_example3, "field 'tv_example3'");
    target.tv_example3 = finder.castView(view, R.id.tv_example3, "field 'tv_example3'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The back control gets no field; it is only wired to onclick. DebouncingOnClickListener
    // ignores a rapid repeat click that arrives before the first one has been handled.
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

  /**
   * Only the view fields are nulled here; the click listener set on the back control stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_example1 = null;
    target.tv_example2 = null;
    target.tv_example3 = null;
    target.list = null;
  }
}
