/*
 * Wires SameRecommendActivity's layout to its fields and click handler through the ButterKnife
 * ViewBinder contract. bind looks up six views in source by resource id, casts each to its field's
 * type and stores it on the target. It then attaches debounced click listeners to five ids, and
 * all of them forward to target.onclick. unbind clears only the six stored view references.
 */
package com.book.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class SameRecommendActivity$$ViewBinder<T extends SameRecommendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the view tree of source, and the quoted
        // text names the field in that error, so every id bound here must exist in the layout.
        target.adBannerContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.adBannerContainer, "field 'adBannerContainer'"), R.id.adBannerContainer, "field 'adBannerContainer'");
        target.gridview_same_recommend = finder.castView((View) finder.findRequiredView(
                source, R.id.gridview_same_recommend, "field 'gridview_same_recommend'"), R.id.gridview_same_recommend, "field 'gridview_same_recommend'");
        target.ll_no_content = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_no_content, "field 'll_no_content'"), R.id.ll_no_content, "field 'll_no_content'");
        target.textView = finder.castView((View) finder.findRequiredView(
                source, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'");
        target.mViewNotDataTips = finder.castView((View) finder.findRequiredView(
                source, R.id.view_not_data_tips, "field 'mViewNotDataTips'"), R.id.view_not_data_tips, "field 'mViewNotDataTips'");
        target.flAD = finder.castView((View) finder.findRequiredView(
                source, R.id.flAD, "field 'flAD'"), R.id.flAD, "field 'flAD'");

        ((View) finder.findRequiredView(source, R.id.ll_back, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_searh, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_back_bookshelf, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_back_bookstore, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_more, "method 'onclick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay on their
        // views and still reach the target through the captured final reference.
        target.adBannerContainer = null;
        target.gridview_same_recommend = null;
        target.ll_no_content = null;
        target.textView = null;
        target.mViewNotDataTips = null;
        target.flAD = null;
    }
}
