/*
 * Connects a MainActivity2 instance to the views of its layout. bind looks up each required view
 * by resource id through the finder, casts it to the field's type and stores it on the target. For
 * the five tab rows and the delete button it also attaches a debounced click listener that
 * forwards to target.onclick. unbind sets the same fields back to null, so bind must run before
 * any code reads them. The quoted description passed with each lookup names the field or method
 * the view is for, so a failure points at that member.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.book.reader.view.NoScrollViewPager;

/**
 * Generic over T so any subclass of MainActivity2 can use the same binder; fields are assigned
 * directly, so they cannot be private in the activity.
 */
public class MainActivity2$$ViewBinder<T extends MainActivity2> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is looked up once and the local view variable is reused, so a single lookup serves
     * both the field assignment and the click listener.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The generic castView infers NoScrollViewPager from the field type, so no explicit cast
        // is written here, unlike the other fields.
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        View view = (View) finder.findRequiredView(source, R.id.ll_item0, "field 'll_item0' and method 'onclick'");
        target.ll_item0 = (LinearLayout) finder.castView(view, R.id.ll_item0, "field 'll_item0'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap reaches onclick once. Every listener passes the clicked
        // view, which lets onclick branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_item1, "field 'll_item1' and method 'onclick'");
        target.ll_item1 = (LinearLayout) finder.castView(view, R.id.ll_item1, "field 'll_item1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_item2, "field 'll_item2' and method 'onclick'");
        target.ll_item2 = (LinearLayout) finder.castView(view, R.id.ll_item2, "field 'll_item2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_item3, "field 'll_item3' and method 'onclick'");
        target.ll_item3 = (LinearLayout) finder.castView(view, R.id.ll_item3, "field 'll_item3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The five icons and five labels are only stored, not given listeners;
        // MainActivity2.changeBtn recolours them when the selected page changes.
        target.img_item0 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item0, "field 'img_item0'"), R.id.img_item0, "field 'img_item0'");
        target.img_item1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item1, "field 'img_item1'"), R.id.img_item1, "field 'img_item1'");
        target.img_item2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item2, "field 'img_item2'"), R.id.img_item2, "field 'img_item2'");
        target.img_item3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item3, "field 'img_item3'"), R.id.img_item3, "field 'img_item3'");
        target.img_item4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item4, "field 'img_item4'"), R.id.img_item4, "field 'img_item4'");
        target.tv_item0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item0, "field 'tv_item0'"), R.id.tv_item0, "field 'tv_item0'");
        target.tv_item1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item1, "field 'tv_item1'"), R.id.tv_item1, "field 'tv_item1'");
        target.tv_item2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item2, "field 'tv_item2'"), R.id.tv_item2, "field 'tv_item2'");
        target.tv_item3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item3, "field 'tv_item3'"), R.id.tv_item3, "field 'tv_item3'");
        target.tv_item4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item4, "field 'tv_item4'"), R.id.tv_item4, "field 'tv_item4'");
        target.ll_bottom_deleteview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_deleteview, "field 'll_bottom_deleteview'"), R.id.ll_bottom_deleteview, "field 'll_bottom_deleteview'");
        view = (View) finder.findRequiredView(source, R.id.ll_delete_btn, "field 'll_delete_btn' and method 'onclick'");
        target.ll_delete_btn = (LinearLayout) finder.castView(view, R.id.ll_delete_btn, "field 'll_delete_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The delete label and the unread badge are plain fields; their text is set later by
        // onBottomViewChange and setRedDot.
        target.tv_delete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'"), R.id.tv_delete, "field 'tv_delete'");
        target.tv_red_dot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_red_dot, "field 'tv_red_dot'"), R.id.tv_red_dot, "field 'tv_red_dot'");
        // ll_item4 has no field in the activity, so only its click listener is attached, but the
        // view must still exist in the layout.
        view = (View)finder.findRequiredView(source, R.id.ll_item4, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    public void doClick(View v) {
                                        target.onclick(v);
                                    }
                                });
    }

    /**
     * Clears every field bind assigned. ll_item4 was never stored in a field, so nothing is
     * cleared for it, and the listeners remain on the views.
     */
    public void unbind(T target) {

        target.mViewPager = null;
        target.ll_item0 = null;
        target.ll_item1 = null;
        target.ll_item2 = null;
        target.ll_item3 = null;
        target.img_item0 = null;
        target.img_item1 = null;
        target.img_item2 = null;
        target.img_item3 = null;
        target.img_item4 = null;
        target.tv_item0 = null;
        target.tv_item1 = null;
        target.tv_item2 = null;
        target.tv_item3 = null;
        target.tv_item4 = null;
        target.ll_bottom_deleteview = null;
        target.ll_delete_btn = null;
        target.tv_delete = null;
        target.tv_red_dot = null;

    }
}
