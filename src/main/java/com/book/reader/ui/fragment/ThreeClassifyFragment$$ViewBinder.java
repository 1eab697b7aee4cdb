/*
 * Connects the fragment's refresh layout and grid list to the views with ids refreshLayout and
 * recyclerView in the given source, failing with the quoted field name if either is missing, and
 * clears both fields on unbind.
 */
package com.book.reader.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.book.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThreeClassifyFragment$$ViewBinder<T extends com.book.reader.ui.fragment.ThreeClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Drops both references so the fragment no longer holds the bound views.
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
