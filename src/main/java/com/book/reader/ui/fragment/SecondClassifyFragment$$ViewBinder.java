/*
 * Binds SecondClassifyFragment's tab indicator and pager. bind looks up both ids in the source and
 * fails with the quoted field description if either one is missing or of the wrong type. unbind
 * sets both fields back to null so the fragment stops holding the views.
 */
package com.book.reader.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.book.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SecondClassifyFragment$$ViewBinder<T extends SecondClassifyFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.magic_indicator_classify_second, "field 'magic_indicator_classify_second'");
        target.magic_indicator_classify_second = (MagicIndicator) finder.castView(view, R.id.magic_indicator_classify_second, "field 'magic_indicator_classify_second'");
        view = finder.findRequiredView(source, R.id.view_pager_classify_second, "field 'view_pager_classify_second'");
        target.view_pager_classify_second = (ViewPager) finder.castView(view, R.id.view_pager_classify_second, "field 'view_pager_classify_second'");
    }

    @Override public void unbind(T target) {
        target.magic_indicator_classify_second = null;
        target.view_pager_classify_second = null;
    }
}
