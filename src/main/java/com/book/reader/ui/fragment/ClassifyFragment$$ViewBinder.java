/*
 * Wires the three views of a ClassifyFragment layout into its fields. Each view is looked up by id
 * as required, and cast where the field type needs it. unbind sets the same three fields back to
 * null, so the fragment keeps no views once they are released.
 */
package com.book.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.book.reader.R;
import com.book.reader.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    // topview is declared as a plain View, so it is assigned directly, without the castView step
    // the other two fields go through.
    target.topview = view;
    view = finder.findRequiredView(source, R.id.magic_indicator_classify, "field 'magic_indicator_classify'");
    target.magic_indicator_classify = finder.<MagicIndicator>castView(view, R.id.magic_indicator_classify, "field 'magic_indicator_classify'");
    view = finder.findRequiredView(source, R.id.view_pager_classify, "field 'view_pager_classify'");
    target.view_pager_classify = finder.<CustomViewPager>castView(view, R.id.view_pager_classify, "field 'view_pager_classify'");
  }

  @Override public void unbind(T target) {
    target.topview = null;
    target.magic_indicator_classify = null;
    target.view_pager_classify = null;
  }
}
