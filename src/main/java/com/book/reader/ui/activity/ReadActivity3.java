/*
 * Runs the book reading screen. It takes the book from the launching intent and loads the chapter
 * list, either from JSON cached in SharedPreferences when isUpdate is "0" or through
 * BookReadPresenter3. Once the count is known it builds a page widget, overlapped or slide as
 * chosen by the "flipStyle" preference, which draws chapter text kept in CacheManager. Chapter
 * numbers are 1-based, and mCurrentChapter is the one position that the chapter seek bar, the
 * previous and next buttons, the table-of-contents result, the ReadListener callbacks and the
 * presenter callbacks read or update. Chapter results arrive through showChapterRead, where the
 * mStartRead flag lets only the first result for mCurrentChapter after toReadChapter set up or
 * move the widget, while other results only fill the cache. Menus slide through paired
 * ObjectAnimators built in configViews and tracked by isShow, isSetShow and mInSpeechShow, beside
 * ads, brightness, font, theme, speech and a battery and time receiver.
 */
package com.book.reader.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.BookSource;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.support.AddBookShelfEvent;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.bean.support.ReadTheme;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerBookComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.EventManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.contract.BookReadContract3;
import com.book.reader.ui.easyadapter.ReadThemeAdapter;
import com.book.reader.ui.presenter.BookReadPresenter3;
import com.book.reader.utils.ACache;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ShareUtil;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.AppDialog;
import com.book.reader.view.FeedBackDialog;
import com.book.reader.view.ReadSpeechBottomView;
import com.book.reader.view.loadding.ReadKookRefreshDialog;
import com.book.reader.view.readview.BaseReadView3;
import com.book.reader.view.readview.OnReadStateChangeListener;
import com.book.reader.view.readview.OverlappedWidget3;
import com.book.reader.view.readview.SlideWidget3;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nostra13.universalimageloader.utils.L;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.functions.Action1;

/**
 * The permissions annotation makes the dispatcher library generate
 * ReadActivity3PermissionsDispatcher, which startAutoBrightnessWithPermissionCheck,
 * onRequestPermissionsResult and the request code 0 branch of onActivityResult call to run
 * startAutoBrightness once WRITE_SETTINGS is granted.
 */
@RuntimePermissions
public class ReadActivity3 extends BaseActivity implements BookReadContract3.View, UnifiedBannerADListener {
    /**
     * Extra key for the serialized Recommend.RecommendBooks; initDatas reads its _id as the book
     * id with no null check, so every launch must supply it, as both startActivity helpers do.
     */
    public static final String INTENT_BEAN = "recommendBooksBean";
    /**
     * Only the second startActivity helper puts this extra, and it always puts false; initDatas
     * reads it into mIsFromSD with a default of false.
     */
    public static final String INTENT_SD = "isFromSD";
    private static final String TAG = "READACTIVITYMAIN";
    /**
     * 当前书籍的ID 和 小说源Id
     */
    private String mBookId;
    /**
     * 书籍名称
     */
    private String mBookName = "";
    /**
     * 当前章节，章节索引从1开始
     */
    public int mCurrentChapter = 1;
    /**
     * 总章节数
     */
    private int mPrePageChapterCount = 0;

    /**
     * 是否是通过目录界面来设置当前章节的
     */
    private boolean mFromConfirmChapter = false;
    /**
     * Adapter for the horizontal theme strip; changedMode and onClickNightMode move its selection
     * by list position, not by theme number.
     */
    private ReadThemeAdapter mThemesGvAdapter;
    private List<ReadTheme> mListThemes;
    /**
     * Holds the current chapter id as a string and its title; the title is passed to every new
     * page widget and sent as chapter_title in feedback, and the id is rewritten wherever
     * mCurrentChapter changes.
     */
    private BookMixAToc.mixToc.Chapters mCurChapters = new BookMixAToc.mixToc.Chapters();  // 当前章 Title
    /**
     * Last level from the battery broadcast; when speech ends or on each onSpeen it is pushed back
     * to the widget, because the receiver skips widget updates while speech is active.
     */
    int batteryLevel = 0;
    /**
     * Formats the clock shown on the page as 24-hour hours and minutes, for example 21:05; it is
     * used on every time-tick broadcast.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Filled by setupActivityComponent; configViewsAfter attaches this activity as its view before
     * the first request, and onDestroy detaches it.
     */
    @Inject
    BookReadPresenter3 mPresenter;
    /**
     * readCurrentChapter clears this flag on its network branch; both of that method's branches
     * then send the same retry request.
     */
    private boolean mChangeCurrentComeId = false;  // 点击了刷新缓存 使其先走 网络获取
    /**
     * True from a request for the current chapter until netError, or one second after
     * showChapterReadRetry delivers that chapter; while it is true onChapterChanged does no
     * preloading.
     */
    private boolean mGetChapterRetrying = false;
    /**
     * Set by onLoadChapterFailure before its retry; netError consumes it by setting mStartRead to
     * true instead of drawing the failed chapter again.
     */
    private boolean mIsChapterFailAutoRetry = false;
    /**
     * When false, the next showChapterRead for mCurrentChapter sets up or moves the widget and
     * sets it back to true; toReadChapter, retries and the clear-all result reset it.
     */
    private boolean mStartRead = false;
    /**
     * Becomes true once initPagerWidget has added a widget; reInitWidget then swaps widgets
     * through changePagerWidget instead of adding another one.
     */
    private boolean mInitPagerWidget = false;
    /**
     * Speech mode flag: it redirects center taps to the speech panel, restarts speech on page
     * turns, blocks volume-key paging and stops the receiver from drawing battery and time.
     */
    private boolean mInSpeech = false;
    /**
     * Tells play() whether speech is sounding (pause next) or paused (start or resume next); it is
     * also checked when the same-recommendation event quits speech.
     */
    private boolean mInSpeechPlay = false;
    /**
     * True when the page has changed and speech for it has not started yet, so play() calls
     * startSpeech instead of resumeSpeech.
     */
    private boolean mInSpeechPagetrPlay = true;

    /**
     * Full-size overlay whose background color is the eye-protection filter: transparent when off,
     * the color from getFilterColor(30) when on.
     */
    @Bind(R.id.view)
    FrameLayout view;
    //广告 start
    //传统广告位
    @Bind(R.id.frame_adContainer)
    FrameLayout mViewFrameAdzContainer;
    @Bind(R.id.rr_adContainer)
    RelativeLayout mViewRLAdzContainer;
    //banner广告位
    @Bind(R.id.flAD)
    FrameLayout flAD;
    @Bind(R.id.fl_ad_read)
    FrameLayout fl_ad_read;
    /**
     * Join-bookshelf dialog; it is kept in a field so that its click listeners can dismiss it
     * before finishing the activity.
     */
    Dialog dialog;
    /**
     * Created in initPagerWidget or changePagerWidget, and replaced whenever the page mode changes
     * or a layout change alters the content height; any reference to the old widget is then stale.
     */
    private BaseReadView3 mViewPageWidget;
    @Bind(R.id.ivPlay)
    ImageView ivPlay;
    @Bind(R.id.flReadWidget)
    FrameLayout mViewFlReadWidget;
    @Bind(R.id.llBookReadBottom)
    LinearLayout mViewLlBookReadBottom;
    @Bind(R.id.ll_chapter_popu)
    LinearLayout mViewLlChapterPopu;
    @Bind(R.id.tv_popu_chapter_number)
    TextView mViewPopuChaterNumber;
    @Bind(R.id.tv_popu_chapter_name)
    TextView mViewPopuChaterName;
    @Bind(R.id.tvDownloadProgress)
    TextView mViewTvDownloadProgress;
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mViewRlBookReadRoot;
    @Bind(R.id.ivBack)
    LinearLayout mViewIvBack;
    @Bind(R.id.img_read_more)
    ImageView mViewImgReadMore;
    @Bind(R.id.llBookReadBottomCircle)
    LinearLayout mViewLlBookReadBottomCircle;
    @Bind(R.id.img_night_mode)
    ImageView mViewNightImgMode;
    @Bind(R.id.img_green_mode)
    ImageView mViewGreenImgMode;
    @Bind(R.id.tv_fontsize_default)
    TextView mViewFontSizeDefaultTv;
    @Bind(R.id.ivFontsizeMinus)
    ImageView mViewFontSizeMinus;
    @Bind(R.id.ivFontsizePlus)
    ImageView mViewFontSizePlus;
    @Bind(R.id.tvPageModeOver)
    TextView mViewPageModeOverTv;
    @Bind(R.id.tvPageModeSlide)
    TextView mViewPageModeSlideTv;
    @Bind(R.id.llBookReadTop)
    LinearLayout mViewLlBookReadTop;
    @Bind(R.id.seekbarFontSize)
    SeekBar mViewSeekBarFontSize;
    @Bind(R.id.seek_bar_chapter)
    SeekBar mViewSeekBarChapter;
    @Bind(R.id.seekbarLightness)
    SeekBar mViewSeekBarLightness;

    @Bind(R.id.ll_ck_system_light)
    LinearLayout mViewSystemLightCheckBoox;
    //语音功能
    @Bind(R.id.speech_bottom_view)
    ReadSpeechBottomView mViewSpeechBottomView;
    @Bind(R.id.llChapterListError)
    LinearLayout mViewLlChapterListError;
    @Bind(R.id.rlReadMark)
    LinearLayout mViewRlReadMark;
    @Bind(R.id.rlReadAaSet)
    LinearLayout mViewRlReadAaSet;
    @Bind(R.id.gvTheme)
    RecyclerView mViewThemeRecycleView;

    @Bind(R.id.tv_show_fontsize)
    TextView mViewShowFontSizeTv;
    @Bind(R.id.tv_show_linespace)
    TextView mViewShowLineSpaceTv;
    private boolean mIsFromSD = false;
    /**
     * Set by changeScreenMode so that the next portrait layout change resizes the widget even
     * without the fullscreen flag; the layout listener clears it.
     */
    private boolean mIsFromChangeScreenMode = false;
    private boolean mIsNotchScreen = false;
    /**
     * initDatas adds the battery-changed and time-tick actions once; the same filter is reused
     * every time mReceiver is registered again for a new widget.
     */
    private IntentFilter mIntentFilter = new IntentFilter();
    /**
     * Stays at -1 until initAASet loads the saved theme; changedMode updates it, while night mode
     * applies theme 5 without changing it.
     */
    private int mCurTheme = -1;
    private boolean mIsAutoLightness = false;
    private Recommend.RecommendBooks mRecommendBooks;
    /**
     * The window decor view, taken in configViews; hideReadBar sets low-profile system UI on it
     * and the layout listener reads its screen location.
     */
    private View mViewDecodeView;
    /**
     * Registered in initPagerWidget and changePagerWidget after a guarded unregister, so each
     * rebuild leaves one registration; onDestroy unregisters it under the same guard.
     */
    private Receiver mReceiver = new Receiver();
    private MyReceiver mReceiver2 = new MyReceiver();
    /**
     * Mirrors the "use system brightness" choice: the checkbox click listener flips it, and a
     * manual lightness change clears it.
     */
    boolean isChecked;
    // 底部广告占用的高度
    int hight;
    String posId = "";

    /**
     * Without a currentChapter extra, initDatas reads -1 and resumes at the saved progress; an
     * isUpdate of "0" lets configViewsAfter use the cached chapter list.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, String bookName, int prePageCount, String isUpdate) {
        context.startActivity(new Intent(context, ReadActivity3.class)
                .putExtra(INTENT_BEAN, recommendBooks)
                .putExtra("bookName", bookName)
                .putExtra("prePageCount", prePageCount)
                .putExtra("isUpdate", isUpdate)
        );
    }

    /**
     * A currentChapter different from the saved progress makes initDatas set mFromConfirmChapter,
     * so that the first widget init opens this chapter.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, int currentChapter, String bookName, int prePageCount, String isUpdate) {
        context.startActivity(new Intent(context, ReadActivity3.class)
                .putExtra(INTENT_BEAN, recommendBooks)
                .putExtra(INTENT_SD, false)
                .putExtra("currentChapter", currentChapter)
                .putExtra("bookName", bookName)
                .putExtra("prePageCount", prePageCount)
                .putExtra("isUpdate", isUpdate)
        );
    }


    /**
     * Screen mode 0 is the value changeScreenMode saves when it switches to landscape, so the
     * stored orientation is applied before the layout is built; other values keep the default
     * orientation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //需要在super前面调用
        if (SettingManager.getInstance().getScreenMode() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Sets the base class's status bar color as a side effect, before the layout id is
        // returned.
        statusBarColor = ContextCompat.getColor(ReadActivity3.this, R.color.colorPrimary);
        return R.layout.activity_read3;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter; this has to happen before configViewsAfter calls attachView and
        // requests the chapter list.
        DaggerBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        mRecommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        mBookId = mRecommendBooks._id;
        // Built from Constant.Book_Chapter_List, StringUtils.mod1000 of the id, the id as a folder
        // and the id plus ".txt"; the same string is the request URL and the SharedPreferences key
        // of the cached list.
        mChapterUrl = Constant.Book_Chapter_List + StringUtils.mod1000(mBookId) + "/" + mBookId + "/" + mBookId + ".txt";
        mIsFromSD = getIntent().getBooleanExtra(INTENT_SD, false);
        // Index 0 of the saved progress is the chapter number that was last read.
        int record = SettingManager.getInstance().getReadProgress(mBookId)[0];
        mCurrentChapter = getIntent().getIntExtra("currentChapter", -1);
        isUpdate = getIntent().getStringExtra("isUpdate");
        mPrePageChapterCount = 0;
        // -1 means no chapter was passed, and a value equal to the record is a normal resume;
        // anything else came from the table of contents. For example, a record of 5 and an extra
        // of 12 open chapter 12 with mFromConfirmChapter set.
        if (mCurrentChapter == -1 || mCurrentChapter == record) {
            mCurrentChapter = record;
        } else {
            mFromConfirmChapter = true;  // 说明是通过目录界面选择的章节
        }
        mBookName = getIntent().getStringExtra("bookName");
        LogUtils.d(TAG, "initDatas------>bookName:" + mBookName + ",bookId:" + mBookId + ",currentChapter:" + mCurrentChapter);
        mCurChapters = new BookMixAToc.mixToc.Chapters(String.valueOf(mCurrentChapter), "", "");
        EventBus.getDefault().register(this);
        // The count is still 0 here, so the maximum is -1 until setChapterCount sets the real
        // range.
        mViewSeekBarChapter.setMax(mPrePageChapterCount - 1);
        mViewSeekBarChapter.setProgress(mCurrentChapter - 1);
        mViewSeekBarChapter.setOnSeekBarChangeListener(OnChapterSeekChangeListen);
        // Only the filter is prepared here; the receiver is registered when a widget exists,
        // because its handler writes to the widget.
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Observable.timer waits one second on RxJava's computation scheduler before asking for
        // the collection list to refresh.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                EventManager.refreshCollectionList();
            }
        });
    }

    ShareUtil shareUtil;

    private void initShare() {
        // Registers the share helper; onDestroy unregisters it when shareUtil is not null.
        shareUtil = new ShareUtil(this);
        shareUtil.register();
        shareUtil.setListener(new ShareUtil.OnResponseListener() {
            @Override
            public void onSuccess() {
                L.e("ShareUtil", "分享成功");
                // The book's share reward is set either as a number of chapters or as a time span,
                // read from per-book preference keys that default to 0.
                int share_book = SharedPreferencesUtil.getInstance().getInt(mBookId + "_share_Chapter", 0);
                long share_time = SharedPreferencesUtil.getInstance().getLong(mBookId + "_share_Day", 0L);
                // A chapter reward stores the chapter up to which sharing is not needed: reading
                // chapter 10 with a reward of 5 stores 15. Otherwise a time reward stores now plus
                // 86,400,000 ms, one day.
                if (share_book > 0) {
                    SharedPreferencesUtil.getInstance().putInt(mBookId + "_Need_to_share_Chapter", mCurrentChapter + share_book);
                } else if (share_time > 0) {
                    SharedPreferencesUtil.getInstance().putLong(mBookId + "_Need_to_share_Day", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                L.e("ShareUtil", "取消分享");
                ToastUtils.showLongToast("用户取消分享");
            }

            @Override
            public void onFail(String errMsg) {
                L.e("ShareUtil", "分享失败");
                ToastUtils.showLongToast("分享失败，" + errMsg);
            }
        });
    }

    Dialog shareDialog;

    private void showShareDialog() {
        // Uses the loading dialog style with the share layout; both share buttons check that the
        // messaging client is installed before calling shareUtil.share with type 1 or 2.
        shareDialog = new Dialog(ReadActivity3.this, R.style.dialog_loading);
        shareDialog.setContentView(R.layout.layout_dialog_share);
        shareDialog.findViewById(R.id.ll_share_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ReaderApplication.getWxApi().isWXAppInstalled()) {  //使用前检查是否安装了微信
                    ToastUtils.showLongToast("请先安装微信客户端！");
                    return;
                }
                shareUtil.share(1, "https://www.baidu.com/", "分享的标题", "分享的描述");
            }
        });
        shareDialog.findViewById(R.id.ll_share_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ReaderApplication.getWxApi().isWXAppInstalled()) {  //使用前检查是否安装了微信
                    ToastUtils.showLongToast("请先安装微信客户端！");
                    return;
                }
                shareUtil.share(2, "https://www.baidu.com/", "分享的标题", "分享的描述");
            }
        });
        shareDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // Any way the dialog closes, whether the close icon, a touch outside or a successful
        // share, also finishes the reading screen.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Back does not cancel the dialog, but a touch outside it dismisses it and therefore
        // finishes the activity.
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    private String mChapterUrl = "";
    ReadKookRefreshDialog dialogs;

    // 显示进度 dialog
    private void showDialogs() {
        // A call while a dialog is showing does nothing, so the 3000 ms auto-dismiss of the first
        // call is not extended; after that timeout or dismissDialogs the field is null and the
        // next call shows a new dialog.
        if (dialogs == null) {
            dialogs = ReadKookRefreshDialog.instance(this);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.setCancelable(true);
            dialogs.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The handler runs after 3 seconds even if the dialog was already
                        // dismissed, so the null check and the catch keep the late run harmless.
                        if (dialogs != null) {
                            dialogs.dismiss();
                            dialogs = null;
                        }
                    } catch (Exception e) {

                    }
                }
            }, 3000);
        }
    }

    public void dismissDialogs() {
        // Nulling the field after dismissal is what lets showDialogs create a new dialog next
        // time.
        if (dialogs != null) {
            dialogs.dismiss();
            dialogs = null;
        }
    }

    //接入广告
    TTAdNative mTTAdNative;

    @Override
    public void configViews() {
        // Builds the ad loader used by loadExpressAd; onAD builds a new one before each in-page
        // ad.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //适配6.0权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // Base_Read_AD_Id picks the bottom banner source, 0 or 1, and it is only used when that
        // source's code id is not empty. The reading area then gets a 70 dp bottom margin, and 60
        // dp is stored in hight for the layout listener to subtract.
        if (Constant.Base_Read_AD_Id == 0 && !TextUtils.isEmpty(Constant.Base_TTAD_Read_codeId)) {
            //穿山甲
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, UIUtil.dip2px(mContext, 70));
            mViewFlReadWidget.setLayoutParams(params);
            hight = UIUtil.dip2px(mContext, 60);
            flAD.setVisibility(View.VISIBLE);
            loadExpressAd(flAD, Constant.Base_TTAD_Read_codeId, 90f);
        } else if (Constant.Base_Read_AD_Id == 1 && !TextUtils.isEmpty(Constant.Base_Unified_Read_PosId)) {
            //广点通
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, UIUtil.dip2px(mContext, 70));
            mViewFlReadWidget.setLayoutParams(params);
            hight = UIUtil.dip2px(mContext, 60);
            flAD.setVisibility(View.VISIBLE);
            UnifiedBannerView bv = getBanner(flAD, Constant.Base_Unified_Read_PosId);
            bv.loadAD();
        } else {
            //没有下方广告相应调整
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            mViewFlReadWidget.setLayoutParams(params);
            flAD.setVisibility(View.GONE);
            hight = 0;
        }
        // Clears the eye-protection overlay before the theme setup in initAASet can turn it on.
        initEye();
        // Each menu has a show and a hide animator of 500 ms on translationY (translationX for the
        // circle): the top bar moves down 40 dp, the bottom bar up 125 dp, the speech panel up 230
        // dp, the settings panel up 310 dp and the circle left 100 dp.
        objectAnimatorTop2 = ObjectAnimator.ofFloat(mViewLlBookReadTop, "translationY",
                new float[]{0.0F, ScreenUtils.dpToPx(isShow ? 40 : 40)});
        objectAnimatorTop2.setDuration(500);
        objectAnimatorTop1 = ObjectAnimator.ofFloat(mViewLlBookReadTop, "translationY",
                new float[]{ScreenUtils.dpToPx(isShow ? 40 : 40), 0.0F});
        objectAnimatorTop1.setDuration(500);
        objectAnimatorBottom1 = ObjectAnimator.ofFloat(mViewLlBookReadBottom, "translationY",
                new float[]{0.0F, -ScreenUtils.dpToPx(isShow ? 125 : 125)});
        objectAnimatorBottom1.setDuration(500);
        objectAnimatorBottom2 = ObjectAnimator.ofFloat(mViewLlBookReadBottom, "translationY",
                new float[]{-ScreenUtils.dpToPx(isShow ? 125 : 125), 0.0F});
        objectAnimatorBottom2.setDuration(500);
        objectAnimatorSpeech1 = ObjectAnimator.ofFloat(mViewSpeechBottomView, "translationY",
                new float[]{0.0F, -ScreenUtils.dpToPx(mInSpeech ? 230 : 230)});
        objectAnimatorSpeech1.setDuration(500);
        objectAnimatorSpeech2 = ObjectAnimator.ofFloat(mViewSpeechBottomView, "translationY",
                new float[]{-ScreenUtils.dpToPx(mInSpeech ? 230 : 230), 0.0F});
        objectAnimatorSpeech2.setDuration(500);
        objectAnimatorSet1 = ObjectAnimator.ofFloat(mViewRlReadAaSet, "translationY",
                new float[]{0.0F, -ScreenUtils.dpToPx(isShow ? 310 : 310)});
        objectAnimatorSet1.setDuration(500);
        objectAnimatorSet2 = ObjectAnimator.ofFloat(mViewRlReadAaSet, "translationY",
                new float[]{-ScreenUtils.dpToPx(isShow ? 310 : 310), 0.0F});
        objectAnimatorSet2.setDuration(500);
        objectAnimatorCircle1 = ObjectAnimator.ofFloat(mViewLlBookReadBottomCircle, "translationX",
                new float[]{0.0F, -ScreenUtils.dpToPx(100)});
        objectAnimatorCircle1.setDuration(500);
        objectAnimatorCircle2 = ObjectAnimator.ofFloat(mViewLlBookReadBottomCircle, "translationX",
                new float[]{-ScreenUtils.dpToPx(100), 0.0F});
        objectAnimatorCircle2.setDuration(500);
        // Taken before configViewsAfter, because the layout listener and hideReadBar use it.
        mViewDecodeView = getWindow().getDecorView();
        configViewsAfter();
    }

    private void configViewsAfter() {
        // Theme and font settings are loaded before the presenter is attached, so mCurTheme is set
        // before any widget is built.
        initAASet();
        mPresenter.attachView(this);
        showDialogs();
        // The cached list is used only when one is stored and isUpdate is "0". Code 1 or 200
        // builds the reader straight away, code 400 fetches again, and other codes or a parse
        // exception do nothing further.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(mChapterUrl)) && "0".equals(isUpdate)) {
            LogUtils.i("dbg_chapterCount", "getBookChapterList s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            try {
                BookChapterList3 bookChapterList = GsonUtils.GsonToBean(SharedPreferencesUtil.getInstance().getString(mChapterUrl), BookChapterList3.class);
                if (bookChapterList.getCode() == 1 || bookChapterList.getCode() == 200) {
                    setChapterCount(bookChapterList.getData().size());
                } else if (bookChapterList.getCode() == 400) {
                    mPresenter.getBookChapterList(mChapterUrl, mBookId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.i("dbg_read_time", "getBookChapterList s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            mPresenter.getBookChapterList(mChapterUrl, mBookId);
        }
    }

    //获取底部虚拟按键占用高度
    public static int getNavigationBarHeight(Activity activity) {
        // Returns 0 when Build.MANUFACTURER equals the one name checked; for other makers the
        // navigation bar height is measured.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //窗口的高度，不包含底部导航栏
        int windowH = metrics.heightPixels;
        // getRealMetrics includes the navigation bar, so the difference is its height: a real
        // height of 2340 px and a window height of 2214 px give 126 px.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        //屏幕真实高度
        int screenH = metrics.heightPixels;
        //得到底部导航栏的高度
        return screenH > windowH ? (screenH - windowH) : 0;
    }

    private void setChapterCount(int chapterCount) {
        LogUtils.i("dbg_read_time", "setChapterCount s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        // Writes the new count into each bookshelf entry for this book, then saves the whole list
        // back.
        ArrayList<BookShelfInfo> list = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBook_id().equals(mBookId)) {
                list.get(i).setChapter_count(String.valueOf(chapterCount));
            }
        }
        CacheManager.getInstance().saveBookShelfInfos(list);
        mPrePageChapterCount = chapterCount;
        // Progress is 0-based: with 100 chapters the seek bar runs 0 to 99, and chapter 1 is
        // progress 0.
        mViewSeekBarChapter.setMax(mPrePageChapterCount - 1);
        mViewSeekBarChapter.setProgress(mCurrentChapter - 1);
        //设置页面Widget
        initPagerWidget();
        readCurrentChapter();
        // Half the navigation bar height is taken off the content height; for example a 126 px bar
        // gives 63 px.
        final int halfNavBarHeight = getNavigationBarHeight(this) / 2;
        mViewRlBookReadRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] size = new int[]{0, 0};
                mViewDecodeView.getLocationOnScreen(size);
                // Content height is the root height minus half the navigation bar minus the bottom
                // ad height: 2000 − 63 − 158 = 1779 px. The widget is rebuilt only when this
                // differs from the stored value, so ordinary layout passes do not rebuild it.
                int newHeight = bottom - top - halfNavBarHeight;
                // 减去底部广告占用的高度
                newHeight = newHeight - hight;
                int newWidth = right - left;
                // Orientation 1 is portrait. In portrait the size is updated only when the window
                // is fullscreen or just after a screen mode change; in landscape it is checked on
                // every layout change.
                if (getResources().getConfiguration().orientation == 1) {
                    if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager
                            .LayoutParams.FLAG_FULLSCREEN || mIsFromChangeScreenMode) {
                        mIsFromChangeScreenMode = false;
                        showStatusBar();
                        if (ScreenUtils.getReadContentHeight() != newHeight) {
                            ScreenUtils.setReadContentH(newHeight);
                            ScreenUtils.setReadContentW(newWidth);
                            reInitWidget();
                        }
                    }
                } else {  // refresh data
                    mIsFromChangeScreenMode = false;
                    showStatusBar();
                    if (ScreenUtils.getReadContentHeight() != newHeight) {
                        ScreenUtils.setReadContentH(newHeight);
                        ScreenUtils.setReadContentW(newWidth);
                        reInitWidget();
                    }
                }
            }
        });
        judge();
    }

    @Override
    public void showBookChapterList(BookChapterList3 bookChapterList) {
        LogUtils.i("dbg_read_time", "showBookChapterList s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        // On success the five-minute refresh time for this book is pushed forward only if it has
        // already passed, so repeated loads within those five minutes leave it alone.
        if (bookChapterList.getCode() == 1 || bookChapterList.getCode() == 200) {

            long currentTime = System.currentTimeMillis();
            if (currentTime > SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime" + mBookId, 0)) {
                SharedPreferencesUtil.getInstance().putLong("BookChapterRefreshTime" + mBookId, currentTime + (5 * 60 * 1000L));
            }
            setChapterCount(bookChapterList.getData().size());
        } else if (bookChapterList.getCode() == 400) {
            ReadActivity3.this.finish();
            SameRecommendActivity.startActivity(ReadActivity3.this, mBookId, true);
        }
    }

    boolean isReadCurrentChapter = false;

    public void readCurrentChapter() {
        // The flag is set here and nothing in this class reads it.
        isReadCurrentChapter = true;
        LogUtils.i("dbg_read_time", "readCurrentChapter s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        LogUtils.i("dbg_chapterCount", "mCurrentChapter  == " + mCurrentChapter);
        // A chapter file longer than 10 bytes counts as downloaded; shorter or missing files are
        // requested again through getChapterRead2Retry.
        if (CacheManager.getInstance().getChapterFile(mBookId, mCurrentChapter) != null
                && CacheManager.getInstance().getChapterFile(mBookId, mCurrentChapter).length() > 10) {  // 说明当前章节的内容已经下载了
            //跳回目标章节
            String title = CacheManager.getInstance().getBookContentTitle(mBookId, String.valueOf(mCurrentChapter));
            if (title == null)
                title = "";
            LogUtils.d(TAG, "获取当前章节--->有缓存  章节为:" + mCurrentChapter + " ,标题为:" + title);
            mCurChapters.title = title;
            mCurChapters.id = String.valueOf(mCurrentChapter);
            // A cached chapter is passed as null data, so showChapterRead saves nothing and only
            // sets up or moves the widget.
            showChapterRead(null, mCurrentChapter);
        } else { // 从网络获取最新的章节内容
            LogUtils.d(TAG, "获取当前章节--->无缓存网络加载");
            if (mChangeCurrentComeId) {
                mChangeCurrentComeId = false;
                // Marks a current-chapter request as pending, which holds back preloading in
                // onChapterChanged until the result or an error arrives.
                mGetChapterRetrying = true;
                mPresenter.getChapterRead2Retry(mBookId, mCurrentChapter);
                LogUtils.i("dbg_read_time", "getChapterRead2Retry 1 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            } else {
                mGetChapterRetrying = true;
                mPresenter.getChapterRead2Retry(mBookId, mCurrentChapter);
                LogUtils.i("dbg_read_time", "getChapterRead2Retry 2 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            }
        }
    }

    private void initAASet() {
        mCurTheme = SettingManager.getInstance().getReadTheme();
        //文字大小调节
        mViewSeekBarFontSize.setMax(10);
        // Converts the saved pixel size to a step from 0 to 10: the dp size minus 12, divided by
        // 1.7, plus 0.1, then truncated. 18.8 dp gives step 4, shown as 4 × 2 + 35 = 43.
        int pro = (int) ((ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize()) - 12) / 1.7F + 0.1);
        mViewSeekBarFontSize.setProgress(pro);
        mViewSeekBarFontSize.setOnSeekBarChangeListener(OnFontSeekBar);
        mViewShowFontSizeTv.setText(String.valueOf(pro * 2 + 35));

        changeFontBtnState(pro);

        mViewShowLineSpaceTv.setText(SettingManager.getInstance().getLineSpace() + "");

        //设置默认的屏幕亮度
        mIsAutoLightness = ScreenUtils.isAutoBrightness(this);
        // When the system brightness choice is saved, it is applied again here, which also moves
        // the lightness bar to the system value.
        isChecked = SettingManager.getInstance().getDefaultSystemBrightness();
        mViewSystemLightCheckBoox.setSelected(isChecked);
        if (isChecked) {
            setSystemLightChecked();
        }
        mViewSystemLightCheckBoox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = !isChecked;
                mViewSystemLightCheckBoox.setSelected(isChecked);
                SettingManager.getInstance().setDefaultSystemBrightness(isChecked);
                if (isChecked) {
                    setSystemLightChecked();
                }
            }
        });
        // A colored bar means manual brightness and a gray bar means system brightness.
        changeSeekBarBackgroud(!SettingManager.getInstance().getDefaultSystemBrightness());
        mViewSeekBarLightness.setMax(100);
        mViewSeekBarLightness.setOnSeekBarChangeListener(OnLightnessSeekBar);
        // Setting progress calls OnLightnessSeekBar, which, unless auto brightness is on, applies
        // the saved value and clears the system-brightness choice.
        mViewSeekBarLightness.setProgress(SettingManager.getInstance().getReadBrightness());

        //主题样式调节
        mListThemes = ThemeManager.getReaderThemeData();
        int select_index = 0;
        // Selects the last list entry whose theme matches the saved one, or position 0 when none
        // matches.
        for (int i = 0; i < mListThemes.size(); i++) {
            if (mListThemes.get(i).theme == mCurTheme) {
                select_index = i;
            }
        }
        mThemesGvAdapter = new ReadThemeAdapter(this, mListThemes, select_index);
        mThemesGvAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changedMode(false, position);
            }
        });

        mViewThemeRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewThemeRecycleView.setAdapter(mThemesGvAdapter);

        mThemesGvAdapter.notifyDataSetChanged();

        //护眼模式和夜间模式图标设置
        int mode = getTempThemeMode();
        if (mode == 1) {
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_open_ico);
        } else if (mode == 2) {
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_close_ico);
        }
        boolean is_night = SharedPreferencesUtil.getInstance().getBoolean("theme_isNight");
        if (is_night) {
            mViewNightImgMode.setImageResource(R.drawable.mode_light_ico);
        } else {
            mViewNightImgMode.setImageResource(R.drawable.mode_night_ico);
        }
        // Five seconds after setup, asks for the write-settings permission and turns on automatic
        // brightness if it is granted.
        mViewGreenImgMode.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoBrightnessWithPermissionCheck();
            }
        }, 5000);
    }

    private void initPagerWidget() {
        // "flipStyle" 0 (the default) gives the overlapped widget; any other value gives the slide
        // widget.
        if (SharedPreferencesUtil.getInstance().getInt("flipStyle", 0) == 0) {
            mViewPageModeOverTv.setSelected(true);
            mViewPageWidget = new OverlappedWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title, new ReadListener());
        } else {
            mViewPageModeSlideTv.setSelected(true);
            mViewPageWidget = new SlideWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title, new ReadListener());
        }
        try {
            // Unregistering first means that repeated widget builds never leave the receiver
            // registered twice; the catch covers the first build, when it is not registered yet.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtils.e(TAG, "Receiver not registered");
        }
        registerReceiver(mReceiver, mIntentFilter);
        // getShowThemeMode also turns the eye filter on or off as a side effect.
        changeThemeAndTextColor(getShowThemeMode());
        // The new widget is added without removing older children; changePagerWidget is the path
        // that clears the container first.
        mViewFlReadWidget.addView(mViewPageWidget);
        mViewFlReadWidget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mViewFlReadWidget.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
        mInitPagerWidget = true;
    }

    private void reInitWidget() {
        // The prepared state is copied onto the replacement widget, so that showChapterRead jumps
        // to the chapter instead of running a full init again.
        boolean isPrepared = mViewPageWidget.isPrepared;
        if (mInitPagerWidget) {
            changePagerWidget(SharedPreferencesUtil.getInstance().getInt("flipStyle"));
        } else {
            initPagerWidget();
        }
        mViewPageWidget.isPrepared = isPrepared;
    }

    private void changePagerWidget(int mode) {
        // Modes other than 0 and 1 are saved but keep the current widget; the container is cleared
        // and the current chapter is read again either way.
        SharedPreferencesUtil.getInstance().putInt("flipStyle", mode);
        switch (mode) {
            case 0:
                mViewPageWidget = new OverlappedWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title, new ReadListener());
                break;
            case 1:
                mViewPageWidget = new SlideWidget3(this, mBookId, mPrePageChapterCount, mCurChapters.title, new ReadListener());
                break;
        }
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        registerReceiver(mReceiver, mIntentFilter);
        changeThemeAndTextColor(getShowThemeMode());
        mViewFlReadWidget.removeAllViews();
        mViewFlReadWidget.addView(mViewPageWidget);
        toReadChapter();
    }


    public void toReadChapter() {
        // Clearing mStartRead lets the next result for mCurrentChapter move the widget; the
        // loading dialog shows until then or for 3 seconds.
        mStartRead = false;
        showDialogs();
        readCurrentChapter();
        hideReadBar();
    }

    ObjectAnimator objectAnimatorTop1;
    ObjectAnimator objectAnimatorTop2;
    ObjectAnimator objectAnimatorBottom1;
    ObjectAnimator objectAnimatorBottom2;
    ObjectAnimator objectAnimatorSpeech1;
    ObjectAnimator objectAnimatorSpeech2;
    ObjectAnimator objectAnimatorSet1;
    ObjectAnimator objectAnimatorSet2;

    ObjectAnimator objectAnimatorCircle1;
    ObjectAnimator objectAnimatorCircle2;
    boolean isShow = false;
    boolean mInSpeechShow = false;
    boolean isSetShow = false;
    boolean isFirst = true;
    boolean is_lin = false;
    int isFontSize = 0;
    String isUpdate = "0";

    /**
     * 隐藏阅读界面的菜单显示
     */
    private synchronized void
    hideReadBar() {
        // The first call after start only records that it has run and sets low-profile system UI,
        // because no menu has been shown yet.
        if (!isFirst) {
            if (isShow) {
                // With the settings panel open, the panel is hidden instead of the bottom bar,
                // since opening it already hid the bottom bar and circle.
                if (isSetShow) {
                    objectAnimatorSet2.start();
                } else {
                    objectAnimatorBottom2.start();
                    objectAnimatorCircle2.start();
                }
                isSetShow = false;
                objectAnimatorTop1.start();
            }
            isShow = false;
        }
        isFirst = false;
        mViewDecodeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    boolean isonPageChanged = false;

    /**
     * 切换是否显示阅读界面的菜单显示
     */
    private synchronized void toggleReadBar() {
        // A center tap simulated by PageChanged sets this flag; the tap is swallowed once so that
        // a page turn during speech does not open the speech panel.
        if (isonPageChanged) {
            isonPageChanged = false;
            return;
        }
        // In speech mode, center taps only slide the speech panel in or out, and the normal menus
        // stay as they are.
        if (mInSpeech) {
            if (mInSpeechShow) {
                objectAnimatorSpeech1.start();
            } else {
                objectAnimatorSpeech2.start();
            }
            mInSpeechShow = !mInSpeechShow;
            return;
        }
        if (isShow) {
            if (isSetShow) {
                objectAnimatorSet2.start();
            } else {
                objectAnimatorBottom2.start();
                objectAnimatorCircle2.start();
            }
            isSetShow = false;
            objectAnimatorTop1.start();
        } else {
            objectAnimatorTop2.start();
            objectAnimatorBottom1.start();
            objectAnimatorCircle1.start();
        }
        isShow = !isShow;
    }

    public static boolean inTheBookShelf(String bookId) {
        // True when CacheManager holds at least one bookshelf entry for the id.
        return CacheManager.getInstance().getBookShelfInfos(bookId).size() > 0;
    }

    /**
     * 改变字体大小的状态
     */
    public void changeFontBtnState(int pos) {
        // Step 0 disables minus, step 10 disables plus and step 4, the default, disables the reset
        // button; any other value, including out-of-range ones, enables all three.
        if (pos == 0) {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(false);
            mViewFontSizePlus.setEnabled(true);
        } else if (pos == 4) {
            mViewFontSizeDefaultTv.setEnabled(false);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(true);
        } else if (pos == 10) {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(false);
        } else {
            mViewFontSizeDefaultTv.setEnabled(true);
            mViewFontSizeMinus.setEnabled(true);
            mViewFontSizePlus.setEnabled(true);
        }
    }

    /**
     * 改变seekBar亮度值的背景
     */
    public void changeSeekBarBackgroud(boolean isChange) {
        if (isChange) {
            // The new drawable has no bounds of its own, so the old bounds are copied over to keep
            // the bar drawn at the same size.
            Rect rect = mViewSeekBarLightness.getProgressDrawable().getBounds();
            mViewSeekBarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal));
            mViewSeekBarLightness.getProgressDrawable().setBounds(rect);
        } else {
            Rect rect = mViewSeekBarLightness.getProgressDrawable().getBounds();
            mViewSeekBarLightness.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.reader_progress_horizontal_gray));
            mViewSeekBarLightness.getProgressDrawable().setBounds(rect);
        }
    }

    /**
     * 改变模式
     */
    private void changedMode(boolean is_night, int position) {

        // Saving the night flag as false before applying a list theme is how onClickNightMode
        // leaves night mode.
        SharedPreferencesUtil.getInstance().putBoolean("theme_isNight", is_night);

        // position indexes mListThemes; the stored theme value comes from that entry, not from the
        // position.
        mCurTheme = mListThemes.get(position).theme;
        //设置主题列表的选中效果
        mThemesGvAdapter.select(position);
        changeThemeAndTextColor(mCurTheme);
        SettingManager.getInstance().saveReadTheme(mCurTheme);
    }


    public int getTempThemeMode() {
        // Returns 0 when nothing is saved; onClickGreenMode stores 1 (filter off) or 2 (filter
        // on).
        return SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0);
    }

    public void changeThemeAndTextColor(int theme) {

        mViewPageWidget.setTheme(theme);
        // Themes 5 and 11 use the night text color for body and title; every other theme uses the
        // day color.
        if (theme == 5 || theme == 11) {
            mViewPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night2), ContextCompat.getColor(mContext, R.color.chapter_content_night2));
        } else {
            mViewPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_day), ContextCompat.getColor(mContext, R.color.chapter_content_day));
        }
        ThemeManager.setReaderTheme(theme, mViewRlBookReadRoot);
    }

    /**
     * 计算文字大小
     */
    private void calcFontSize(int progress) {
        changeFontBtnState(progress);
        // Setting this to 2 keeps the next two onPageChanged calls from hiding the menu, since a
        // font change turns pages as the text is laid out again.
        isFontSize = 2;

        // Only steps 0 to 10 change anything: the label becomes 35 to 55 and the font 12 to 29 dp,
        // for example step 4 gives 18.8 dp. Out-of-range steps from the buttons only reset button
        // states.
        if (progress >= 0 && progress <= 10) {
            mViewShowFontSizeTv.setText(String.valueOf(progress * 2 + 35));
            // When this progress equals the bar's current one the seek bar does not notify again,
            // so the call back through OnFontSeekBar ends after one more pass.
            mViewSeekBarFontSize.setProgress(progress);
            mViewPageWidget.setFontSize(ScreenUtils.dpToPxInt(progress * 1.7f + 12));//12-29之间的字体
        }
    }

    /**
     * 改变行间距
     */
    private void calcLineSpace(int lineSpaceDp) {
        // is_lin makes the next onPageChanged skip hiding the menu once, because the spacing
        // change turns the page.
        is_lin = true;

        SettingManager.getInstance().saveLineSpace(lineSpaceDp);
        mViewShowLineSpaceTv.setText(lineSpaceDp + "");
        // The stored and shown value is in tenths: 12 becomes a line space of 1.2.
        mViewPageWidget.setLineSpace(lineSpaceDp / 10f);
    }

    /**
     * 主题模式
     */
    public int getShowThemeMode() {
        int mode = 0;
        // Applies the saved eye-filter state: 1 clears the overlay, 2 tints it, and 0 leaves it as
        // it is.
        mode = getTempThemeMode();

        if (mode == 1) {
            closeEye();
        } else if (mode == 2) {
            openEye();
        }
        // Night mode always returns theme 5; otherwise the saved theme mCurTheme is returned.
        boolean is_night = SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false);
        if (is_night) {
            mode = 5;
        } else {
            mode = mCurTheme;
        }
        return mode;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress info) {
        // Only this book's progress is shown, and only while the bottom bar is visible; otherwise
        // the text is hidden.
        if (mBookId.equals(info.bookId)) {
            if (isVisible(mViewLlBookReadBottom)) {
                visible(mViewTvDownloadProgress);
                mViewTvDownloadProgress.setText(info.message);
            } else {
                gone(mViewTvDownloadProgress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        // Messages for other books, or that arrive while the bottom bar is hidden, are ignored; a
        // completion message hides the text after 2.5 seconds.
        if (isVisible(mViewLlBookReadBottom) && mBookId.equals(msg.bookId)) {
            visible(mViewTvDownloadProgress);
            mViewTvDownloadProgress.setText(msg.message);
            if (msg.isComplete) {
                mViewTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mViewTvDownloadProgress);
                    }
                }, 2500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeListener(String event) {
        // String events from other screens: the first two ask the widget to recount the current or
        // next page, and the third quits speech if it is playing before opening same-category
        // recommendations.
        if ("Rerefresh_readpage_current".equals(event)) {
            Log.i("--", "--Rerefresh_readpage_current");
            mViewPageWidget.setCurentPageCount();
        } else if ("Rerefresh_readpage_next".equals(event)) {
            Log.i("--", "--Rerefresh_readpage_next");
            mViewPageWidget.setNextPageCount();
        } else if ("read_jumpto_same_recommend".equals(event)) {//跳至同类推荐
            if (mInSpeechPlay) {
                mViewSpeechBottomView.quitSpeech();
                mViewPageWidget.setIsSpeen(false);
                mViewPageWidget.setBattery(batteryLevel);
            }
            clickGoToSameRecommend();
        }
    }

    /**
     * Moves only when the chapter is at least 6 away: starting from 1, reading chapter 7 sets it
     * to 7, while chapters 2 to 6 leave it at 1.
     */
    private int mAdShowChapter = 1; //曝光过的章节

    /**
     * Three quarters of the screen width, with a 1200:800 aspect: a 1080 px screen gives 810 ×
     * 1215.
     */
    int KAdViewW = ScreenUtils.getScreenWidth() * 3 / 4;
    int KAdViewH = KAdViewW * 1200 / 800;
    /**
     * Maps a chapter number to the time its preload was last considered; onChapterChanged writes
     * it on every pass for each missing chapter.
     */
    private Map<String, String> reques_map = new HashMap<>();

    /**
     * Set by the report button so that the presenter's reply opens the confirmation dialog instead
     * of a toast.
     */
    private boolean mFeedBackAfterDialog = false;
    /**
     * Set by silenceFeedBack so that the reply to an automatic report shows nothing.
     */
    private boolean mSilenceFeedBack = false;

    /**
     * 阅读界面监听器
     */
    private class ReadListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int chapter) {
            LogUtils.d(TAG, "onChapterChanged");
            int adChapterInterval = 6;
            // Updates the ad exposure chapter before the current chapter changes; see
            // mAdShowChapter for the interval.
            if (Math.abs(chapter - mAdShowChapter) >= adChapterInterval) {
                mAdShowChapter = chapter;
            }
            mCurrentChapter = chapter;
            mCurChapters.id = String.valueOf(chapter);
            mViewSeekBarChapter.setProgress(mCurrentChapter - 1);

            // Preloading waits until the current chapter's own request has finished, so the two
            // requests do not run side by side.
            if (!mGetChapterRetrying) {
                //预加载(当前章节的上一章和下3章)
                int preLoadCha = 3;
                // Checks the previous chapter and the next three, up to the chapter count,
                // skipping the current one, 0 and files of 10 bytes or more: chapter 5 of 100
                // checks 4, 6, 7 and 8, and chapter 99 checks 98 and 100.
                for (int i = chapter - 1; i <= chapter + preLoadCha && i <= mPrePageChapterCount; i++) {
                    if (i > 0 && (CacheManager.getInstance().getChapterFile(mBookId, i) == null || CacheManager.getInstance().getChapterFile(mBookId, i).length() < 10) && i != chapter) {
                        if (!TextUtils.isEmpty(reques_map.get(String.valueOf(i)))) {
                            if (!TextUtils.isEmpty(reques_map.get("" + i))) {
                                if ((System.currentTimeMillis() - Long.valueOf(reques_map.get("" + i))) > 5) {
                                    mPresenter.getChapterRead2Retry(mBookId, i);
                                }
                            }
                        } else {
                            mPresenter.getChapterRead2Retry(mBookId, i);
                        }
                        reques_map.put("" + i, "" + System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.d(TAG, "onPageChanged");
            // Page turns close the menus unless a line-space change just happened or a font change
            // still has pending turns, in which case one pending font turn is used up.
            if (!is_lin && isFontSize == 0) {
                hideReadBar();
            } else {
                if (!is_lin)
                    isFontSize--;
            }
            is_lin = false;
            // In speech mode each page turn stops speech, loads the new page's text and restarts
            // speech if it was playing; otherwise play() will start it fresh. PageChanged then
            // simulates a center tap.
            if (mInSpeech) {
                mViewSpeechBottomView.stopSpeech();
                mViewSpeechBottomView.getCurrentSpeechStrings();
                mViewPageWidget.setIsSpeen(true);
                mInSpeechPagetrPlay = true;
                if (mInSpeechPlay) {
                    mViewSpeechBottomView.startSpeech();
                    mInSpeechPagetrPlay = false;
                }
                PageChanged();
            }
            mViewSeekBarChapter.setProgress(mCurrentChapter - 1);
            if (!mInSpeech) {
                // Outside speech mode each turn clears the in-page ad and moves Constant.PAGE 0,
                // 1, 2, 3, 4, then back to 0, setting Constant.isShow on the increments;
                // Constant.index gets a random value from 0 to 9.
                fl_ad_read.removeAllViews();
                if (Constant.PAGE != 4) {
                    Constant.PAGE++;
                    Constant.isShow = true;
                } else if (Constant.PAGE == 4) {
                    Constant.PAGE = 0;
                }
                Constant.index = (int) (Math.random() * 10);
            }
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            LogUtils.d(TAG, "onLoadChapterFailure");
            LogUtils.d(TAG, "chapter   = " + chapter);
            LogUtils.d(TAG, "mCurrentChapter   = " + mCurrentChapter);
            // The widget reports the failed chapter and it becomes current; only when it has no
            // cache file at all does the screen show loading and fetch it again.
            mCurrentChapter = chapter;
            mCurChapters.id = String.valueOf(chapter);
            mViewSeekBarChapter.setProgress(mCurrentChapter - 1);
            if (CacheManager.getInstance().getChapterFile(mBookId, chapter) == null) {  // 如果当前加载失败的章节没有一点儿的缓存的话
                hideReadBar();
                showDialogs();
                mStartRead = false;
                // Marks the retry as automatic, so that netError will not redraw the chapter if
                // this request also fails.
                mIsChapterFailAutoRetry = true;
                mStartRead = false;
                mPresenter.getChapterRead2Retry(mBookId, chapter);
            }
        }

        @Override
        public void onCenterClick() {
            LogUtils.d(TAG, "onCenterClick");
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            LogUtils.d(TAG, "onFlip");
            hideReadBar();
        }

        @Override
        public void onFeedBackClick() {
            LogUtils.d(TAG, "onFeedBackClick");
            mFeedBackAfterDialog = false;
            // Dialog feedback clears mFeedBackAfterDialog, so the presenter's reply shows only the
            // short success toast.
            AppDialog.showFeedBackDialog(mContext, mCurrentChapter, onFeedbackLenster);
        }

        @Override
        public void onRetryClick() {
            LogUtils.d(TAG, "onRetryClick");
            hideReadBar();
            showDialogs();
            mStartRead = false;
            // The retry button refetches mCurrentChapter with mStartRead cleared, so a successful
            // result sets up or moves the widget.
            mPresenter.getChapterRead2Retry(mBookId, mCurrentChapter);
        }

        @Override
        public void onAD() {
            // Rebuilds the in-page ad each time: the container is placed Constant.top pixels down
            // with 12 dp side margins, and the inflated layout is screen width and 200 dp tall.
            fl_ad_read.removeAllViews();
            RelativeLayout.LayoutParams fl_params = new RelativeLayout.LayoutParams(UIUtil.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            fl_params.setMargins(UIUtil.dip2px(mContext, 12), Constant.top, UIUtil.dip2px(mContext, 12), 0);
            fl_ad_read.setLayoutParams(fl_params);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.getScreenWidth(mContext), UIUtil.dip2px(mContext, 200));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_ad, null);

            //优先穿山甲广告
            FrameLayout fl_ad = linearLayout.findViewById(R.id.fl_ad);
            fl_ad.setVisibility(View.VISIBLE);
            // Base_Read_AD_Id_Banner chooses the source, 0 or 1, when its id is not empty;
            // otherwise the ad frame is hidden and the empty layout is still added.
            if (Constant.Base_Read_AD_Id_Banner == 0 && !TextUtils.isEmpty(Constant.Base_TTAD_Read_codeId_Banner)) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
                //适配6.0权限
                TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
                loadExpressAd(fl_ad, Constant.Base_TTAD_Read_codeId_Banner, 180f);
            } else if (Constant.Base_Read_AD_Id_Banner == 1 && !TextUtils.isEmpty(Constant.Base_Unified_Read_PosId_Banner)) {
                refreshAd(fl_ad, Constant.Base_Unified_Read_PosId_Banner, 180);
            } else {
                fl_ad.setVisibility(View.GONE);
            }
            linearLayout.setLayoutParams(params);
            fl_ad_read.addView(linearLayout);
            // Marks the menus as hidden without running the hide animators.
            isShow = false;
        }
    }

    TTNativeExpressAd mTTAd;
    private List<TTNativeExpressAd> mTTAds = new ArrayList<>();
    private long startTime = 0;
    TTAdDislike mTTAdDislike;
    /**
     * Makes the active-download log appear once for the life of the activity, not once per ad.
     */
    private boolean mHasShowDownloadActive = false;

    //穿山甲的底部广告
    private void loadExpressAd(FrameLayout fl_ad, String codeId, float dpHeight) {
        // Requests one express ad sized to the display width and the given height, in dp. The
        // view is shown only after rendering succeeds, and it replaces whatever the container
        // held. On error the container is emptied.
        fl_ad.removeAllViews();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The ad width is given in dp: 1080 px at density 3 is 360 dp, and the height is passed in
        // by the caller (90 dp for the bottom banner, 180 dp for the in-page ad).
        float expressViewWidth = point.x / getResources().getDisplayMetrics().density;
        float expressViewHeight = dpHeight;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告，加载到广告后绑定监听并渲染
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                fl_ad.removeAllViews();
            }

            //广告加载回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Every loaded ad is kept in mTTAds so that onDestroy destroys it; mTTAd holds
                // the most recent one.
                mTTAd = ads.get(0);
                mTTAds.add(mTTAd);
                bindAdListener(mTTAd, fl_ad);
                // Saved so that the render callbacks can log how long rendering took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, FrameLayout fl_ad) {
        //广告交互监听
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            // The rendered view replaces anything already in the container, so a reload never
            // shows two ads at once.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));

                LogUtils.d("渲染成功");
                fl_ad.removeAllViews();
                fl_ad.addView(view);
            }
        });
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });

    }


    //广点通 的底部广告
    UnifiedBannerView bannerview;

    private UnifiedBannerView getBanner(FrameLayout container, String pos) {
        // The previous banner is removed and destroyed before a new one is made, so repeated calls
        // keep one banner; it is screen width by 60 dp.
        if (bannerview != null) {
            container.removeView(bannerview);
            bannerview.destroy();
        }
        this.bannerview = new UnifiedBannerView(this, Constant.Base_Unified_AppId, pos, this);
        container.addView(bannerview, getUnifiedBannerLayoutParams());
        return bannerview;
    }

    private void refreshAd(FrameLayout fl_ad, String pos, float heightDp) {
        // Requests one ad 340 wide with automatic height; the video option uses auto-play policy
        // 0, muted, and play policy 1.
        nativeExpressAD = new NativeExpressAD(this, new ADSize(340, ADSize.AUTO_HEIGHT), Constant.Base_Unified_AppId, pos, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("广告", adError.getErrorCode() + "," + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i(TAG, "onADLoaded: " + list.size());
                NativeExpressADView adView = list.get(0);
                // Pattern type 2 ads get the media listener; the rendered view then replaces
                // whatever the frame held.
                if (adView.getBoundData().getAdPatternType() == 2) {
                    adView.setMediaListener(mediaListener);
                }
                adView.render();
                if (fl_ad.getChildCount() > 0) {
                    fl_ad.removeAllViews();
                }
                fl_ad.addView(adView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(1);
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Screen width by 60 dp, matching the 60 dp that configViews reserves in hight.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                UIUtil.dip2px(this, 60));
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams2(float dpHeight) {
        // Same size rule with a caller-given height in dp, centered in its FrameLayout.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenSize.x, UIUtil.dip2px(this, dpHeight));
        flp.gravity = Gravity.CENTER;
        return flp;
    }

    private ViewGroup.LayoutParams getUnifiedBannerLayoutParams3(float dpHeight) {
        // Same size rule as plain ViewGroup layout parameters, for parents that are not a
        // FrameLayout.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new ViewGroup.LayoutParams(screenSize.x,
                UIUtil.dip2px(this, dpHeight));
    }

    private void doCloseBanner() {
        // Destroys the banner and clears the field, so a second call does nothing; onDestroy calls
        // it.
        if (bannerview != null) {
            bannerview.destroy();
            bannerview = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.d("广告", (adError.getErrorMsg() + ", " + adError.getErrorCode()));
    }

    @Override
    public void onADReceive() {
        LogUtils.d("广告", "onADReceive");
    }

    @Override
    public void onADExposure() {
        LogUtils.d("广告", "onADExposure");
    }

    @Override
    public void onADClosed() {
        LogUtils.d("广告", "onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.d("广告", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.d("广告", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.d("广告", "onADOpenOverlay");
    }


    @Override
    public void onADCloseOverlay() {
        LogUtils.d("广告", "onADCloseOverlay");
    }

    NativeExpressAD nativeExpressAD;
    /**
     * Media callbacks for pattern type 2 ads from refreshAd; they only log or do nothing.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    private void judge() {

    }

    @Override
    public void showBookChapterError() {

    }

    public void delayDismissDialog() {
        // Dismissal is delayed by 100 ms after results, so that the widget can start drawing
        // before the loading dialog disappears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialogs();

            }
        }, 100);
    }

    @Override
    public void showBookName(String bookName) {
        mBookName = TextUtils.isEmpty(bookName) ? "" : bookName;
    }

    @Override
    public void showBookDetail(BookDetail2 bookDetail) {

    }

    @Override
    public void showReadSuccess(RecommendBook recommendBook) {

    }

    /**
     * Results for any chapter arrive here, including preloads. Only the result for the chapter
     * asked for after toReadChapter moves the widget; the rest are only cached.
     */
    @Override
    public void showChapterRead(ChapterRead.Chapter data, int c) {
        LogUtils.i(TAG, "--showChapterRead chapter:" + c);
        dismissDialogs();
        // Only data with content is saved; a null from the cache path or netError writes nothing.
        if (data != null && data.hasContent) {
            CacheManager.getInstance().saveChapterFile(mBookId, c, data);
        }
        int theme = getShowThemeMode();
        // Results for other chapters, or later results once reading has started, end after
        // caching.
        if (!mStartRead && c == mCurrentChapter) {
            mStartRead = true;
            mCurrentChapter = c;
            mCurChapters.id = String.valueOf(c);
            // An unprepared widget gets a full init, opening the chapter picked in the table of
            // contents on the first launch; a prepared one only jumps to the chapter.
            if (!mViewPageWidget.isPrepared) {
                if (mFromConfirmChapter) {
                    mFromConfirmChapter = false;
                    mViewPageWidget.init(theme, mCurrentChapter);
                } else {
                    mViewPageWidget.init(theme);
                }
            } else {
                mViewPageWidget.jumpToChapter(mCurrentChapter);
            }
            delayDismissDialog();
        }

        LogUtils.i("dbg_read_time", "渲染页面结束 s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        judge();
        LogUtils.i("dbg_read_time", "结束 s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
    }

    @Override
    public void showChapterReadRetry(ChapterRead.Chapter data, int c) {
        LogUtils.i("dbg_read_time", "开始渲染页面 s == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        showChapterRead(data, c);
        LogUtils.i("dbg_read_id", "chapter_id  == " + c);
        LogUtils.i("dbg_read_id", "mCurrentChapter  == " + mCurrentChapter);
        // After the current chapter arrives, its id and title are taken from the data, and one
        // second later the pending flag is cleared and preloading around it starts, unless the
        // activity has been destroyed.
        if (c == mCurrentChapter) {
            mCurChapters = new BookMixAToc.mixToc.Chapters(String.valueOf(data.chapter_id), data.title, "");
            LogUtils.d(TAG, "mCurChapters.id:" + mCurChapters.id + ",mCurChapters.title:" + mCurChapters.title);
            mViewIvBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) return;
                    mGetChapterRetrying = false;
                    new ReadListener().onChapterChanged(mCurrentChapter);
                }
            }, 1000);
        }
    }

    @Override
    public void showFeedBackProblem(int chapter_id) {
        // The report button's reply opens a prompt dialog; a silent report shows nothing;
        // otherwise a toast appears only when the reply is for the chapter on screen.
        if (mFeedBackAfterDialog) {
            mFeedBackAfterDialog = false;
            Dialog dialog = new Dialog(this, R.style.MY_AlertDialog);
            dialog.setContentView(R.layout.dialog_prompt);
            TextView textView = dialog.findViewById(R.id.tv_context);
            textView.setText("错误提交成功，请在10分钟后点击右上角刷新获取正确章节。如果没有处理请点击右上角问题反馈，我们会第一时间处理。");
            dialog.findViewById(R.id.textview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (mSilenceFeedBack) {
            mSilenceFeedBack = false;
        } else if (chapter_id == mCurrentChapter) {
            ToastUtils.showSingleToast("反馈成功");
        }
    }

    @Override
    public void silenceFeedBack(String type, String desc, int chapter) {
        // The flag is set before the shared listener sends the report, so that the reply is
        // silent.
        mSilenceFeedBack = true;
        onFeedbackLenster.OnFeedbackLenster(type, desc, chapter);
    }

    @Override
    public void netError(int chapter_id) {
        // Any network error clears the pending flag; the message, the title and the redraw apply
        // only when the failed chapter is the current one.
        mGetChapterRetrying = false;
        delayDismissDialog();
        if (Math.abs(chapter_id - mCurrentChapter) == 0) {
            ToastUtils.showToast("网络错误，请检查网络设置");
            mViewPageWidget.setTitle("获取章节失败");
            // After an automatic retry fails, the start gate is closed without a redraw; in the
            // other case the widget is set up or moved through showChapterRead with no data.
            if (mIsChapterFailAutoRetry) {
                mIsChapterFailAutoRetry = false;
                mStartRead = true;
            } else {
                mStartRead = false;
                showChapterRead(null, mCurrentChapter);
            }
        }
    }

    @Override
    public void showBookMixATocError() {
        // Shows the chapter list error view, from which the retry click requests mCurrentChapter
        // again.
        showNetError();
        delayDismissDialog();
        visible(mViewLlChapterListError);
    }

    @Override
    public void showError() {
        dismissDialogs();

    }

    @Override
    public void complete() {
        dismissDialogs();

    }

    // 朗读翻页时模拟点击屏幕中心
    private void PageChanged() {
        // Taps the screen center through the "input tap" command, for example at 540, 1170 on a
        // 1080 × 2340 screen. The flag makes toggleReadBar ignore that tap.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int widths = width / 2;
        int heights = height / 2;
        String[] args = new String[]{"input", "tap", "" + widths, "" + heights};
        isonPageChanged = true;
        try {
            final Process process = new ProcessBuilder(args).start();
            // A background thread closes the process streams and waits for the command, then
            // destroys the process even on error, so the UI thread never blocks on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();
                        process.waitFor();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        process.destroy();
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    SeekBar.OnSeekBarChangeListener OnChapterSeekChangeListen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the popup; progress is 0-based, so progress 9 of 100 chapters
            // shows chapter 10 of 100.
            if (fromUser) {
                mViewPopuChaterName.setText("第" + (progress + 1) + "章");
                mViewPopuChaterNumber.setText(progress + 1 + "/" + mPrePageChapterCount);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mViewLlChapterPopu.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mViewLlChapterPopu.setVisibility(View.GONE);
            // Seek progress is 0-based, so a progress of 9 opens chapter 10.
            mCurrentChapter = seekBar.getProgress() + 1;
            mCurChapters.id = String.valueOf(mCurrentChapter);
            toReadChapter();
        }
    };

    /**
     * 亮度进度条调节
     */
    private SeekBar.OnSeekBarChangeListener OnLightnessSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int pro = progress;
            // Ignored while the app's auto-brightness setting is on. A manual change applies and
            // saves the value, shows the colored bar and clears the system-brightness choice.
            if (!SettingManager.getInstance().isAutoBrightness()) {

                ScreenUtils.setScreenBrightness(pro, ReadActivity3.this);
                SettingManager.getInstance().saveReadBrightness(pro);
                changeSeekBarBackgroud(true);

                SettingManager.getInstance().setDefaultSystemBrightness(false);
                isChecked = false;
                mViewSystemLightCheckBoox.setSelected(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void setSystemLightChecked() {
        // Applies the system brightness, then moves the bar to the system value, which calls
        // OnLightnessSeekBar, and saves that value as the read brightness.
        ScreenUtils.setScreenSystemBrightness(ReadActivity3.this);
        mViewSeekBarLightness.setProgress(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
        changeSeekBarBackgroud(false);
        SettingManager.getInstance().saveReadBrightness(ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
    }

    private CompoundButton.OnCheckedChangeListener OnSystemLightCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Stores the checked state and applies system brightness when checked; unchecking
            // leaves the current brightness as it is.
            SettingManager.getInstance().setDefaultSystemBrightness(isChecked);
            if (isChecked) {
                setSystemLightChecked();
            }
        }
    };

    /**
     * 字体大小改变调整
     */
    private SeekBar.OnSeekBarChangeListener OnFontSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each progress change, from the user or from calcFontSize, goes through calcFontSize,
            // which sets the widget font.
            calcFontSize(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

    /**
     * Latest time text and a flag that it has not been shown yet; in speech mode the receiver only
     * records it, and onSpeen draws it once.
     */
    String time = "";
    boolean isTime = false;

    /**
     * 接收器
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts received before a widget exists are ignored.
            if(mViewPageWidget!=null){
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) { //监听电量广播
                    // The raw level is used as the battery value; scale defaults to 1 and is only
                    // logged, so a device reporting another scale is not converted.
                    int level = intent.getIntExtra("level", 0);//拿出当前电量等级
                    int scale = intent.getIntExtra("scale", 1);//拿出总的电量等级
                    batteryLevel = level;//记录当前电量
                    LogUtils.i("dbg_level", "level  = " + level);
                    LogUtils.i("dbg_level", "status  = " + scale);
                    if (!mInSpeech)
                        mViewPageWidget.setBattery(level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) { //监听系统时间
                    //这里一般用来设置上方时间
                    time = sdf.format(new Date());
                    // The time text is always stored, but it is drawn on the widget only outside
                    // speech mode.
                    isTime = true;
                    if (!mInSpeech)
                        mViewPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseReadView3 view = mViewPageWidget;
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void startAutoBrightness() {
        // Only runs once WRITE_SETTINGS is granted, through the dispatcher's check method.
        ScreenUtils.startAutoBrightness(this);
    }

    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    public void stopAutoBrightness() {
        ScreenUtils.stopAutoBrightness(this);
    }

    @OnShowRationale(Manifest.permission.WRITE_SETTINGS)
    void showRationaleForSetting(
            final PermissionRequest request) {
        // Explains why the setting permission is needed; confirm continues the request and cancel
        // stops it, which leads to the denied callback.
        new AlertDialog.Builder(this)
                .setMessage("需要提供设置权限，用于设置屏幕自动亮度")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_SETTINGS)
    void showDeniedForSetting() {
        // Denied and never-ask-again show the same toast, and brightness stays unchanged.
        ToastUtils.showLongToast("未提供设置权限，无法设置屏幕自动亮度");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_SETTINGS)
    void showNeverAskForSetting() {
        ToastUtils.showLongToast("未提供设置权限，无法设置屏幕自动亮度");
    }

    private void startAutoBrightnessWithPermissionCheck() {
        // The dispatcher checks WRITE_SETTINGS, showing the rationale when needed, and calls
        // startAutoBrightness when it is granted.
        ReadActivity3PermissionsDispatcher.startAutoBrightnessWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegates to autogenerated method
        ReadActivity3PermissionsDispatcher.onActivityResult(this, requestCode);
    }

    /**
     * 显示加入书架Dialog
     */
    private void showJoinBookShelfDialog(Recommend.RecommendBooks recommendBooksBean) {
        // Either button closes the screen; joining posts an AddBookShelfEvent for mBookId first,
        // so the shelf is updated elsewhere.
        dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_join_book_shelf);
        dialog.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventBus.getDefault().post(new AddBookShelfEvent(mBookId, "addBookShelfEvent"));
                finish();
            }
        });
        dialog.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 返回
     */
    @OnClick(2131230953)
    public void onClickBack() {
        // A book that is not on the shelf gets the join prompt, and that dialog then closes the
        // screen; a book on the shelf closes straight away.
        if (!inTheBookShelf(mBookId)) {
            showJoinBookShelfDialog(mRecommendBooks);
        } else if (inTheBookShelf(mBookId)) {
            finish();
        }
    }

    FeedBackDialog.OnFeedbackLenster onFeedbackLenster = new FeedBackDialog.OnFeedbackLenster() {
        @Override
        public void OnFeedbackLenster(String type, String content, int chapter) {
            // Both chapter and chapter_id carry the same chapter number; desc is sent only when
            // the content is not empty.
            Map<String, String> params = new HashMap<>();
            params.put("book_id", mBookId);
            params.put("chapter", String.valueOf(chapter));
            params.put("chapter_id", String.valueOf(chapter));
            params.put("book_title", mBookName);
            params.put("chapter_title", mCurChapters.title);
            params.put("type", type);
            if (!TextUtils.isEmpty(content)) {
                params.put("desc", content);
            }
            mPresenter.feedBackProblem(Constant.Report_BookError, params);
        }
    };

    /**
     * 错误反馈
     */
    @OnClick(2131231568)
    public void onClickReportError() {
        // The flag is set before sending, so that the presenter's reply opens the confirmation
        // dialog for this report.
        mFeedBackAfterDialog = true;
        onFeedbackLenster.OnFeedbackLenster("0", "用户点击了报错按钮", mCurrentChapter);
    }

    /**
     * 刷新本章当前的章节缓存
     */
    @OnClick(2131230981)
    public void onClickRefreshChapter() {
        //清楚当前显示的页并重新下载
        CacheManager.getInstance().deleteChapterFile(mBookId, mCurrentChapter);
        // The chapter file is deleted just before this, so readCurrentChapter finds no cache and
        // downloads the chapter again.
        mChangeCurrentComeId = true;
        toReadChapter();
    }

    /**
     * 显示更多的菜单的设置
     */
    @OnClick(2131230935)
    public void onClickMore() {
        // The popup shares the feedback listener; its share callback clears the report-dialog flag
        // so the reply shows a toast.
        AppDialog.showQQPop(mContext, mViewImgReadMore, mBookId, mBookName, mCurrentChapter, onFeedbackLenster, new AppDialog.OnShowQQPopClickListener() {
            @Override
            public void OnFeedBack() {

            }

            @Override
            public void OnShare() {
                mFeedBackAfterDialog = false;
            }

            @Override
            public void OnBookDetail() {

            }
        });
    }

    /**
     * 切换夜间模式
     */
    @OnClick(2131231035)
    public void onClickNightMode() {
        boolean is_night = SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false);
        // When leaving night mode, a saved night theme (5 or 11) falls back to list position 0;
        // otherwise each list entry matching the saved theme is applied again.
        if (is_night) {
            mViewNightImgMode.setImageResource(R.drawable.mode_night_ico);
            if (mCurTheme == 5 || mCurTheme == 11) {
                changedMode(false, 0);
            } else {
                for (int i = 0; i < mListThemes.size(); i++) {
                    if (mListThemes.get(i).theme == mCurTheme) {
                        changedMode(false, i);
                    }
                }

            }
        } else {

            // Entering night mode selects adapter position 9 and draws theme 5, but it does not
            // change or save mCurTheme, so leaving night mode returns to it.
            SharedPreferencesUtil.getInstance().putBoolean("theme_isNight", true);
            mViewNightImgMode.setImageResource(R.drawable.mode_light_ico);
            mThemesGvAdapter.select(9);
            changeThemeAndTextColor(5);

        }
    }

    @OnClick(2131231034)
    public void onClickGreenMode() {
        // Mode 2 (on) switches to 1 and clears the overlay; 0 or 1 switches to 2 and tints it.
        int mode = getTempThemeMode();
        if (mode == 2) {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 1);
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_open_ico);
            //关闭护眼模式
            closeEye();
        } else {
            SharedPreferencesUtil.getInstance().putInt("theme_tempState", 2);
            mViewGreenImgMode.setImageResource(R.drawable.mode_green_close_ico);
            //开启护眼模式
            openEye();
        }
    }

    protected void initEye() {
        // Starts with a transparent overlay; the window parameters built below are not applied to
        // any view.
        view.setBackgroundColor(0);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//不接收触摸点事件
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void openEye() {
        // Strength 30 gives ratio 0.375: alpha 67, red 128, green 116, blue 37, a translucent warm
        // tint.
        view.setBackgroundColor(getFilterColor(30));
    }

    public void closeEye() {
        view.setBackgroundColor(0);
    }

    public int getFilterColor(int filterColor) {
        // The strength is clamped to 10 through 80 and divided by 80. Higher strength raises alpha
        // toward 180 and lowers red, green and blue toward 10, 10 and 0.
        int color;
        if (filterColor < 10) {
            color = 10;
        } else if (filterColor > 80) {
            color = 80;
        } else {
            color = filterColor;
        }
        int max_alpha = 180;
        int max_red = 200;
        int max_green = 180;
        int max_blue = 60;
        float ratio = color / 80.0f;
        int a = (int) (ratio * max_alpha);
        int r = (int) (max_red - ratio * (max_red - 10));
        int g = (int) (max_green - ratio * (max_green - 10));
        int b = (int) (max_blue - ratio * (max_blue - 0));
        return Color.argb(a, r, g, b);
    }


    @OnClick(2131231569)
    public void onClickRetryBookMixAToc() {
        // Fetches the current chapter again without clearing mStartRead, so the widget moves only
        // if the gate is still open.
        showDialogs();
        LogUtils.i(TAG, "mCurrentChapter  = " + mCurrentChapter);
        mPresenter.getChapterRead2Retry(mBookId, mCurrentChapter);
    }

    /**
     * 切换显示模式
     */
    @OnClick(2131231453)
    public void onClickChangeMode() {
        // Hides the settings panel and mark views, then toggles night mode.
        gone(mViewRlReadAaSet, mViewRlReadMark);
        onClickNightMode();
    }

    /**
     * 设置
     */
    @OnClick(2131231009)
    public void setting() {
        // Opening the settings panel also slides the bottom bar and circle out; closing it only
        // slides the panel away.
        if (isSetShow) {
            objectAnimatorSet2.start();
        } else {
            objectAnimatorSet1.start();
            objectAnimatorBottom2.start();
            objectAnimatorCircle2.start();
        }
        isSetShow = !isSetShow;
    }

    @OnClick(2131231008)
    public void listen() {
        // When the speech app id is empty it is loaded, with its key and secret, from the stored
        // JSON, and the feature is refused if it is still empty.
        if (TextUtils.isEmpty(Constant.speakAPP_ID)) {
            String beduyuyin = SharedPreferencesUtil.getInstance().getString("BAIDUYUYING");
            ApiBean.BdyuyinBean bdyuyinBean = GsonUtils.GsonToBean(beduyuyin, ApiBean.BdyuyinBean.class);
            Constant.speakAPP_ID = bdyuyinBean.getSpeakAPP_ID();
            Constant.speakAPI_KEY = bdyuyinBean.getSpeakAPI_KEY();
            Constant.speakSECRET_KEY = bdyuyinBean.getSpeakSECRET_KEY();
        }
        LogUtils.i("MessageListener", "Constant.speakAPP_ID  = " + Constant.speakAPP_ID);
        if (TextUtils.isEmpty(Constant.speakAPP_ID)) {
            ToastUtils.showLongToast("暂未开通此功能！");
            return;
        }
        // A second press only hides the speech panel. The first hides the menus, shows loading and
        // posts message 3, so that speech setup runs on a later pass of the main loop.
        if (mInSpeechShow) {
            objectAnimatorSpeech2.start();
        } else {
            objectAnimatorTop1.start();
            objectAnimatorBottom2.start();
            objectAnimatorCircle2.start();
            isShow = false;
            mViewSpeechBottomView.initView();
            showDialogs();
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Message 3 does the speech setup: it starts TTS on the current widget, enters speech mode in
     * playing state, wires the quit and per-sentence listeners, starts speaking and slides the
     * speech panel in.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    mViewSpeechBottomView.initTTS();
                    mViewSpeechBottomView.setPageWidget(mViewPageWidget);
                    mInSpeech = true;
                    mInSpeechPlay = true;
                    mViewPageWidget.setIsSpeen(mInSpeech);
                    mViewSpeechBottomView.setQuitListen(OnQuitSpeech);
                    mViewSpeechBottomView.setSpeenListen(new ReadSpeechBottomView.SpeenListen() {
                        @Override
                        public void onSpeen() {
                            LogUtils.i("mViewSpeechBottomView", "onSpeen");
                            // On each speech callback the last battery level is drawn, and a
                            // stored time is drawn once.
                            mViewPageWidget.setBattery(batteryLevel);
                            if (isTime) {
                                mViewPageWidget.setTime(time);
                                isTime = false;
                            }
                        }
                    });
                    mViewSpeechBottomView.getCurrentSpeechStrings();
                    mViewSpeechBottomView.startSpeech();
                    objectAnimatorSpeech1.start();
                    mInSpeechPlay = true;

                    ivPlay.setImageResource(R.drawable.icon_quit_speech_play);
                    tvPlay.setText("暂停听书");
                    dismissDialogs();
            }
        }
    };
    /**
     * Only slides the panel out and leaves speech mode; the engine state and mInSpeechPlay stay as
     * they are.
     */
    View.OnClickListener OnQuitSpeech = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            objectAnimatorSpeech2.start();
            mInSpeechShow = false;
            mInSpeech = false;
        }
    };

    @Bind(R.id.tvPlay)
    TextView tvPlay;

    @OnClick(2131231187)
    public void play() {
        // Pausing shows the play icon. Resuming starts fresh when the page changed since speech
        // last started, and otherwise resumes.
        if (mInSpeechPlay) {
            mViewSpeechBottomView.pauseSpeech();
            ivPlay.setImageResource(R.drawable.icon_quit_speech_stop);
            tvPlay.setText("开始听书");
        } else {
            if (mInSpeechPagetrPlay) {
                mViewSpeechBottomView.startSpeech();
                mInSpeechPagetrPlay = false;
            } else {
                mViewSpeechBottomView.resumeSpeech();
            }
            ivPlay.setImageResource(R.drawable.icon_quit_speech_play);
            tvPlay.setText("暂停听书");
        }
        mInSpeechPlay = !mInSpeechPlay;
    }

    /**
     * Stays at -1 until an option is chosen; it is a field, so a choice made in an earlier dialog
     * still counts when the dialog is opened again.
     */
    int downloadChoice = -1;

    @OnClick(2131231007)
    public void downloadBook() {
        // The settings panel is closed first, so that the dialog is not shown over it.
        if (isSetShow) {
            objectAnimatorSet2.start();
            isSetShow = false;
        }
        Dialog dialog = new Dialog(ReadActivity3.this, R.style.MY_AlertDialog);
        dialog.setContentView(R.layout.dialog_download_book);
        TextView tv_1 = dialog.findViewById(R.id.tv_1);
        TextView tv_2 = dialog.findViewById(R.id.tv_2);
        TextView tv_3 = dialog.findViewById(R.id.tv_3);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadChoice = 0;
                tv_1.setSelected(true);
                tv_2.setSelected(false);
                tv_3.setSelected(false);
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadChoice = 1;
                tv_1.setSelected(false);
                tv_2.setSelected(true);
                tv_3.setSelected(false);
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadChoice = 2;
                tv_1.setSelected(false);
                tv_2.setSelected(false);
                tv_3.setSelected(true);
            }
        });
        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadChoice < 0) {
                    ToastUtils.showLongToast("请选择缓存章节数！");
                    return;
                }
                // A download adds the book to the shelf if it is not there yet.
                if (!inTheBookShelf(mBookId))
                    EventBus.getDefault().post(new AddBookShelfEvent(mBookId, "addBookShelfEvent"));
                // Option 0 queues the next 50 chapters (from chapter 10 that is 11 to 60), option
                // 1 the rest of the book and option 2 all chapters from 1.
                switch (downloadChoice) {
                    case 0:
                        DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(), mCurrentChapter + 1, mCurrentChapter + 50));
                        break;
                    case 1:
                        DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(), mCurrentChapter + 1, mPrePageChapterCount));
                        break;
                    case 2:
                        DownloadBookService2.post(new DownloadQueue(mBookId, new ArrayList<>(), 1, mPrePageChapterCount));
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 转移到目录
     */
    @OnClick(2131231010)
    public void onClickToc() {
        // Opens the table of contents with the current chapter as a string, and this screen's name
        // as the caller.
        LogUtils.i("dbg_mCurrentChapter", "mCurrentChapter = " + mCurrentChapter);
        BookChapterListActivity2.startActivity(mContext, mBookId, String.valueOf(mCurrentChapter), "ReadActivity2", mBookName);
    }

    //亮度调节设置
    @OnClick(2131230955)
    public void brightnessMinus() {
        // Steps of 2 only when the value is above 2, so from 3 it goes to 1. It does nothing while
        // the app's auto brightness is on.
        int bri = SettingManager.getInstance().getReadBrightness();
        if (bri > 2) {
            if (!SettingManager.getInstance().isAutoBrightness()) {
                mViewSeekBarLightness.setProgress(bri - 2);
                ScreenUtils.setScreenBrightness(bri - 2, ReadActivity3.this);
                SettingManager.getInstance().saveReadBrightness(bri - 2);
            }

        }
    }

    @OnClick(2131230956)
    public void brightnessPlus() {
        // Steps of 2 only when the value is below 99, so from 98 it goes to 100 and from 97 to 99.
        int bri = SettingManager.getInstance().getReadBrightness();
        if (bri < 99) {
            if (!SettingManager.getInstance().isAutoBrightness()) {
                mViewSeekBarLightness.setProgress(bri + 2);
                ScreenUtils.setScreenBrightness(bri + 2, ReadActivity3.this);
                SettingManager.getInstance().saveReadBrightness(bri + 2);
            }

        }
    }

    //默认值恢复
    @OnClick(2131231533)
    public void fontsizeDefault() {
        // Step 4 is the default size, 18.8 dp, shown as 43.
        calcFontSize(4);
    }

    //文字阅读改变
    @OnClick(2131230958)
    public void fontsizeMinus() {
        LogUtils.i(TAG, "fontsizeMinus");
        // Goes one step from the bar's position; at the ends calcFontSize gets -1 or 11 and only
        // the button states change.
        calcFontSize(mViewSeekBarFontSize.getProgress() - 1);
    }

    //文字阅读改变
    @OnClick(2131230959)
    public void fontsizePlus() {
        LogUtils.i(TAG, "fontsizePlus");
        calcFontSize(mViewSeekBarFontSize.getProgress() + 1);
    }

    @OnClick(2131230930)
    public void lineSpacePlus() {
        try {
            // Reads the shown spacing text and adds 2; text that is not a number is caught and
            // ignored.
            calcLineSpace(Integer.valueOf(mViewShowLineSpaceTv.getText().toString()) + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131230929)
    public void lineSpaceMinus() {
        try {
            // Only while the shown value is above 0; 2 becomes 0.
            if (Integer.valueOf(mViewShowLineSpaceTv.getText().toString()) > 0) {
                calcLineSpace(Integer.valueOf(mViewShowLineSpaceTv.getText().toString()) - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //字体选择
    @OnClick(2131230973)
    public void toTypeFace() {
        BookFontActivity.startActivity(this);
    }

    //翻页模式选择：覆盖、滑动
    @OnClick({R.id.tvPageModeOver, R.id.tvPageModeSlide})
    public void changePageMode(View v) {
        // Selects the tapped mode label and rebuilds the widget, which also reloads the current
        // chapter.
        switch (v.getId()) {
            case R.id.tvPageModeOver:
                mViewPageModeOverTv.setSelected(true);
                mViewPageModeSlideTv.setSelected(false);
                changePagerWidget(0);
                break;
            case R.id.tvPageModeSlide:
                mViewPageModeOverTv.setSelected(false);
                mViewPageModeSlideTv.setSelected(true);
                changePagerWidget(1);
                break;
        }
    }

    // 切换横竖屏
    @OnClick(2131231043)
    public void changeScreenMode() {
        // Orientation 1 (portrait) switches to landscape and saves 0, which onCreate reads;
        // otherwise it switches to portrait and saves 1. The flag lets the next layout change
        // resize the widget.
        mIsFromChangeScreenMode = true;
        if (getResources().getConfiguration().orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SettingManager.getInstance().saveScreenMode(0);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SettingManager.getInstance().saveScreenMode(1);
        }
    }

    // 更多设置
    @OnClick(2131231032)
    public void bottomMoreSet() {
        BookMoreSetActivity.startActivity(this);
    }

    @OnClick(2131230792)
    public void lastChapter() {
        // Needs a loaded chapter count; at chapter 1 it shows a toast instead.
        if (mCurrentChapter > 1 && mPrePageChapterCount != 0) {
            mCurrentChapter--;
            LogUtils.i(TAG, "--lastChapter() currentChapter:" + mCurrentChapter);
            toReadChapter();
        } else {
            ToastUtils.showSingleToast("没有上一章了");
        }
    }

    @OnClick(2131230791)
    public void nextChapter() {
        Log.d("dbg_pp", "mCurrentChapter  = " + mCurrentChapter);
        Log.d("dbg_pp", "mPrePageChapterCount  = " + mPrePageChapterCount);
        // Past the last chapter, or before the count is loaded, it shows a toast and opens
        // same-category recommendations.
        if (mPrePageChapterCount != 0 && mCurrentChapter < mPrePageChapterCount) {
            mCurrentChapter++;
            LogUtils.i(TAG, "--nextChapter() currentChapter:" + mCurrentChapter);
            toReadChapter();
            return;
        }
        ToastUtils.showSingleToast("没有下一章了");
        clickGoToSameRecommend();
    }

    @OnClick(2131231513)
    public void onClickBookSource() {
        BookSourceListActivity2.startActivity(this, mBookId, String.valueOf(mCurrentChapter));
    }

    /**
     * 页面返回结果的回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the book source, 20 the table of contents, 24 the font and 21 the
        // chapter options; 0 is the write-settings screen of the brightness permission.
        switch (requestCode) {
            // Passes the write-settings return to the dispatcher, which runs startAutoBrightness
            // if the permission is now granted.
            case 0:
                ReadActivity3PermissionsDispatcher.onActivityResult(this, requestCode);
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the book id is replaced; the chapter list and URL stay as they are
                    // until the next load.
                    mBookId = ((BookSource) data.getSerializableExtra("source"))._id;
                }
                break;
            case 20:
                if (data != null) {
                    // The returned index is 0-based, so index 9 is chapter 10, and the chapter is
                    // reloaded only when it differs.
                    int chapter = data.getIntExtra("currentItem", 0);
                    chapter = chapter + 1;
                    LogUtils.i("--result chapter:" + chapter + " currentChapter:" + mCurrentChapter);
                    BookChapterList3 chapter1 = (BookChapterList3) ACache.get(ReaderApplication.getsInstance()).getAsObject(mBookId);
                    if (chapter != mCurrentChapter) {
                        mCurrentChapter = chapter;
                        toReadChapter();
                    }
                }
                break;
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    mViewPageWidget.setTypeFace();
                }//设置字体
                break;
            case 21:
                if (data != null) {
                    // Result 22 downloads the current chapter again; 23 resets the download count,
                    // deletes every chapter file and source record for the book, and refetches the
                    // current chapter.
                    if (resultCode == 22) {
                        CacheManager.getInstance().deleteChapterFile(mBookId, mCurrentChapter);
                        mChangeCurrentComeId = true;
                        toReadChapter();
                    } else if (resultCode == 23) {
                        changeDownloadInfo();
                        CacheManager.getInstance().deleteAllChapterFile(mBookId);
                        CacheManager.getInstance().deleteChapterComeId(mBookId);
                        mStartRead = false;
                        mPresenter.getChapterRead2Retry(mBookId, mCurrentChapter);
                    }
                }
                break;
        }
    }

    //同步书架中的阅读章节
    public void changeBookShelfChpter(String bookId) {
        List<BookShelfInfo> bookShelfInfos;
        // Each shelf entry whose saved chapter differs from the string form of mCurChapters gets a
        // new sync time, but only the first entry's chapter is rewritten.
        bookShelfInfos = CacheManager.getInstance().getBookShelfInfos(bookId);
        L.d("dbg_list", "list = " + bookShelfInfos.size());
        boolean isChanged = false;
        if (bookShelfInfos.size() > 0) {
            for (BookShelfInfo info : bookShelfInfos) {
                if (!info.getRead_in_chapter().equals(String.valueOf(mCurChapters))) {
                    info.setSync_time(TimeStampUtils.getStamp10());
                    isChanged = true;
                }
            }
            //更新当前 mCurChapters
            bookShelfInfos.get(0).setRead_in_chapter(String.valueOf(mCurChapters));
            CacheManager.getInstance().bookShelfInfoUpdate(bookShelfInfos.get(0));
        }
        // The shelf change event is always posted; the silent sync event is posted only when some
        // entry differed.
        EventBus.getDefault().post("changBoolShelf");
        L.d("dbg_list", "list = " + CacheManager.getInstance().getBookShelfInfos(bookId).size());
        if (isChanged) {
            EventBus.getDefault().post("silentSyncBook");
        }
    }

    //重置下载记录
    public void changeDownloadInfo() {
        List<BookDownLoadInfo> bookDownLoadInfos = CacheManager.getInstance().getDownloadInfo(mBookId);
        // Only the first download record for the book is reset to 0.
        if (bookDownLoadInfos.size() > 0) {
            bookDownLoadInfos.get(0).setDownloaded_count("0");
            CacheManager.getInstance().bookDownLoadInfoUpdate(bookDownLoadInfos.get(0));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // With volume flipping on, both volume keys are consumed on press, and the page
                // turn happens on release in onKeyUp.
                if (SettingManager.getInstance().isVolumeFlipEnable()) {  //音量键翻页开启
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // hide or show
                toggleReadBar();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // 点击返回按钮
                if (isSetShow) {
                    isSetShow = false;
                    isShow = false;
                    objectAnimatorTop1.start();
                    objectAnimatorSet2.start();
                    return true;
                } else {
                    if (mInSpeech) {
                        mViewSpeechBottomView.quitSpeech();
                        mViewPageWidget.setIsSpeen(false);
                        mViewPageWidget.setBattery(batteryLevel);
                        ToastUtils.showSingleToast("已退出自动朗读");
                        return true;
                    } else if (isShow) {
                        isShow = false;
                        objectAnimatorTop1.start();
                        objectAnimatorBottom2.start();
                        objectAnimatorCircle2.start();
                        return true;
                    } else {
                        if (!inTheBookShelf(mBookId)) {
                            showJoinBookShelfDialog(mRecommendBooks);
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down turns to the next page and volume up to the previous one, except in
                // speech mode.
                if (!mInSpeech && SettingManager.getInstance().isVolumeFlipEnable()) {
                    mViewPageWidget.nextPage();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!mInSpeech && SettingManager.getInstance().isVolumeFlipEnable()) {
                    mViewPageWidget.prePage();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Sets the status bar color before the base resume runs.
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.read_menu_bg_black));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves reading progress to the shelf on each pause, but only for books on the shelf.
        if (inTheBookShelf(mBookId)) {
            changeBookShelfChpter(mBookId);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, collection refresh events are sent, the bus and receivers are
        // released under guards, and the presenter is detached.
        EventManager.refreshCollectionIcon();
        EventManager.refreshCollectionList();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        if (mReceiver2 != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver2);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        try {
            if (shareUtil != null) {
                shareUtil.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Releases every loaded express ad and the unified banner.
        for (TTNativeExpressAd ad : mTTAds) {
            ad.destroy();
        }
        doCloseBanner();
    }

    public void clickGoToSameRecommend() {
        // Opens same-category recommendations for this book without finishing the reader.
        SameRecommendActivity.startActivity(this, mBookId);
    }

    //关闭广告
    @OnClick(2131230918)
    public void closeAD() {
        // Hides the ad container and removes any ad views in the frame.
        if (mViewRLAdzContainer.getVisibility() != View.GONE) {
            mViewRLAdzContainer.setVisibility(View.GONE);
        }
        if (mViewFrameAdzContainer.getChildCount() > 0) {
            mViewFrameAdzContainer.removeAllViews();
        }
    }

}
