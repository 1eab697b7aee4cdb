/*
 * Binds the search screen's views and click handlers for a SearchActivity2 instance, and clears
 * the bound fields again. bind looks up each view by id in the given source, casts it to the
 * field's type and assigns it to the target. Five views get click listeners that all call the same
 * target.onclick method, which tells them apart by view id. unbind nulls only the fields that bind
 * assigned.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.book.reader.view.OptionListView;
import com.book.reader.view.flowlayout.MyTagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets the binder fill the package-visible fields of SearchActivity2 or any
 * subclass of it.
 */
public class SearchActivity2$$ViewBinder<T extends SearchActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is missing from the
        // layout, and castView fails if the view is not of the field's type, so a layout change
        // that drops or retypes a view fails here at bind time.
        target.listview_history = (OptionListView) finder.castView((View) finder.findRequiredView(source, R.id.listview_history, "field 'listview_history'"), R.id.listview_history, "field 'listview_history'");
        target.id_flowlayout = (MyTagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'"), R.id.id_flowlayout, "field 'id_flowlayout'");
        target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        // This view is needed twice, for the field and for the click handler, so it is looked up
        // once and kept in v1; the description names both uses so a lookup failure reports them.
        View v1 = (View) finder.findRequiredView(source, R.id.img_search_clear, "field 'img_search_clear' and method 'onclick'");
        target.img_search_clear = (ImageView) finder.castView(v1, R.id.img_search_clear, "field 'img_search_clear'");
        // The debouncing listener filters out rapid repeat clicks before forwarding them to
        // onclick.
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.tv_back = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'"), R.id.tv_back, "field 'tv_back'");
        // The field name iv_refresh differs from the id img_refresh; the id is what the layout
        // must contain.
        target.iv_refresh = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_refresh, "field 'iv_refresh'"), R.id.img_refresh, "field 'iv_refresh'");
        target.rl_search_content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search_content, "field 'rl_search_content'"), R.id.rl_search_content, "field 'rl_search_content'");
        target.tv_searchresult_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_searchresult_name, "field 'tv_searchresult_name'"), R.id.tv_searchresult_name, "field 'tv_searchresult_name'");
        target.tv_searchresult_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_searchresult_number, "field 'tv_searchresult_number'"), R.id.tv_searchresult_number, "field 'tv_searchresult_number'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.listview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.ll_history = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_history, "field 'll_history'"), R.id.ll_history, "field 'll_history'");
        target.tv_hot_bot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_bot, "field 'tv_hot_bot'"), R.id.tv_hot_bot, "field 'tv_hot_bot'");
        target.gridview_store1 = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_store1, "field 'gridview_store1'"), R.id.gridview_store1, "field 'gridview_store1'");
        target.llSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
        // ll_back, ll_refresh_same, ll_delete_history and iv_back have no fields, so they are
        // looked up only to attach listeners and are not kept on the target.
        View v2 = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onclick'");
        v2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onclick(clickedView);
            }
        });
        View v3 = (View) finder.findRequiredView(source, R.id.ll_refresh_same, "method 'onclick'");
        v3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onclick(clickedView);
            }
        });
        View v4 = (View) finder.findRequiredView(source, R.id.ll_delete_history, "method 'onclick'");
        v4.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onclick(clickedView);
            }
        });
        View v5 = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        v5.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay set on the views, and the four views
     * that have no fields have nothing to clear.
     */
    @Override
    public void unbind(T target) {
        target.listview_history = null;
        target.id_flowlayout = null;
        target.et_name = null;
        target.img_search_clear = null;
        target.tv_back = null;
        target.iv_refresh = null;
        target.rl_search_content = null;
        target.tv_searchresult_name = null;
        target.tv_searchresult_number = null;
        target.refreshLayout = null;
        target.listview = null;
        target.ll_history = null;
        target.tv_hot_bot = null;
        target.gridview_store1 = null;
        target.llSearch = null;
    }
}
