/*
 * Connects MyFragment to its layout. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it on the target. It then sends taps on seven row views to the
 * target's single onClick handler. unbind clears the five view fields but leaves the click
 * listeners on the views. bind must run after the layout exists, and the fields are null again
 * once unbind has run.
 */
package com.book.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when an id is missing from the source, and the quoted text goes into
     * the message. A layout that lacks any of these ids therefore fails here, not later through a
     * null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.top_view = (View) view;
        view = finder.findRequiredView(source, R.id.tv_red_dot, "field 'tv_red_dot'");
        // castView checks the widget type before the assignment, so a mismatched view fails with
        // the field name in the error.
        target.tv_red_dot = (TextView) finder.castView(view, R.id.tv_red_dot, "field 'tv_red_dot'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
        target.img_head = (ImageView) finder.castView(view, R.id.img_head, "field 'img_head'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_Id'");
        target.tv_Id = (TextView) finder.castView(view, R.id.tv_id, "field 'tv_Id'");
        view = finder.findRequiredView(source, R.id.ll_login, "method 'onClick'");
        // The debouncing flag is shared by every listener of this kind. A second tap on any of
        // these rows is ignored until the main thread runs its next queued message.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_person_info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_community, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_footprint, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_cache_manage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_set, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are reset. Each click listener keeps its reference to target for as long as
     * its view exists.
     */
    @Override public void unbind(T target) {
        target.top_view = null;
        target.tv_red_dot = null;
        target.img_head = null;
        target.tv_name = null;
        target.tv_Id = null;
    }
}
