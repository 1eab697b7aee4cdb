/*
 * Connects SplashActivity's layout to its fields. bind looks up the no-network layout and its
 * retry button by resource id, casts them into the target's fields, and hooks the button to
 * ClickNotNetWorkBtn; unbind clears both fields.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.not_network_layout, "field 'mViewNetWorkLayout'");
    target.mViewNetWorkLayout = finder.castView(view, R.id.not_network_layout, "field 'mViewNetWorkLayout'");
    view = finder.findRequiredView(source, R.id.not_network_btn, "field 'mViewNetWorkBtn' and method 'ClickNotNetWorkBtn'");
    target.mViewNetWorkBtn = finder.castView(view, R.id.not_network_btn, "field 'mViewNetWorkBtn'");
    // The debouncing listener drops repeat clicks delivered in quick succession, so a fast double
    // tap calls ClickNotNetWorkBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickNotNetWorkBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewNetWorkLayout = null;
    target.mViewNetWorkBtn = null;
  }
}
