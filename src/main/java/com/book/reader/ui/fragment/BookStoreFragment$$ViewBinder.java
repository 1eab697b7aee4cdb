/*
 * Binds BookStoreFragment's view fields to their layout views and wires the search row's click to
 * the fragment's onclick method; unbind clears those fields again.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class BookStoreFragment$$ViewBinder<T extends com.book.reader.ui.fragment.BookStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and names the field in its message; castView then
    // casts the found view to the field's declared type.
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    // The rl_tap field is looked up under the rl_top id.
    target.rl_tap = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rl_tap'"), R.id.rl_top, "field 'rl_tap'");
    target.magic_indicator = finder.castView(finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'"), R.id.magic_indicator, "field 'magic_indicator'");
    target.view_pager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'"), R.id.view_pager, "field 'view_pager'");
    target.iv_search = finder.castView(finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.ll_searh, "method 'onclick'");
    // The debouncing listener suppresses rapid repeat clicks before it forwards the clicked view
    // to target.onclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onclick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled; the click listener set in bind stays on its view.
    target.top_view = null;
    target.rl_tap = null;
    target.magic_indicator = null;
    target.view_pager = null;
    target.iv_search = null;
  }
}
