/*
 * Wires the views of ThreeListActivity: bind looks up the indicator, pager and title views by id
 * and casts them into the activity's fields. It also routes clicks on the back container to
 * onclick. unbind clears the three fields again.
 */
package com.book.reader.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ThreeListActivity$$ViewBinder<T extends ThreeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // activity's layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.magic_indicator = null;
    target.view_pager = null;
    target.tv_title = null;
  }
}
