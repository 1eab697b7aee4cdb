/*
 * Binds ClassifyFourListActivity's indicator, pager and title fields from source, and forwards
 * debounced clicks on ll_back to target.onclick. unbind nulls the three fields.
 */
package com.book.reader.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFourListActivity$$ViewBinder<T extends ClassifyFourListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'");
    // castView converts the found view to the field's type, so a layout view of a different class
    // fails at bind time rather than on later use.
    target.magic_indicator = finder.castView(view, R.id.magic_indicator, "field 'magic_indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the ll_back listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.magic_indicator = null;
    target.view_pager = null;
    target.tv_title = null;
  }
}
