/*
 * Connects the detail screen's layout to the fields and click handler of BookDetailActivity3. bind
 * looks up each view by id in source, casts it to the type of its field and stores it on the
 * target. Views that react to taps get listeners that all forward to target.onclick, which chooses
 * the action by view id. unbind clears the same field references, so it belongs after bind; every
 * lookup is required, so bind needs the full layout in place.
 */
package com.book.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.book.reader.view.RunningTextView;
import com.book.reader.view.scroll.CustomScrollView2;
import com.book.reader.view.viewpager.MyBannerView;

/**
 * The type bound lets this binder serve BookDetailActivity3 or any subclass, since it only reads
 * and writes fields declared on that activity.
 */
public class BookDetailActivity3$$ViewBinder<T extends BookDetailActivity3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // No cast is needed here because top_view is declared as a plain View.
        view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.top_view = (View) view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        target.scroll_view = (CustomScrollView2) finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");
        // iv_back is both a field and a click source, so the description names the field and the
        // method, and the listener goes on the view that was just cast.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // DebouncingOnClickListener drops rapid repeated clicks, then hands the view to onclick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The layout id is title while the field is tvTitle; the description uses the field name
        // so a missing view is reported against the field.
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = (ImageView) finder.castView(view, R.id.iv_search, "field 'iv_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
        target.imageview = (ImageView) finder.castView(view, R.id.imageview, "field 'imageview'");
        view = finder.findRequiredView(source, R.id.iv_book_img, "field 'ivBookImg'");
        target.ivBookImg = (ImageView) finder.castView(view, R.id.iv_book_img, "field 'ivBookImg'");
        view = finder.findRequiredView(source, R.id.tv_book_title, "field 'tvBookTitle'");
        target.tvBookTitle = (TextView) finder.castView(view, R.id.tv_book_title, "field 'tvBookTitle'");
        view = finder.findRequiredView(source, R.id.tv_book_author, "field 'tvBookAuthor'");
        target.tvBookAuthor = (TextView) finder.castView(view, R.id.tv_book_author, "field 'tvBookAuthor'");
        view = finder.findRequiredView(source, R.id.tv_book_type, "field 'tvBookType'");
        target.tvBookType = (TextView) finder.castView(view, R.id.tv_book_type, "field 'tvBookType'");
        view = finder.findRequiredView(source, R.id.tv_book_status, "field 'tvBookSratus'");
        target.tvBookSratus = (TextView) finder.castView(view, R.id.tv_book_status, "field 'tvBookSratus'");
        view = finder.findRequiredView(source, R.id.tv_book_shelf_num, "field 'tvBookShelfNum'");
        // The count views are RunningTextView so showBookDetail can animate their numbers; the
        // matching tv_book_*_wan views are plain TextViews.
        target.tvBookShelfNum = (RunningTextView) finder.castView(view, R.id.tv_book_shelf_num, "field 'tvBookShelfNum'");
        view = finder.findRequiredView(source, R.id.tv_book_shelf_wan, "field 'tvBookShelfWan'");
        target.tvBookShelfWan = (TextView) finder.castView(view, R.id.tv_book_shelf_wan, "field 'tvBookShelfWan'");
        view = finder.findRequiredView(source, R.id.tv_book_down_num, "field 'tvBookDownNum'");
        target.tvBookDownNum = (RunningTextView) finder.castView(view, R.id.tv_book_down_num, "field 'tvBookDownNum'");
        view = finder.findRequiredView(source, R.id.tv_book_down_wan, "field 'tvBookDownWan'");
        target.tvBookDownWan = (TextView) finder.castView(view, R.id.tv_book_down_wan, "field 'tvBookDownWan'");
        view = finder.findRequiredView(source, R.id.tv_book_look_num, "field 'tvBookLookNum'");
        target.tvBookLookNum = (RunningTextView) finder.castView(view, R.id.tv_book_look_num, "field 'tvBookLookNum'");
        view = finder.findRequiredView(source, R.id.tv_book_look_wan, "field 'tvBookLookWan'");
        target.tvBookLookWan = (TextView) finder.castView(view, R.id.tv_book_look_wan, "field 'tvBookLookWan'");
        view = finder.findRequiredView(source, R.id.tv_book_desc, "field 'tvBookDesc'");
        target.tvBookDesc = (TextView) finder.castView(view, R.id.tv_book_desc, "field 'tvBookDesc'");
        view = finder.findRequiredView(source, R.id.ll_book_author, "field 'llBookAuthor'");
        target.llBookAuthor = (LinearLayout) finder.castView(view, R.id.ll_book_author, "field 'llBookAuthor'");
        view = finder.findRequiredView(source, R.id.ll_book_type_list, "field 'llBookTypeList'");
        target.llBookTypeList = (LinearLayout) finder.castView(view, R.id.ll_book_type_list, "field 'llBookTypeList'");
        view = finder.findRequiredView(source, R.id.gridview_store1, "field 'gridview_store1'");
        target.gridview_store1 = (GridView) finder.castView(view, R.id.gridview_store1, "field 'gridview_store1'");
        view = finder.findRequiredView(source, R.id.tv_add_book_shelf, "field 'tvAddBookShelf'");
        target.tvAddBookShelf = (TextView) finder.castView(view, R.id.tv_add_book_shelf, "field 'tvAddBookShelf'");
        view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
        target.mTvDownloadProgress = (TextView) finder.castView(view, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
        // view_pager must be a MyBannerView in the layout, or castView fails here.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        target.view_pager = (MyBannerView) finder.castView(view, R.id.view_pager, "field 'view_pager'");
        view = finder.findRequiredView(source, R.id.tv_book_author_title, "field 'tvBookAuthorTitle'");
        target.tvBookAuthorTitle = (TextView) finder.castView(view, R.id.tv_book_author_title, "field 'tvBookAuthorTitle'");
        view = finder.findRequiredView(source, R.id.tv_book_author_desc, "field 'tvBookAuthorDesc'");
        target.tvBookAuthorDesc = (TextView) finder.castView(view, R.id.tv_book_author_desc, "field 'tvBookAuthorDesc'");
        view = finder.findRequiredView(source, R.id.tv_book_author_type, "field 'tvBookAuthorType'");
        target.tvBookAuthorType = (TextView) finder.castView(view, R.id.tv_book_author_type, "field 'tvBookAuthorType'");
        view = finder.findRequiredView(source, R.id.tv_book_author_status, "field 'tvBookAuthorStatus'");
        target.tvBookAuthorStatus = (TextView) finder.castView(view, R.id.tv_book_author_status, "field 'tvBookAuthorStatus'");
        view = finder.findRequiredView(source, R.id.ll_data, "field 'll_data'");
        target.ll_data = (RelativeLayout) finder.castView(view, R.id.ll_data, "field 'll_data'");
        view = finder.findRequiredView(source, R.id.view_not_data_layout, "field 'mViewNotDataLayout'");
        target.mViewNotDataLayout = (LinearLayout) finder.castView(view, R.id.view_not_data_layout, "field 'mViewNotDataLayout'");
        view = finder.findRequiredView(source, R.id.tv_new_chapter, "field 'tvNewChapter'");
        target.tvNewChapter = (TextView) finder.castView(view, R.id.tv_new_chapter, "field 'tvNewChapter'");
        // flAD is the container that configViews fills with whichever ad source is configured.
        view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAD'");
        target.flAD = (FrameLayout) finder.castView(view, R.id.fl_ad, "field 'flAD'");
        // The remaining five views are bound for clicks only: no field exists for them, so the
        // description names just the method and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.cv_chapter, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_book_reading, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_book_shelf, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_book_down, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // A tap on tv_retry makes onclick show the dialog and run getData again.
        view = finder.findRequiredView(source, R.id.tv_retry, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.top_view = null;
        target.scroll_view = null;
        target.ll_top = null;
        target.iv_back = null;
        target.tvTitle = null;
        target.iv_search = null;
        target.imageview = null;
        target.ivBookImg = null;
        target.tvBookTitle = null;
        target.tvBookAuthor = null;
        target.tvBookType = null;
        target.tvBookSratus = null;
        target.tvBookShelfNum = null;
        target.tvBookShelfWan = null;
        target.tvBookDownNum = null;
        target.tvBookDownWan = null;
        target.tvBookLookNum = null;
        target.tvBookLookWan = null;
        target.tvBookDesc = null;
        target.llBookAuthor = null;
        target.llBookTypeList = null;
        target.gridview_store1 = null;
        target.tvAddBookShelf = null;
        target.mTvDownloadProgress = null;
        target.view_pager = null;
        target.tvBookAuthorTitle = null;
        target.tvBookAuthorDesc = null;
        target.tvBookAuthorType = null;
        target.tvBookAuthorStatus = null;
        target.ll_data = null;
        target.mViewNotDataLayout = null;
        target.tvNewChapter = null;
        target.flAD = null;
    }
}
