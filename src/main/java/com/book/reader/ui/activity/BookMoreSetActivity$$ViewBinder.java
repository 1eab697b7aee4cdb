/*
 * Attaches BookMoreSetActivity's title and screen-switch views to its fields and sends
 * back-control clicks to onclick through a debouncing listener. unbind nulls the two fields.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookMoreSetActivity$$ViewBinder<T extends com.book.reader.ui.activity.BookMoreSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // findRequiredView fails when the layout lacks this id, so the layout must define
    // switch_screen_next.
    view = finder.findRequiredView(source, R.id.switch_screen_next, "field 'switch_screen_next'");
    target.switch_screen_next = finder.castView(view, R.id.switch_screen_next, "field 'switch_screen_next'");
    // The back control is only a click target, not a field, so unbind has nothing to clear for it
    // and the listener stays on the view.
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
    target.switch_screen_next = null;
  }
}
