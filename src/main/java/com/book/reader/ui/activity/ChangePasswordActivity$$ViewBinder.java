/*
 * Connects ChangePasswordActivity's views to its fields and click handler. bind finds each id in
 * source through the finder, casts the view into the matching field on the target, and attaches
 * listeners that forward clicks on ll_back and text_change to target.OnClick. unbind clears the
 * four view fields.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description string is used
    // in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.edit_password_confirm, "field 'edit_password_confirm'");
    target.edit_password_confirm = finder.castView(view, R.id.edit_password_confirm, "field 'edit_password_confirm'");
    view = finder.findRequiredView(source, R.id.edit_password_old, "field 'edit_password_old'");
    target.edit_password_old = finder.castView(view, R.id.edit_password_old, "field 'edit_password_old'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap on text_change reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_change, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled, so the target no longer holds its views; the listeners
   * stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.edit_password = null;
    target.edit_password_confirm = null;
    target.edit_password_old = null;
  }
}
