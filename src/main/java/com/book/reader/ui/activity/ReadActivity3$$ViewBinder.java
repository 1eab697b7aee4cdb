/*
 * Looks up every view the reading screen uses from a layout source, stores each one in a field of
 * the reading activity, and wires click handlers that forward taps to methods on that same
 * activity. bind must run once the layout exists and before the activity reads any of these
 * fields; unbind clears those fields again. Each lookup fails loudly when an id is missing or when
 * a view's class does not fit the field's declared type, so the layout and the activity's fields
 * must stay in step. Every click goes through ButterKnife's debouncing listener, so rapid repeated
 * taps are collapsed into one call.
 */
package com.book.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.book.reader.R;
import com.book.reader.view.ReadSpeechBottomView;

/**
 * Parameterised on T so the same binder accepts the activity or any subclass of it. It writes the
 * target's fields directly, so the language requires those fields to be visible from this package.
 */
public class ReadActivity3$$ViewBinder<T extends ReadActivity3> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the layout in one fixed order: for each id it calls findRequiredView, then
   * castView into a field, attaches a click listener, or does both. Every lookup throws on
   * failure, so an exception part-way leaves the fields assigned so far set and all later ones
   * unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup and is overwritten at each step. For
    // that reason the listeners call methods on target and never refer to this variable.
    View view;
    // The third argument is only the text used in the exception when the id is absent from the
    // layout; it has no effect on the lookup itself.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // castView checks the found view against the declared type of target.view, so a mismatched
    // layout element fails here with the field named, instead of failing later where the field is
    // used.
    target.view = finder.castView(view, R.id.view, "field 'view'");
    // The description names both a field and a method because this one view feeds both bindings. A
    // missing ivBack therefore breaks the stored field and the back action together.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mViewIvBack' and method 'onClickBack'");
    target.mViewIvBack = finder.castView(view, R.id.ivBack, "field 'mViewIvBack'");
    // ButterKnife's DebouncingOnClickListener turns onClick into doClick and ignores clicks that
    // arrive while an earlier debounced click is still pending. A quick double tap on back
    // therefore reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no argument, so it cannot tell which view was pressed. It only ever
        // receives taps from ivBack.
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'mViewLlBookReadTop'");
    target.mViewLlBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'mViewLlBookReadTop'");
    view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mViewRlBookReadRoot'");
    target.mViewRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mViewRlBookReadRoot'");
    view = finder.findRequiredView(source, R.id.tv_show_fontsize, "field 'mViewShowFontSizeTv'");
    target.mViewShowFontSizeTv = finder.castView(view, R.id.tv_show_fontsize, "field 'mViewShowFontSizeTv'");
    // This view is kept as a field and is also clickable; a tap resets the size through
    // fontsizeDefault.
    view = finder.findRequiredView(source, R.id.tv_fontsize_default, "field 'mViewFontSizeDefaultTv' and method 'fontsizeDefault'");
    target.mViewFontSizeDefaultTv = finder.castView(view, R.id.tv_fontsize_default, "field 'mViewFontSizeDefaultTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeDefault();
      }
    });
    // Plus and minus each call their own method rather than a shared one, so neither handler needs
    // to inspect the clicked view to know its direction.
    view = finder.findRequiredView(source, R.id.ivFontsizePlus, "field 'mViewFontSizePlus' and method 'fontsizePlus'");
    target.mViewFontSizePlus = finder.castView(view, R.id.ivFontsizePlus, "field 'mViewFontSizePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.ivFontsizeMinus, "field 'mViewFontSizeMinus' and method 'fontsizeMinus'");
    target.mViewFontSizeMinus = finder.castView(view, R.id.ivFontsizeMinus, "field 'mViewFontSizeMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeMinus();
      }
    });
    // Kept only as a field; any text it shows is set by the activity, not here.
    view = finder.findRequiredView(source, R.id.tv_show_linespace, "field 'mViewShowLineSpaceTv'");
    target.mViewShowLineSpaceTv = finder.castView(view, R.id.tv_show_linespace, "field 'mViewShowLineSpaceTv'");
    // Only the field is set for this seek bar; no change listener is attached here, so the
    // activity must register one itself for drags to have any effect.
    view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'mViewSeekBarLightness'");
    target.mViewSeekBarLightness = finder.castView(view, R.id.seekbarLightness, "field 'mViewSeekBarLightness'");
    // The field name is used as it stands. castView requires the element at ll_ck_system_light to
    // fit whatever type the activity declares for it.
    view = finder.findRequiredView(source, R.id.ll_ck_system_light, "field 'mViewSystemLightCheckBoox'");
    target.mViewSystemLightCheckBoox = finder.castView(view, R.id.ll_ck_system_light, "field 'mViewSystemLightCheckBoox'");
    // Kept as a field only; nothing here sets up its adapter or layout, so the activity must
    // configure it before it shows any items.
    view = finder.findRequiredView(source, R.id.gvTheme, "field 'mViewThemeRecycleView'");
    target.mViewThemeRecycleView = finder.castView(view, R.id.gvTheme, "field 'mViewThemeRecycleView'");
    // Both page-mode views call the same changePageMode and pass the tapped view p0. That single
    // handler must therefore tell the two modes apart from the view it receives, for example by
    // comparing it with either stored field.
    view = finder.findRequiredView(source, R.id.tvPageModeOver, "field 'mViewPageModeOverTv' and method 'changePageMode'");
    target.mViewPageModeOverTv = finder.castView(view, R.id.tvPageModeOver, "field 'mViewPageModeOverTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePageMode(p0);
      }
    });
    // This is the second caller of changePageMode. Its field is assigned before the listener, and
    // both fields are set before bind returns, so any comparison in the handler sees both views.
    view = finder.findRequiredView(source, R.id.tvPageModeSlide, "field 'mViewPageModeSlideTv' and method 'changePageMode'");
    target.mViewPageModeSlideTv = finder.castView(view, R.id.tvPageModeSlide, "field 'mViewPageModeSlideTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePageMode(p0);
      }
    });
    // The green and night images are stored here, but the taps that drive these modes are bound
    // further down on other ids (ll_btn_green_mode, ll_btn_night_mode). The view that is tapped
    // and the view that is kept are different views.
    view = finder.findRequiredView(source, R.id.img_green_mode, "field 'mViewGreenImgMode'");
    target.mViewGreenImgMode = finder.castView(view, R.id.img_green_mode, "field 'mViewGreenImgMode'");
    view = finder.findRequiredView(source, R.id.img_night_mode, "field 'mViewNightImgMode'");
    target.mViewNightImgMode = finder.castView(view, R.id.img_night_mode, "field 'mViewNightImgMode'");
    view = finder.findRequiredView(source, R.id.flReadWidget, "field 'mViewFlReadWidget'");
    target.mViewFlReadWidget = finder.castView(view, R.id.flReadWidget, "field 'mViewFlReadWidget'");
    view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mViewTvDownloadProgress'");
    target.mViewTvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'mViewTvDownloadProgress'");
    view = finder.findRequiredView(source, R.id.llBookReadBottomCircle, "field 'mViewLlBookReadBottomCircle'");
    target.mViewLlBookReadBottomCircle = finder.castView(view, R.id.llBookReadBottomCircle, "field 'mViewLlBookReadBottomCircle'");
    view = finder.findRequiredView(source, R.id.rlReadAaSet, "field 'mViewRlReadAaSet'");
    target.mViewRlReadAaSet = finder.castView(view, R.id.rlReadAaSet, "field 'mViewRlReadAaSet'");
    view = finder.findRequiredView(source, R.id.rlReadMark, "field 'mViewRlReadMark'");
    target.mViewRlReadMark = finder.castView(view, R.id.rlReadMark, "field 'mViewRlReadMark'");
    view = finder.findRequiredView(source, R.id.seek_bar_chapter, "field 'mViewSeekBarChapter'");
    target.mViewSeekBarChapter = finder.castView(view, R.id.seek_bar_chapter, "field 'mViewSeekBarChapter'");
    // castView requires the layout element at speech_bottom_view to be assignable to the type the
    // activity declares for mViewSpeechBottomView; changing either side alone fails at bind time.
    view = finder.findRequiredView(source, R.id.speech_bottom_view, "field 'mViewSpeechBottomView'");
    target.mViewSpeechBottomView = finder.castView(view, R.id.speech_bottom_view, "field 'mViewSpeechBottomView'");
    // ivPlay and tvPlay are only stored. Taps for playback arrive through quitSpeechView_play
    // below, not through these two views.
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.ivPlay, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.tvPlay, "field 'tvPlay'");
    target.tvPlay = finder.castView(view, R.id.tvPlay, "field 'tvPlay'");
    view = finder.findRequiredView(source, R.id.rr_adContainer, "field 'mViewRLAdzContainer'");
    target.mViewRLAdzContainer = finder.castView(view, R.id.rr_adContainer, "field 'mViewRLAdzContainer'");
    view = finder.findRequiredView(source, R.id.frame_adContainer, "field 'mViewFrameAdzContainer'");
    target.mViewFrameAdzContainer = finder.castView(view, R.id.frame_adContainer, "field 'mViewFrameAdzContainer'");
    view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mViewLlBookReadBottom'");
    target.mViewLlBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'mViewLlBookReadBottom'");
    view = finder.findRequiredView(source, R.id.llChapterListError, "field 'mViewLlChapterListError'");
    target.mViewLlChapterListError = finder.castView(view, R.id.llChapterListError, "field 'mViewLlChapterListError'");
    view = finder.findRequiredView(source, R.id.ll_chapter_popu, "field 'mViewLlChapterPopu'");
    target.mViewLlChapterPopu = finder.castView(view, R.id.ll_chapter_popu, "field 'mViewLlChapterPopu'");
    view = finder.findRequiredView(source, R.id.tv_popu_chapter_name, "field 'mViewPopuChaterName'");
    target.mViewPopuChaterName = finder.castView(view, R.id.tv_popu_chapter_name, "field 'mViewPopuChaterName'");
    view = finder.findRequiredView(source, R.id.tv_popu_chapter_number, "field 'mViewPopuChaterNumber'");
    target.mViewPopuChaterNumber = finder.castView(view, R.id.tv_popu_chapter_number, "field 'mViewPopuChaterNumber'");
    // The description lists both a field and onClickMore because img_read_more is stored and also
    // forwards taps.
    view = finder.findRequiredView(source, R.id.img_read_more, "field 'mViewImgReadMore' and method 'onClickMore'");
    target.mViewImgReadMore = finder.castView(view, R.id.img_read_more, "field 'mViewImgReadMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'mViewSeekBarFontSize'");
    target.mViewSeekBarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'mViewSeekBarFontSize'");
    view = finder.findRequiredView(source, R.id.fl_ad_read, "field 'fl_ad_read'");
    target.fl_ad_read = finder.castView(view, R.id.fl_ad_read, "field 'fl_ad_read'");
    view = finder.findRequiredView(source, R.id.flAD, "field 'flAD'");
    target.flAD = finder.castView(view, R.id.flAD, "field 'flAD'");
    // From here to the end, ids are looked up only to attach a click handler and no field keeps
    // them. The activity cannot reach these views through its fields, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_change_source, "method 'onClickBookSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookSource();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_error, "method 'onClickReportError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportError();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh_chapter, "method 'onClickRefreshChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshChapter();
      }
    });
    // A tap anywhere on this row calls onClickNightMode; the image that belongs to the mode is the
    // separately stored mViewNightImgMode.
    view = finder.findRequiredView(source, R.id.ll_btn_night_mode, "method 'onClickNightMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNightMode();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn_green_mode, "method 'onClickGreenMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGreenMode();
      }
    });
    // The handler name is used as written; a tap on tv_retry calls it with no argument.
    view = finder.findRequiredView(source, R.id.tv_retry, "method 'onClickRetryBookMixAToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryBookMixAToc();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadMode, "method 'onClickChangeMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeMode();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadSettings, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadListen, "method 'listen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen();
      }
    });
    // This id differs from ivPlay and tvPlay above; only taps on quitSpeechView_play call play.
    view = finder.findRequiredView(source, R.id.quitSpeechView_play, "method 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadDownload, "method 'downloadBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBook();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadToc, "method 'onClickToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToc();
      }
    });
    // The brightness buttons call methods on the activity that take no arguments, so the step size
    // and any limits live entirely in the activity.
    view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "method 'brightnessMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brightnessMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "method 'brightnessPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brightnessPlus();
      }
    });
    view = finder.findRequiredView(source, R.id.img_linespace_plus, "method 'lineSpacePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineSpacePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.img_linespace_minus, "method 'lineSpaceMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineSpaceMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_font, "method 'toTypeFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTypeFace();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chenge_screen_mode, "method 'changeScreenMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeScreenMode();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_more_set, "method 'bottomMoreSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomMoreSet();
      }
    });
    // The method names differ from the ids: bottom_pre calls lastChapter and bottom_next calls
    // nextChapter. Search by method name when renaming either side.
    view = finder.findRequiredView(source, R.id.bottom_pre, "method 'lastChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastChapter();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_next, "method 'nextChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextChapter();
      }
    });
    // This is the last binding, so a failure here still leaves every field above assigned.
    view = finder.findRequiredView(source, R.id.img_close_ad, "method 'closeAD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAD();
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity drops its references
   * to the views. Click listeners attached in bind are not removed here and stay on their views.
   * Any new field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.view = null;
    target.mViewIvBack = null;
    target.mViewLlBookReadTop = null;
    target.mViewRlBookReadRoot = null;
    target.mViewShowFontSizeTv = null;
    target.mViewFontSizeDefaultTv = null;
    target.mViewFontSizePlus = null;
    target.mViewFontSizeMinus = null;
    target.mViewShowLineSpaceTv = null;
    target.mViewSeekBarLightness = null;
    target.mViewSystemLightCheckBoox = null;
    target.mViewThemeRecycleView = null;
    target.mViewPageModeOverTv = null;
    target.mViewPageModeSlideTv = null;
    target.mViewGreenImgMode = null;
    target.mViewNightImgMode = null;
    target.mViewFlReadWidget = null;
    target.mViewTvDownloadProgress = null;
    target.mViewLlBookReadBottomCircle = null;
    target.mViewRlReadAaSet = null;
    target.mViewRlReadMark = null;
    target.mViewSeekBarChapter = null;
    target.mViewSpeechBottomView = null;
    target.ivPlay = null;
    target.tvPlay = null;
    target.mViewRLAdzContainer = null;
    target.mViewFrameAdzContainer = null;
    target.mViewLlBookReadBottom = null;
    target.mViewLlChapterListError = null;
    target.mViewLlChapterPopu = null;
    target.mViewPopuChaterName = null;
    target.mViewPopuChaterNumber = null;
    target.mViewImgReadMore = null;
    target.mViewSeekBarFontSize = null;
    target.fl_ad_read = null;
    target.flAD = null;
  }
}
