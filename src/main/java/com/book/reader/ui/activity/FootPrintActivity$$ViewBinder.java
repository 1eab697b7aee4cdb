/*
 * Looks up the footprint screen's title, refresh layout, list and empty-state views by id and
 * stores them in the activity's fields. It sends clicks on the back and clear buttons to the
 * activity's onclick method, which tells them apart by view id. unbind nulls exactly the fields
 * that bind sets.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class FootPrintActivity$$ViewBinder<T extends com.book.reader.ui.activity.FootPrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so each of these views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_nobook, "field 'll_nobook'");
    target.ll_nobook = finder.castView(view, R.id.ll_nobook, "field 'll_nobook'");
    view = finder.findRequiredView(source, R.id.ll_nobook_content, "field 'll_nobook_content'");
    target.ll_nobook_content = finder.castView(view, R.id.ll_nobook_content, "field 'll_nobook_content'");
    // The back and clear buttons are bound only to the click method. With no field stored for
    // them, unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on clear opens only one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.refreshLayout = null;
    target.listview = null;
    target.ll_nobook = null;
    target.ll_nobook_content = null;
  }
}
