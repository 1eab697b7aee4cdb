/*
 * Connects a BookShelfFragment to the views of its inflated layout and lets go of them again. bind
 * looks up each required view id through the ButterKnife Finder and casts it into the matching
 * fragment field. For six ids it also attaches a debouncing listener that forwards the click to
 * the fragment's single onClick method. unbind nulls the same thirteen fields, so the fragment
 * holds no references to these views after it runs.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

/**
 * The type parameter lets the same binder serve BookShelfFragment and any subclass, because every
 * write goes through fields declared on BookShelfFragment.
 */
public class BookShelfFragment$$ViewBinder<T extends com.book.reader.ui.fragment.BookShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bookshelf_topview, "field 'rl_bookshelf_topview'");
    target.rl_bookshelf_topview = finder.castView(view, R.id.rl_bookshelf_topview, "field 'rl_bookshelf_topview'");
    view = finder.findRequiredView(source, R.id.rl_bookshelf_topview_edit, "field 'rl_bookshelf_topview_edit'");
    target.rl_bookshelf_topview_edit = finder.castView(view, R.id.rl_bookshelf_topview_edit, "field 'rl_bookshelf_topview_edit'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete' and method 'onClick'");
    target.ll_complete = finder.castView(view, R.id.ll_complete, "field 'll_complete'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick once. The fragment tells the six views apart by id
    // inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_select, "field 'll_all_select' and method 'onClick'");
    target.ll_all_select = finder.castView(view, R.id.ll_all_select, "field 'll_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'onClick'");
    target.ll_more = finder.castView(view, R.id.ll_more, "field 'll_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nobook, "field 'll_nobook'");
    target.ll_nobook = finder.castView(view, R.id.ll_nobook, "field 'll_nobook'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.CoordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.CoordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.framelayout, "field 'frameLayout'");
    // These three ids have no field on the fragment. They are looked up only to attach the click
    // forwarder.
    view = finder.findRequiredView(source, R.id.ll_to_bookstore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recently, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_searh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.rl_bookshelf_topview = null;
    target.rl_bookshelf_topview_edit = null;
    target.ll_complete = null;
    target.ll_all_select = null;
    target.ll_more = null;
    target.ll_nobook = null;
    target.toolbar = null;
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.frameLayout = null;
  }
}
