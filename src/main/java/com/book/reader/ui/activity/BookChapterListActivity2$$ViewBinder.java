/*
 * Connects BookChapterListActivity2 to its inflated layout. bind looks up each view by id in
 * source and casts it into the matching target field. It hangs debounced click listeners on the
 * sort row, the back row and the retry text, and all three call target.onclick, which switches on
 * the clicked view's id. unbind nulls the five view fields but leaves the listeners on the views.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookChapterListActivity2$$ViewBinder<T extends com.book.reader.ui.activity.BookChapterListActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");
    // ll_sort is both stored in a field and made clickable, so this one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'll_sort' and method 'onclick'");
    target.ll_sort = finder.castView(view, R.id.ll_sort, "field 'll_sort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_img, "field 'sort_img'");
    target.sort_img = finder.castView(view, R.id.sort_img, "field 'sort_img'");
    // ll_back and tv_retry are looked up only to set their listeners, so no field is stored for
    // them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retry, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.list = null;
    target.llNull = null;
    target.ll_sort = null;
    target.sort_img = null;
  }
}
