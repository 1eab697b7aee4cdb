/*
 * Butter Knife binder for SettingActivity2. bind looks up each view by id in the source and casts
 * four of them into the activity's fields. It also attaches debouncing click listeners that
 * forward to the activity's handlers, and unbind clears only those four fields. The back, feedback
 * and logout views all call onclick, which tells them apart by view id.
 */
package com.book.reader.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class SettingActivity2$$ViewBinder<T extends SettingActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every view listed here must exist in activity_setting2.
    view = finder.findRequiredView(source, R.id.noneCoverCompat, "field 'noneCoverCompat'");
    target.noneCoverCompat = (SwitchCompat) finder.castView(view, R.id.noneCoverCompat, "field 'noneCoverCompat'");
    view = finder.findRequiredView(source, R.id.tvVerson, "field 'tvVerson'");
    target.tvVerson = (TextView) finder.castView(view, R.id.tvVerson, "field 'tvVerson'");
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = (TextView) finder.castView(view, R.id.tvCacheSize, "field 'tvCacheSize'");
    // This view gets both a field and a click listener, so its description names both uses for the
    // error message.
    view = finder.findRequiredView(source, R.id.tv_unlogin, "field 'tv_unlogin' and method 'onclick'");
    target.tv_unlogin = (TextView) finder.castView(view, R.id.tv_unlogin, "field 'tv_unlogin'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Only a listener is attached here; no field keeps a reference to this view.
    view = finder.findRequiredView(source, R.id.chang_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.cleanCache, "method 'onClickCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCleanCache();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedBack, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; unbinding only drops the field references.
   */
  @Override
  public void unbind(T target) {
    target.noneCoverCompat = null;
    target.tvVerson = null;
    target.tvCacheSize = null;
    target.tv_unlogin = null;
  }
}
