/*
 * Binds the views and click handlers of BookStoreSecondFragment2 to its layout. bind looks up
 * eleven ids in source and stores each view in the matching fragment field. It then attaches one
 * debounced click listener to each of five tab texts, and all five forward to the fragment's
 * single OnClick. unbind later clears the same eleven fields.
 */
package com.book.reader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.book.reader.R;
import com.book.reader.view.scroll.CustomScrollView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookStoreSecondFragment2$$ViewBinder<T extends BookStoreSecondFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order. findRequiredView fails with the quoted description when the
   * layout lacks an id, so every id listed here must exist in the inflated layout, or binding
   * stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.top_view = finder.castView(view, R.id.top_view, "field 'top_view'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.ll_book_store_module, "field 'llBookStoreModule'");
    target.llBookStoreModule = finder.castView(view, R.id.ll_book_store_module, "field 'llBookStoreModule'");
    view = finder.findRequiredView(source, R.id.bannerlayout, "field 'banner'");
    target.banner = finder.castView(view, R.id.bannerlayout, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = finder.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    // The ad_view field is declared as a plain View, so the found view is stored directly without
    // a castView step.
    target.ad_view = view;
    view = finder.findRequiredView(source, R.id.fl_store_ad_top, "field 'fl_store_ad_top'");
    target.fl_store_ad_top = finder.castView(view, R.id.fl_store_ad_top, "field 'fl_store_ad_top'");
    view = finder.findRequiredView(source, R.id.tv_classify, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. All five listeners call the same OnClick, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rank, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collection, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields that bind filled, so the fragment no longer holds its views.
   * The click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.top_view = null;
    target.ll_tab = null;
    target.refreshLayout = null;
    target.imageView = null;
    target.scroll_view = null;
    target.ll_top = null;
    target.llBookStoreModule = null;
    target.banner = null;
    target.rl_banner = null;
    target.ad_view = null;
    target.fl_store_ad_top = null;
  }
}
