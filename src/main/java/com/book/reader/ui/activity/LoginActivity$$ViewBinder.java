/*
 * Wires LoginActivity's views for ButterKnife. bind looks up three views into the activity's
 * fields. It also attaches a debounced listener to each of three clickable views, all routing to
 * the same onclick, which then switches on the clicked view's id. unbind clears only the three
 * field references.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * Binds the login form and sends clicks on iv_login_close, text_login and text_register to onclick.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.view_top, "field 'top_view'");
    target.top_view = finder.castView(view, R.id.view_top, "field 'top_view'");
    view = finder.findRequiredView(source, R.id.edit_dengluming, "field 'edit_dengluming'");
    target.edit_dengluming = finder.castView(view, R.id.edit_dengluming, "field 'edit_dengluming'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.iv_login_close, "method 'onclick'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // processed the first one's reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_login, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_register, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the activity's field references are dropped.
    target.top_view = null;
    target.edit_dengluming = null;
    target.edit_password = null;
  }
}
