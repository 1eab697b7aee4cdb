/*
 * Wires RegisterActivity's views to the inflated layout. Each id is looked up as a required view
 * and cast into its field. The close, register and get-code views get debouncing click listeners,
 * and all of them forward to the same onclick method, which switches on the view id. unbind clears
 * only the six fields and leaves the listeners attached to the views.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.view_top, "field \'top_view\'");
    target.top_view = finder.castView(view, R.id.view_top, "field \'top_view\'");
    view = finder.findRequiredView(source, R.id.edit_dengluming, "field \'edit_dengluming\'");
    target.edit_dengluming = finder.castView(view, R.id.edit_dengluming, "field \'edit_dengluming\'");
    view = finder.findRequiredView(source, R.id.edit_password, "field \'edit_password\'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field \'edit_password\'");
    view = finder.findRequiredView(source, R.id.edit_password_confirm, "field \'edit_password_confirm\'");
    target.edit_password_confirm = finder.castView(view, R.id.edit_password_confirm, "field \'edit_password_confirm\'");
    // tv_get_code is both a field and a click target, so its view gets a listener after the cast.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field \'tv_get_code\' and method \'onclick\'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field \'tv_get_code\'");
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not fire onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field \'edit_code\'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field \'edit_code\'");
    // The close and register views are not stored in fields; only their listeners are attached.
    view = finder.findRequiredView(source, R.id.iv_login_close, "method \'onclick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_register, "method \'onclick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the old view tree once the target is unbound.
    target.top_view = null;
    target.edit_dengluming = null;
    target.edit_password = null;
    target.edit_password_confirm = null;
    target.tv_get_code = null;
    target.edit_code = null;
  }
}
