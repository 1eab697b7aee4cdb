/*
 * Attaches debounced click listeners to tv_tiaoguo, ll_sex_man and ll_sex_woman of
 * ChangeSexActivity. Each listener forwards the clicked view to target.onclick, which tells them
 * apart by id.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class ChangeSexActivity$$ViewBinder<T extends ChangeSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tiaoguo, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    // All three views share one handler, so onclick must switch on the view id.
    view = finder.findRequiredView(source, R.id.ll_sex_man, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex_woman, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  /**
   * No fields are bound, so there is nothing to clear; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
