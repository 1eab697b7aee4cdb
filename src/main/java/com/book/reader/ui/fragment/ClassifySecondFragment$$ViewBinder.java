/*
 * Binds the four views of a ClassifySecondFragment layout into its fields by id, casting each one
 * to its field type. ll_nobook also gets a click listener that forwards to target.click; the
 * listener captures target, which is why target is final here. unbind clears all four fields but
 * does not remove that listener from the view.
 */
package com.book.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassifySecondFragment$$ViewBinder<T extends ClassifySecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_nobook, "field 'll_nobook' and method 'click'");
    target.ll_nobook = finder.<LinearLayout>castView(view, R.id.ll_nobook, "field 'll_nobook'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that come in quick succession,
    // so rapid taps on ll_nobook call click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nobook_content, "field 'll_nobook_content'");
    target.ll_nobook_content = finder.<LinearLayout>castView(view, R.id.ll_nobook_content, "field 'll_nobook_content'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listview = null;
    target.ll_nobook = null;
    target.ll_nobook_content = null;
  }
}
