/*
 * Binds the rank fragment's views to its fields and sends clicks on three views to the fragment's
 * single onClick handler. bind looks up each id through the Finder and casts the view to the
 * field's type. unbind nulls the same six fields so the fragment stops holding those views.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

// Generated code from Butter Knife. Do not modify!
public class RankFragment$$ViewBinder<T extends com.book.reader.ui.fragment.RankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field or method that needed it. Each view is assigned to its field before any listener is
   * attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.top_view = (View) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl_transparent, "field 'rl_transparent'");
    target.rl_transparent = finder.castView(view, R.id.rl_transparent, "field 'rl_transparent'");
    view = finder.findRequiredView(source, R.id.ll_header_filter_small, "field 'll_header_filter_small' and method 'onClick'");
    target.ll_header_filter_small = finder.castView(view, R.id.ll_header_filter_small, "field 'll_header_filter_small'");
    // The debouncing listener filters rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_filter_small, "field 'tv_header_filter_small'");
    target.tv_header_filter_small = finder.castView(view, R.id.tv_header_filter_small, "field 'tv_header_filter_small'");
    // The search and user views are only click targets, so they get a listener but no field, and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_searh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.top_view = null;
    target.refreshLayout = null;
    target.listview = null;
    target.rl_transparent = null;
    target.ll_header_filter_small = null;
    target.tv_header_filter_small = null;
  }
}
