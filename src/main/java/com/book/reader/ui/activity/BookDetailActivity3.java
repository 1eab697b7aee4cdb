/*
 * Shows one book's detail page. initDatas reads the book id and paging extras and builds the
 * detail URL; configViews sets up the ad slot, the recommendation grid and the toolbar fade, then
 * getData replays cached detail JSON or asks the presenter to fetch it. The presenter calls back
 * into showBookDetail, which fills the views and starts the recommendation, hot-count and
 * chapter-list requests, whose results land in showRecommendBookList and showBookChapterList.
 * Fields such as dataBean, chapterCount and book_inthe_shelf carry state between those callbacks
 * and the click handlers, EventBus keeps shelf state and download progress in step, and per-book
 * timestamps in SharedPreferences throttle refetching.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity2;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.bean.support.AddBookShelfEvent;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.BookDetailActivityManager;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.adapter.BookDetailGridviewAdapter;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StringUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.RunningTextView;
import com.book.reader.view.scroll.CustomScrollView2;
import com.book.reader.view.viewpager.MyBannerView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.barlibrary.ImmersionBar;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the listener for the unified banner created in
 * getBanner.
 */
public class BookDetailActivity3 extends BaseActivity2 implements BookDetailContract2.View, UnifiedBannerADListener {

    /**
     * Intent extra key for the book id, written by both startActivity overloads and read in
     * initDatas.
     */
    public static String INTENT_BOOK_ID = "bookId";

    @Bind(R.id.top_view)
    View top_view;

    @Bind(R.id.scroll_view)
    CustomScrollView2 scroll_view;

    @Bind(R.id.ll_top)
    LinearLayout ll_top;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.imageview)
    ImageView imageview;

    @Bind(R.id.iv_book_img)
    ImageView ivBookImg;

    @Bind(R.id.tv_book_title)
    TextView tvBookTitle;

    @Bind(R.id.tv_book_author)
    TextView tvBookAuthor;

    @Bind(R.id.tv_book_type)
    TextView tvBookType;

    @Bind(R.id.tv_book_status)
    TextView tvBookSratus;

    @Bind(R.id.tv_book_shelf_num)
    RunningTextView tvBookShelfNum;

    @Bind(R.id.tv_book_shelf_wan)
    TextView tvBookShelfWan;

    @Bind(R.id.tv_book_down_num)
    RunningTextView tvBookDownNum;

    @Bind(R.id.tv_book_down_wan)
    TextView tvBookDownWan;

    @Bind(R.id.tv_book_look_num)
    RunningTextView tvBookLookNum;

    @Bind(R.id.tv_book_look_wan)
    TextView tvBookLookWan;

    @Bind(R.id.tv_book_desc)
    TextView tvBookDesc;


    @Bind(R.id.ll_book_author)
    LinearLayout llBookAuthor;

    @Bind(R.id.ll_book_type_list)
    LinearLayout llBookTypeList;
    @Bind(R.id.gridview_store1)
    GridView gridview_store1;

    /**
     * Adapter over dataBeens; showRecommendBookList mutates that same list in place and then
     * notifies the adapter, so the list object itself must stay the one passed here.
     */
    BookDetailGridviewAdapter bookDetailGridviewAdapter;

    /**
     * Window decor view captured in configViews; the scroll listener and the show methods set its
     * system UI flags to switch status bar icon styles.
     */
    View decor;

    /**
     * Random recommendation page from 1 to 20, picked once in initDatas and copied into Page by
     * showBookDetail.
     */
    int indexs;

    /**
     * Last toolbar background alpha set by the scroll listener; 255 once the header has scrolled
     * past.
     */
    int alpha = 0;

    boolean desc_isOpen = false;

    /**
     * True when the book is on the shelf as a non-recommended entry; onResume sets it and
     * addRemovBookShelf flips it, and it decides whether the shelf button adds or removes.
     */
    boolean book_inthe_shelf = false;

    String bookId;

    /**
     * Detail JSON address built in initDatas from bookId; getData fetches it when the cache cannot
     * be used.
     */
    String url;

    boolean isFromCache = false;

    /**
     * Detail data from the last showBookDetail call; it stays null until then, and the reading,
     * chapter-list and shelf-add actions read it.
     */
    BookDetail2.DataBean dataBean;

    String title = "";
    /**
     * type_id comes from the detail and selects the category path of the recommendation request.
     */
    String type_id = "";

    String fromActivity = "";

    /**
     * sex, data_type and Page start from the intent, but showBookDetail overwrites sex with the
     * book's data type and Page with indexs before requesting recommendations.
     */
    String sex = "1";
    String data_type;
    String Page = "1";

    /**
     * Allows one fallback to page 1 in showRecommendBookListError; showBookDetail resets it to
     * true before each recommendation request.
     */
    boolean isError = true;

    @Bind(R.id.tv_add_book_shelf)
    TextView tvAddBookShelf;

    @Bind(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;

    String recomendUrl;
    /**
     * Supplied by setupActivityComponent; onDestroy checks it for null before detaching.
     */
    @Inject
    BookDetailPresenter2 mPresenter;

    @Bind(R.id.view_pager)
    MyBannerView view_pager;

    @Bind(R.id.tv_book_author_title)
    TextView tvBookAuthorTitle;
    @Bind(R.id.tv_book_author_desc)
    TextView tvBookAuthorDesc;
    @Bind(R.id.tv_book_author_type)
    TextView tvBookAuthorType;
    @Bind(R.id.tv_book_author_status)
    TextView tvBookAuthorStatus;

    @Bind(R.id.ll_data)
    RelativeLayout ll_data;
    @Bind(R.id.view_not_data_layout)
    LinearLayout mViewNotDataLayout;

    @Bind(R.id.tv_new_chapter)
    TextView tvNewChapter;
    @Bind(R.id.fl_ad)
    FrameLayout flAD;

    /**
     * Number of chapters from the last successful chapter list; it stays 0 until then or after a
     * failed list, and the download action refuses to run while it is 0.
     */
    int chapterCount = 0;

    List<ThreeClassifyBean.DataBean> dataBeens = new ArrayList<>();

    /**
     * Full launcher; grid taps use it to pass on the current sex, data_type and Page to the next
     * detail screen.
     */
    public static void startActivity(Context context, String bookId, String sex, String data_type, String page, String fromActivity) {
        context.startActivity(new Intent(context, BookDetailActivity3.class)
                .putExtra(INTENT_BOOK_ID, bookId)
                .putExtra("sex", sex)
                .putExtra("data_type", data_type)
                .putExtra("page", page)
                .putExtra("fromActivity", fromActivity));
    }

    /**
     * Short launcher; sex, data_type and page are not put in the intent, so initDatas reads them
     * back as null.
     */
    public static void startActivity(Context context, String bookId, String fromActivity) {
        context.startActivity(new Intent(context, BookDetailActivity3.class)
                .putExtra(INTENT_BOOK_ID, bookId)
                .putExtra("fromActivity", fromActivity));
    }

    /**
     * Besides returning the layout, this sets a translucent status bar and a transparent status
     * bar colour, so the header image can draw under the status bar.
     */
    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBarColor = ContextCompat.getColor(this, R.color.transparent);
        return R.layout.activity_book_drtail3;
    }

    /**
     * Injects mPresenter, which configViews uses through attachView and getData, so injection has
     * to come before those calls.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void initDatas() {
        // Math.random() * 21 truncates to 0..20 and 0 becomes 1, so indexs is 1..20 with 1 twice
        // as likely; for example 0.03 * 21 = 0.63 truncates to 0 and becomes 1.
        indexs = (int) (Math.random() * 21);
        indexs = indexs == 0 ? 1 : indexs;
        // This screen is added to BookDetailActivityManager before finishFiveActivity runs, so the
        // manager's check already includes it.
        BookDetailActivityManager.getInstance().addActivity(BookDetailActivity3.this);
        BookDetailActivityManager.getInstance().finishFiveActivity();
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
        sex = getIntent().getStringExtra("sex");
        data_type = getIntent().getStringExtra("data_type");
        Page = getIntent().getStringExtra("page");
        // Detail path is Constant.Book_Detail, then the result of StringUtils.mod1000(bookId),
        // then the id as a folder and again as the file name with a .txt extension.
        url = Constant.Book_Detail + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Registered here and unregistered in onDestroy; the three @Subscribe handlers depend on
        // it.
        EventBus.getDefault().register(this);
    }

    TTAdNative mTTAdNative;


    @Override
    public void configViews() {
        // mTTAdNative must exist before loadExpressAd, which sends its request through it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);

        // Constant.Base_Book_Detail_AD_Id_Top picks the ad source: 0 loads an express banner, 1
        // loads a unified banner from getBanner, and any other value hides the slot.
        if (Constant.Base_Book_Detail_AD_Id_Top == 0) {
            flAD.setVisibility(View.VISIBLE);
            loadExpressAd(Constant.Base_TTAD_Book_Detail_codeId_Banner_top);
        } else if (Constant.Base_Book_Detail_AD_Id_Top == 1) {
            flAD.setVisibility(View.VISIBLE);
            UnifiedBannerView banner = getBanner();
            banner.loadAD();
        } else {
            flAD.setVisibility(View.GONE);
        }


        mPresenter.attachView(this);
        // ImmersionBar uses top_view as the status bar placeholder; the title starts fully
        // transparent and only becomes visible through scrolling or showBookDetailError.
        ImmersionBar.setStatusBarView(BookDetailActivity3.this, top_view);
        tvTitle.setTextColor(Color.argb(0, 51, 51, 51));
        decor = getWindow().getDecorView();

        bookDetailGridviewAdapter = new BookDetailGridviewAdapter(dataBeens, BookDetailActivity3.this, R.layout.adapter_bookdetail_gridview);
        gridview_store1.setAdapter(bookDetailGridviewAdapter);
        gridview_store1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When AppUtils.isAppPull is true, the tap goes to AppUtils.GoToApp instead of
                // opening another detail screen.
                if (AppUtils.isAppPull(mContext)) {
                    AppUtils.GoToApp(BookDetailActivity3.this);
                } else {
                    startActivity(BookDetailActivity3.this, String.valueOf(dataBeens.get(position).getBook_id()), sex, data_type, Page, "");
                }
            }
        });


        scroll_view.setOnScrollListener(new CustomScrollView2.OnScrollListener() {
            @Override
            public void onScroll(int t) {
                Log.d("lgh_h", "t=" + t);
                // h is the header image height divided by 2.5 and h1 is half of h. For example, an
                // image 500 px tall gives h = 200 and h1 = 100; at t = 150, scale = 150 / 200 / 2
                // = 0.375 and alpha = 95. Between h1 and h, alpha goes from about 64 up to just
                // under 128, then jumps to 255 once t reaches h.
                int h = (int) (imageview.getHeight() / 2.5);
                float scale = (float) Math.min(Math.max(t, 0), h) / h / 2;

                int h1 = h / 2;

                if (t > h1 && t < h) {
                    alpha = (int) (scale * 255);
                    top_view.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    ll_top.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
                } else if (t <= h1) {
                    top_view.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ll_top.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    iv_back.setImageResource(R.drawable.icon_book_white_left);
                    iv_search.setImageResource(R.drawable.icon_book_white_right);
                    tvTitle.setTextColor(Color.argb(0, 51, 51, 51));
                    mImmersionBar.statusBarDarkFont(false);
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else if (t >= h) {
                    alpha = 255;
                    top_view.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    ll_top.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    iv_back.setImageResource(R.drawable.icon_book_black_left);
                    iv_search.setImageResource(R.drawable.icon_book_black_right);
                    tvTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        });

        Log.i("--", "--bookId" + bookId);
        // The dialog is closed by showBookDetail, showBookDetailError or showError, whichever
        // callback arrives.
        showDialog();
        getData();


    }


    /**
     * Cached detail JSON is used only while the per-book BookDetailRefreshTime is still in the
     * future and the cache is non-empty; otherwise the presenter fetches url. On the cached path
     * showBookDetail runs synchronously within this call.
     */
    public void getData() {
        if (System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("BookDetailRefreshTime" + bookId, 0) && !TextUtils.isEmpty(CacheManager.getInstance().getBookInfoData(bookId))) {
            showBookDetail(GsonUtils.GsonToBean(CacheManager.getInstance().getBookInfoData(bookId), BookDetail2.class));
        } else {
            LogUtils.i("lgh_book_time", "getData == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
            mPresenter.getBookDetail(url, new HashMap<String, String>(), bookId);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_book_reading, R.id.ll_add_book_shelf, R.id.ll_add_book_down, R.id.cv_chapter, R.id.tv_retry})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                if (AppUtils.isAppPull(mContext)) {
                    AppUtils.GoToApp(BookDetailActivity3.this);
                } else {
                    SearchActivity2.startActivity(BookDetailActivity3.this);
                }
                break;
            case R.id.tv_book_reading:
                if (AppUtils.isAppPull(mContext)) {
                    AppUtils.GoToApp(BookDetailActivity3.this);
                } else {
                    // When opened from the reader, closing this screen goes back to it rather than
                    // opening a second reader.
                    if ("ReadActivity2".equals(fromActivity)) {
                        finish();
                    } else {
                        Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                        recommendBooks._id = bookId;

                        // Falls back to 1 chapter when chapter_count does not parse as a number;
                        // this local hides the chapterCount field inside this case.
                        int chapterCount = 1;
                        try {
                            chapterCount = Integer.valueOf(dataBean.getChapter_count());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.i("lgh_chapterCount", "chapterCount  = " + chapterCount);
                        ReadActivity3.startActivity(mContext, recommendBooks, dataBean.getBook_title(), chapterCount, "0");
                    }
                }
                break;
            case R.id.ll_add_book_shelf:
                addRemovBookShelf();
                break;
            case R.id.ll_add_book_down:
                // chapterCount is 0 until showBookChapterList reports chapters, so downloading is
                // refused with a toast before the list arrives or when the list is empty.
                if (chapterCount == 0) {
                    ToastUtils.showLongToast("该书暂无章节内容，无法缓存！！");
                    return;
                }

                // Downloading also puts the book on the shelf if it is not already there.
                if (!book_inthe_shelf) {
                    addRemovBookShelf();
                }
                if (dataBean != null) {
                    // Queues chapters 1 through chapterCount; after the early return above, the
                    // ternary can only produce chapterCount.
                    DownloadBookService2.post(new DownloadQueue(bookId, null, 1, chapterCount == 0 ? 1 : chapterCount));
                }

                break;

            case R.id.cv_chapter:
                if (AppUtils.isAppPull(mContext)) {
                    AppUtils.GoToApp(BookDetailActivity3.this);
                } else {
                    // The try keeps a tap made before the detail has loaded, while dataBean is
                    // still null, from ending the screen.
                    try {
                        BookChapterListActivity2.startActivity(BookDetailActivity3.this, bookId, dataBean.getBook_title());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_retry:
                showDialog();
                getData();
                break;
        }
    }

    @Override
    public void showBookDetail(BookDetail2 bookDetail) {
        dismissDialog();
        LogUtils.i("lgh_book_time", "showBookDetail1 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
        top_view.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ll_top.setBackgroundColor(Color.argb(0, 255, 255, 255));
        iv_back.setImageResource(R.drawable.icon_book_white_left);
        iv_search.setImageResource(R.drawable.icon_book_white_right);
        tvTitle.setTextColor(Color.argb(0, 51, 51, 51));
        mImmersionBar.statusBarDarkFont(false);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ll_data.setVisibility(View.VISIBLE);
        mViewNotDataLayout.setVisibility(View.GONE);

        // A new deadline is set only after the old one has passed, so cache replays inside the
        // window do not extend it; 300000 ms is five minutes.
        if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookDetailRefreshTime" + bookId, 0)) {
            SharedPreferencesUtil.getInstance().putLong("BookDetailRefreshTime" + bookId, System.currentTimeMillis() + 300000);
        }

        dataBean = bookDetail.getData();
        title = bookDetail.getData().getBook_title();
        BookDetail2.DataBean item = bookDetail.getData();
        addToFootPrint(item);

        ImageLoaderUtils.loadImg(item.getBook_img(), ivBookImg, ReaderApplication.options);
        // The same cover, loaded through Constant.Base_IMG_URL and blurred, fills the header image
        // behind the title.
        Glide.with(BookDetailActivity3.this).load(Constant.Base_IMG_URL + item.getBook_img())
                .bitmapTransform(new BlurTransformation(BookDetailActivity3.this, 14, 5))
                .error(R.drawable.icon_book)
                .crossFade(500).into(imageview);

        tvBookTitle.setText(item.getBook_title());
        tvTitle.setText(item.getBook_title());
        tvBookAuthor.setText("作者：" + item.getBook_author());
        tvBookType.setText(item.getBook_type());
        tvNewChapter.setText("最新章节：" + dataBean.getNew_chapter());
        if (item.getBook_status() == 1) {
            tvBookSratus.setText("连载中");
        } else {
            tvBookSratus.setText("已完结");
        }
        tvBookDesc.setText(item.getBook_desc());
        type_id = String.valueOf(item.getType_id());
        // Counts above 0 animate up to their value over 100 frames; zero or negative values show a
        // plain "0".
        if (dataBean.getCollections() > 0) {
            tvBookShelfNum.setFormat("00");
            tvBookShelfNum.setFrames(100);
            tvBookShelfNum.playNumber(dataBean.getCollections());
        } else {
            tvBookShelfNum.setText("0");
        }

        if (dataBean.getHost() > 0) {
            tvBookLookNum.setFormat("00");
            tvBookLookNum.setFrames(100);
            tvBookLookNum.playNumber(dataBean.getHost());
        } else {
            tvBookLookNum.setText("0");
        }

        if (dataBean.getSearch_num() > 0) {
            tvBookDownNum.setFormat("00");
            tvBookDownNum.setFrames(100);
            tvBookDownNum.playNumber(dataBean.getSearch_num());
        } else {
            tvBookDownNum.setText("0");
        }


        // Parallel lists indexed by banner position: entry i in each describes the i-th
        // same-author book, so they are filled together and read with the same index.
        List<String> resid = new ArrayList<>();
        List<String> strs = new ArrayList<>();
        List<String> title = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> status = new ArrayList<>();
        List<String> ids = new ArrayList<>();


        List<BookDetail2.DataBean.SameBookAuthorBean> same_book_author = dataBean.getSame_book_author();
        // An empty same-author list hides the section. Otherwise the first book's text is shown at
        // once, and the page listener replaces it as the banner moves.
        if (same_book_author.size() != 0) {
            llBookAuthor.setVisibility(View.VISIBLE);
            for (int i = 0; i < same_book_author.size(); i++) {

                resid.add(same_book_author.get(i).getBook_img());
                strs.add(same_book_author.get(i).getBook_desc());
                title.add(same_book_author.get(i).getBook_title());
                type.add(same_book_author.get(i).getBook_type());
                ids.add(String.valueOf(same_book_author.get(i).getBook_id()));
                status.add(String.valueOf(same_book_author.get(i).getBook_status()));
            }
            view_pager.setImagesToBanner(resid);

            tvBookAuthorTitle.setText(title.get(0));
            tvBookAuthorDesc.setText(strs.get(0));
            tvBookAuthorType.setText(type.get(0));
            if (status.get(0).equals("1")) {
                tvBookAuthorStatus.setText("连载中");
            } else {
                tvBookAuthorStatus.setText("已完结");
            }

            view_pager.setOnBannerPageChangeListener(new MyBannerView.OnBannerPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    LogUtils.e("lgh_banner", "position = " + position);
                    tvBookAuthorTitle.setText(title.get(position));
                    tvBookAuthorDesc.setText(strs.get(position));
                    tvBookAuthorType.setText(type.get(position));
                    if (status.get(position).equals("1")) {
                        tvBookAuthorStatus.setText("连载中");
                    } else {
                        tvBookAuthorStatus.setText("已完结");
                    }
                }

                @Override
                public void onClick(int position) {
                    // Uses the short launcher, so the opened screen receives null sex, data_type
                    // and page.
                    startActivity(mContext, ids.get(position), "");
                }
            });

        } else {
            llBookAuthor.setVisibility(View.GONE);
        }
        /**
         * 推荐接口
         * */
        sex = String.valueOf(bookDetail.getData().getData_type());
        Page = indexs + "";
        // Reset so that a failure of this request may retry once with page 1.
        isError = true;
        recomendUrl = Constant.Base_URL_Uploads + "book_type/" + sex + "/" + type_id + "/" + Page + ".txt";

        LogUtils.d("book_detail", "recomendUrl  = " + recomendUrl);
        if (!TextUtils.isEmpty(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type + "_" + Page))) {
            showRecommendBookList(GsonUtils.GsonToBean(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type + "_" + Page), ThreeClassifyBean.class));
        } else {
            mPresenter.getRecommendBookList(recomendUrl, new HashMap<String, String>(), sex + "_" + data_type + "_" + Page);
        }

        isFromCache = false;

        Map<String, String> querys = new HashMap<>();
        querys.put("book_id", bookId);

        // The search count is reported only when the screen was opened from SearchActivity.
        if (fromActivity.equals("SearchActivity"))
            mPresenter.bookSearchNum(Constant.BookSearch_num, querys);

        // The hot count is sent at most once every 12 hours (43200000 ms) per book, tracked under
        // the book_hot key.
        long hot_time = SharedPreferencesUtil.getInstance().getLong("book_hot" + bookId, 0);
        if (System.currentTimeMillis() > hot_time) {
            mPresenter.BookHot(Constant.BookHot, querys);
            SharedPreferencesUtil.getInstance().putLong("book_hot" + bookId, System.currentTimeMillis() + 43200000);
        }

        String book_chapter_list = Constant.Book_Chapter_List + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        // Chapter list JSON is stored in SharedPreferences under its own URL and reused while the
        // five-minute BookChapterRefreshTime set in showBookChapterList has not passed.
        if (System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime" + bookId, 0)
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(book_chapter_list))) {
            showBookChapterList(GsonUtils.GsonToBean(SharedPreferencesUtil.getInstance().getString(book_chapter_list), BookChapterList3.class));
        } else {
            mPresenter.getBookChapterList(book_chapter_list, bookId);
        }
        LogUtils.i("lgh_book_time", "showBookDetail2 == " + TimeStampUtils.getString4(String.valueOf(System.currentTimeMillis())));
    }

    @Override
    public void showScoreResult(Score score) {

    }

    @Override
    public void showRecommendSucces(RecommendBook recommendBook) {

    }

    @Override
    public void showReadSuccess(RecommendBook recommendBook) {

    }

    @Override
    public void showBookChapterList(BookChapterList3 bookChapterList) {

        LogUtils.i("lgh_chapterCount", "chapterCount  = " + chapterCount);
        if (bookChapterList.getCode() == 200 || bookChapterList.getCode() == 1) {
            if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime" + bookId, 0))
                SharedPreferencesUtil.getInstance().putLong("BookChapterRefreshTime" + bookId, System.currentTimeMillis() + 300000);
            chapterCount = bookChapterList.getData().size();
        } else {
            chapterCount = 0;
        }
    }

    @Override
    public void showBookDetailError() {
        dismissDialog();
        ll_data.setVisibility(View.GONE);
        mViewNotDataLayout.setVisibility(View.VISIBLE);


        top_view.setBackgroundColor(Color.argb(255, 255, 255, 255));
        ll_top.setBackgroundColor(Color.argb(255, 255, 255, 255));
        iv_back.setImageResource(R.drawable.icon_book_black_left);
        iv_search.setImageResource(R.drawable.icon_book_black_right);
        tvTitle.setTextColor(Color.argb(255, 51, 51, 51));

        tvTitle.setText("书籍详情");
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void showRecommendBookList(ThreeClassifyBean recomendBookList) {
        if (recomendBookList == null) {
            llBookTypeList.setVisibility(View.GONE);
        } else {
            llBookTypeList.setVisibility(View.VISIBLE);
            if (recomendBookList.getCode() == 1) {
                dataBeens.clear();

                // With more than six books, shuffledIndices(6) yields a shuffled order of indices 0 to 5.
                // Only the first six books are shown, in random order.
                if (recomendBookList.getData().size() > 6) {
                    int[] ints = shuffledIndices(6);
                    LogUtils.i("lgh_ints", "ints  = " + Arrays.toString(ints));
                    for (int i = 0; i < 6; i++) {
                        dataBeens.add(recomendBookList.getData().get(ints[i]));
                    }
                } else {
                    dataBeens.addAll(recomendBookList.getData());
                }

                bookDetailGridviewAdapter.notifyDataSetChanged();
            } else {
                llBookTypeList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a random permutation of 0..length-1: each slot draws a value, and a value matching an
     * earlier slot steps i back so the slot is drawn again. For example, with length 3, draws of
     * 2, 2 (redrawn), 0 and 1 give {2, 0, 1}. Length 0 returns an empty array; the timing lines
     * only print the elapsed milliseconds.
     */
    public static int[] shuffledIndices(int length) {
        long start = System.currentTimeMillis();
        Random random = new Random();
        int[] num = new int[length];
        for (int i = 0; i < num.length; i++) {
            num[i] = random.nextInt(length);
            for (int j = 0; j < i; j++) {
                // 与前面重复时重新生成当前位置
                if (num[i] == num[j]) {
                    i--;
                    break;
                }
            }
        }

        long end = System.currentTimeMillis();
        System.out.println("网上思路代码运行时间： " + (end - start) + "ms");
        return num;
    }

    @Override
    public void showRecommendBookListError() {
        if (isError) {
            recomendUrl = Constant.Base_URL_Uploads + "book_type/" + sex + "/" + type_id + "/1.txt";

            LogUtils.d("book_detail", "recomendUrl  = " + recomendUrl);
            if (!TextUtils.isEmpty(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type + "_1"))) {
                showRecommendBookList(GsonUtils.GsonToBean(CacheManager.getInstance().getBookClassifyData(sex + "_" + data_type + "_1"), ThreeClassifyBean.class));
            } else {
                mPresenter.getRecommendBookList(recomendUrl, new HashMap<String, String>(), sex + "_" + data_type + "_1");
            }
        }
        isError = false;
    }


    @Override
    public void showError() {
        dismissDialog();
    }


    /**
     * Copies the detail's display fields into a FootPrintBean, converting the numeric id, type and
     * status to strings, and saves it through CacheManager.saveFootPrint.
     */
    public void addToFootPrint(BookDetail2.DataBean item) {
        FootPrintBean bean = new FootPrintBean();
        bean.setBook_id(String.valueOf(item.getBook_id()));
        bean.setBook_title(item.getBook_title());
        bean.setBook_img(item.getBook_img());
        bean.setType_id(String.valueOf(item.getType_id()));
        bean.setBook_author(item.getBook_author());
        bean.setBook_desc(item.getBook_desc());
        bean.setBook_status(String.valueOf(item.getBook_status()));
        bean.setBook_type(item.getBook_type());
        CacheManager.getInstance().saveFootPrint(bean);
    }


    /**
     * True only when the cache holds at least one entry for bookId and none of them is marked
     * recommend; a single recommend entry makes the book count as not on the shelf.
     */
    public boolean inTheBookShelf() {
        boolean is_exit = false;
        if (CacheManager.getInstance().getBookShelfInfos(bookId).size() > 0) {
            List<BookShelfInfo> recommend_info = new ArrayList<>();
            List<BookShelfInfo> bookShelfInfo = CacheManager.getInstance().getBookShelfInfos(bookId);
            for (int i = 0; i < bookShelfInfo.size(); i++) {
                if (bookShelfInfo.get(i).isRecommend()) {
                    recommend_info.add(bookShelfInfo.get(i));
                }
            }
            if (recommend_info.size() == 0) {
                is_exit = true;
            }
        }
        return is_exit;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inTheBookShelf()) {
            book_inthe_shelf = true;
            tvAddBookShelf.setText("移出书架");
        } else {
            book_inthe_shelf = false;
            tvAddBookShelf.setText("加入书架");
        }
    }

    /**
     * Toggles shelf membership according to book_inthe_shelf. Removing deletes the cache entry;
     * adding builds a BookShelfInfo from dataBean, the saved read progress and chapterCount, which
     * requires dataBean. For a logged-in user the same change is sent through the presenter. Both
     * paths then post the string "changBoolShelf" on EventBus.
     */
    public void addRemovBookShelf() {
        if (book_inthe_shelf) {
            CacheManager.getInstance().removeBookShelfInfo(bookId);
            book_inthe_shelf = false;
            tvAddBookShelf.setText("加入书架");
            ToastUtils.showSingleToast("已移出书架");

            if (UserUtils.isLogin()) {
                Map<String, String> querys = new HashMap<>();
                querys.put("book_id", bookId);
                querys.put("token", UserUtils.getUserToken());
                querys.put("user_id", UserUtils.getUserId());
                mPresenter.deleteBoookShelf(Constant.Delete_BookShelf, querys);
            }
        } else {
            BookShelfInfo bookShelfInfo = new BookShelfInfo();
            bookShelfInfo.setBook_title(dataBean.getBook_title());
            bookShelfInfo.setBook_author(dataBean.getBook_author());
            bookShelfInfo.setBook_img(dataBean.getBook_img());
            // The chapter is taken from readProgress[0] and the page from readProgress[3].
            int[] readProgress = SettingManager.getInstance().getReadProgress(bookId);
            bookShelfInfo.setRead_in_chapter(readProgress[0] + "");
            bookShelfInfo.setRead_in_page(readProgress[3] + "");
            bookShelfInfo.setNew_chapter(dataBean.getNew_chapter());
            bookShelfInfo.setUpdate_time(String.valueOf(dataBean.getNew_time()));
            bookShelfInfo.setBook_id(String.valueOf(dataBean.getBook_id()));
            bookShelfInfo.setBook_type(dataBean.getBook_type());
            bookShelfInfo.setType_id(String.valueOf(dataBean.getType_id()));
            bookShelfInfo.setSync_time(TimeStampUtils.getStamp10());
            // chapterCount is whatever showBookChapterList last set, or 0 if the list has not
            // arrived.
            bookShelfInfo.setChapter_count(String.valueOf(chapterCount));
            CacheManager.getInstance().saveBookShelfInfo(bookShelfInfo);
            book_inthe_shelf = true;
            tvAddBookShelf.setText("移出书架");
            ToastUtils.showSingleToast("已加入书架");

            if (UserUtils.isLogin()) {
                Map<String, String> querys = new HashMap<>();
                querys.put("book_id", bookId);
                querys.put("read_chapter_id", bookShelfInfo.getRead_in_chapter());
                querys.put("read_page", bookShelfInfo.getRead_in_page());
                querys.put("token", UserUtils.getUserToken());
                querys.put("user_id", UserUtils.getUserId());
                querys.put("sync_time", TimeStampUtils.getStamp10());
                mPresenter.addToBookShelf(Constant.Add_BookShelf, querys);
            }
        }
        EventBus.getDefault().post("changBoolShelf");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changBoolShelf(AddBookShelfEvent event) {
        if (bookId.equals(event.bookId) && !ReadActivity3.inTheBookShelf(bookId)) {
            addRemovBookShelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress event) {
        if (bookId.equals(event.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage message) {
        if (bookId.equals(message.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(message.message);
            if (message.isComplete)
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BookDetailActivityManager.getInstance().RemoveActivity(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Loaded express ad, kept so onDestroy can destroy it; startTime is set just before render so
     * render time can be logged, and mHasShowDownloadActive makes the download-active log fire
     * once.
     */
    TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    /**
     * Requests one express banner sized to the screen width and passes it to bindAdListener; the
     * ad view is only added to flAD after rendering succeeds.
     */
    private void loadExpressAd(String codeId) {
        flAD.removeAllViews();

        // 获取窗口宽度
        Point size = new Point();
        // For example, a display 1080 px wide at density 3.0 gives an accepted width of 360.
        getWindowManager().getDefaultDisplay().getSize(size);
        // Width is the full display width in dp, and height is fixed at 90.
        float expressViewWidth = size.x / getResources().getDisplayMetrics().density;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 90)
                .setImageAcceptedSize(640, 100)
                .build();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                flAD.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ads returned, flAD stays empty, as cleared at the start of this method.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * On render success, the rendered view replaces whatever flAD holds; the download listener
     * below is only attached for interaction type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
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

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                flAD.removeAllViews();
                flAD.addView(view);
            }
        });
        // 4：下载类广告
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

    /**
     * Current unified banner, replaced on each getBanner call and destroyed in onDestroy.
     */
    UnifiedBannerView bannerView;
    String posId;

    /**
     * 加载banner广告
     */
    private UnifiedBannerView getBanner() {
        String posId = Constant.Base_Unified_Book_Detail_PosId_Banner_top;
        if (bannerView != null) {
            flAD.removeView(bannerView);
            bannerView.destroy();
        }
        this.posId = posId;
        bannerView = new UnifiedBannerView(this, Constant.Base_Unified_AppId, posId,
                this);
        flAD.setPadding(UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), 0);
        flAD.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    /**
     * banner广告位, 这里设置了宽满屏, 高根据屏幕宽度适配
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Height is the width divided by 6.4; for example, 1080 px wide gives round(168.75) = 169
        // px.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.i("GDT_AD", adError.getErrorCode() + "," + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        LogUtils.i("GDT_AD", "onADReceive");
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

}
