/*
 * Looks up the customer service screen's views by id and stores them in the activity's fields. It
 * also routes clicks on the submit button and the back button to the activity's single OnClick
 * method. Clearing the stored fields in unbind undoes the field part of bind.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class CustomerServiceActivity2$$ViewBinder<T extends com.book.reader.ui.activity.CustomerServiceActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so every listed view must exist in the
    // inflated layout before bind is called.
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'OnClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on submit
    // sends the message at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.rvHistory = finder.castView(view, R.id.rv_history, "field 'rvHistory'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_new_message, "field 'll_new_message'");
    target.ll_new_message = finder.castView(view, R.id.ll_new_message, "field 'll_new_message'");
    // The back button has no field of its own, only a listener. OnClick tells it apart from submit
    // by view id.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are nulled here. The click listeners stay attached to their
    // views.
    target.et_title = null;
    target.tv_submit = null;
    target.rvHistory = null;
    target.refreshLayout = null;
    target.ll_new_message = null;
  }
}
