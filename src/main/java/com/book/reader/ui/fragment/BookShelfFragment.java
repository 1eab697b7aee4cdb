/*
 * Shows the user's bookshelf as a list or a three-column grid and keeps it in step with the local
 * cache, the server and other screens. bookShelfLists is the single working list: configViews
 * fills it from CacheManager, the presenter callbacks for recommendations, refresh and sync
 * rewrite it, and the delete and edit-mode actions change it. After a change the code mostly saves
 * it back with saveBookShelfInfos and redraws through notifyDataSetChanged and changeNoBookView.
 * Other screens reach the fragment through EventBus events (plain strings and DownloadProgress),
 * and the host activity through OnBottomViewChange, which must be set before edit mode is used. A
 * banner ad from one of two SDKs, chosen by Constant values, is loaded into frameLayout.
 */
package com.book.reader.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookRecommendBean;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.SyncBook;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.adapter.BookShelfViewRVAdapter;
import com.book.reader.ui.contract.BookShelfContract;
import com.book.reader.ui.presenter.BookShelfPresenter;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UMengPushUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.easypopup.EasyPopup;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.book.reader.view.recyclerview.decoration.DividerDecoration;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nostra13.universalimageloader.utils.L;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract so BookShelfPresenter can deliver results here, and
 * serves as its own listener for unified banner ad events.
 */
public class BookShelfFragment extends BaseFragment implements BookShelfContract.View, UnifiedBannerADListener {

    //广点通广告
    UnifiedBannerView bannerview;
    /**
     * Position id of the current bannerview. getBanner compares it with the configured id to
     * decide whether the existing banner can be reused.
     */
    String posId;
    /**
     * One-pixel light-grey divider. changeShelfStyle removes it from the RecyclerView when
     * switching to the grid.
     */
    DividerDecoration divider = new DividerDecoration(Color.LTGRAY, 1);
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_bookshelf_topview)
    LinearLayout rl_bookshelf_topview;
    @Bind(R.id.rl_bookshelf_topview_edit)
    RelativeLayout rl_bookshelf_topview_edit;
    @Bind(R.id.ll_complete)
    LinearLayout ll_complete;
    @Bind(R.id.ll_all_select)
    LinearLayout ll_all_select;
    @Bind(R.id.ll_more)
    LinearLayout ll_more;
    @Bind(R.id.ll_nobook)
    LinearLayout ll_nobook;
    @Bind(R.id.CoordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.framelayout)
    FrameLayout frameLayout;

    @Inject
    BookShelfPresenter bookShelfPresenter;
    /**
     * Working shelf list, passed to bookShelfViewRVAdapter's constructor. Entries flagged
     * isRecommend are server recommendations; the rest are the user's own books.
     */
    List<BookShelfInfo> bookShelfLists = new ArrayList<>();
    /**
     * Download-screen rows that getDownLoadInfo builds from the non-recommended shelf books. They
     * are handed to BookDownLoadListActivity and updated in place by DownloadProgress events.
     */
    ArrayList<BookDownLoadInfo> bookDownLoadInfos = new ArrayList<>();
    BookShelfViewRVAdapter bookShelfViewRVAdapter;
    /**
     * True while the shelf is in multi-select edit mode. Item clicks are ignored while it is set.
     */
    boolean isEdit = false;
    /**
     * Value the next all-select press writes into every entry's checked flag. It flips after each
     * press, so presses alternate between checking and unchecking everything.
     */
    boolean all_select_state = true;
    /**
     * Set by silentSyncBook so that the next syncBookShelfCompleted only shows its toast and
     * leaves the shelf as it is. That callback clears it again.
     */
    boolean isSilentSync = false;
    /**
     * Host callback. setEditState, setNormalState and the check-box listener call it without a
     * null check.
     */
    OnBottomViewChange onBottomViewChange;
    /**
     * Shelf layout code: "0" is the linear list and any other value the three-column grid. It is
     * loaded from and saved to CacheManager.
     */
    String bookShelfSyle = "0";
    /**
     * Becomes true once sendPushInfo has posted the shelf ids, so a later push_token event does
     * not post them again.
     */
    private boolean mIsPushToken = false;


    //穿山甲广告
    TTAdNative mTTAdNative;
    /**
     * Loaded express ad, kept so onDestroyView can destroy it.
     */
    TTNativeExpressAd mTTAd;
    TTAdDislike mTTAdDislike;
    /**
     * Time when render() was called. It is used only to log how long rendering took.
     */
    private long startTime = 0;
    /**
     * Limits the active-download log to the first progress report of this fragment instance.
     */
    private boolean mHasShowDownloadActive = false;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Dagger fills bookShelfPresenter here, and attachView and every later presenter call
        // depend on it being set.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void getImmersionBar() {
        // Casts the host to MainActivity2; any other host activity fails with a
        // ClassCastException.
        Window window = ((MainActivity2) activity).getWindow();
        View decorView = window.getDecorView();
        // 内容延伸到状态栏下方
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    /**
     * Makes the fragment's toolbar the host's action bar with the up/home button disabled, then
     * registers this fragment as the presenter's view. It needs a MainActivity2 host, like
     * getImmersionBar.
     */
    @Override
    public void attachView() {
        ((MainActivity2) activity).setSupportActionBar(toolbar);
        ((MainActivity2) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity2) activity).getSupportActionBar().setHomeButtonEnabled(false);
        bookShelfPresenter.attachView(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket each visible period for
        // MobclickAgent page statistics.
        MobclickAgent.onPageStart(BookShelfFragment.class.getSimpleName());
        refresAD();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BookShelfFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: detach the presenter, undo the EventBus registration made in initDatas,
        // then destroy both ad objects. The ad fields are nulled so that later loads create fresh
        // ones.
        bookShelfPresenter.detachView();
        EventBus.getDefault().unregister(this);
        if (bannerview != null) {
            bannerview.destroy();
            bannerview = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }

    @Override
    public void initDatas() {

        // While registered, the @Subscribe methods below receive events on the main thread.
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        LogUtils.i("--shelf2131165359");
        // setShelfStyle in configViews reads this value to pick the list or grid layout manager.
        bookShelfSyle = CacheManager.getInstance().getBookShelfStyle();
        // Keeps the collapsing toolbar from painting a status-bar scrim, since getImmersionBar
        // lets the content extend under the status bar.
        collapsingToolbarLayout.setStatusBarScrimColor(Color.TRANSPARENT);
    }


    /**
     * Picks the ad source, loads the cached shelf, asks the presenter for recommendations, builds
     * the adapter and the refresh listener, then updates the empty view and starts the cache
     * cleanup. Constant.Base_Shelf_AD_Id selects the ad: 0 with a non-empty TTAD code id loads an
     * express banner, 1 with a non-empty unified position id loads a UnifiedBannerView, and
     * anything else hides frameLayout.
     */
    @Override
    public void configViews() {
        //穿山甲广告
        if (Constant.Base_Shelf_AD_Id == 0 && (!TextUtils.isEmpty(Constant.Base_TTAD_Shelf_codeId))) {
            frameLayout.setVisibility(View.VISIBLE);

            //step1:获取TTAdNative对象，创建广告请求的管理类
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            // loadExpressAd calls mTTAdNative, so the native ad object must be created before this
            // call.
            loadExpressAd(Constant.Base_TTAD_Shelf_codeId);
        } else if (Constant.Base_Shelf_AD_Id == 1 && !TextUtils.isEmpty(Constant.Base_Unified_Shelf_PosId)) {
            // 广点通广告
            frameLayout.setVisibility(View.VISIBLE);
            bannerview = getBanner();
            // getBanner has already added the view to frameLayout. loadAD starts the request, and
            // results arrive through this class's UnifiedBannerADListener methods.
            bannerview.loadAD();
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        List<BookShelfInfo> bookShelfList = CacheManager.getInstance().getBookShelfInfos();
        if (bookShelfList != null && bookShelfList.size() != 0) {

            Log.i("lgh_h", "--bookShelfList!=null&&bookShelfList.size()>0" + bookShelfList.size());

            // Cached recommendations are kept only when there is no network. When online they are
            // dropped here, because showBookRecommend rebuilds them from the reply to
            // getBookRecommend below.
            bookShelfLists.clear();
            for (int i = 0; i < bookShelfList.size(); i++) {

                //无网络时保留缓存中的推荐书籍
                if (!bookShelfList.get(i).isRecommend() || !NetworkUtils.isAvailable(getContext())) {
                    bookShelfLists.add(bookShelfList.get(i));
                }
            }
        }

        // The reply arrives in showBookRecommend, which may then start refreshBookShelf.
        bookShelfPresenter.getBookRecommend();

        // Push registration runs now only if a device token is already present. Otherwise a later
        // push_token event in changBoolShelf triggers it.
        if (!UMengPushUtils.GetInstance(mContext).mPushDeviceToken.equals("")) {
            sendPushInfo();
        }

        // The adapter must exist before setShelfStyle runs, because the grid branch asks it for a
        // span-size lookup.
        bookShelfViewRVAdapter = new BookShelfViewRVAdapter(getActivity(), bookShelfLists);
        // This check-box listener is also what the all-select branch of onClick calls to refresh
        // the checked count.
        bookShelfViewRVAdapter.setOnClickListener(onCheckBoxListener);
        bookShelfViewRVAdapter.setOnItemClickListener(onItemClickListener);
        bookShelfViewRVAdapter.setOnItemLongClickListener(onItemLongClickListener);

        setShelfStyle();
        recyclerView.setAdapter(bookShelfViewRVAdapter);
        // Only pull-to-refresh is used; with load-more disabled the empty onLoadMore is not
        // reached.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A network refresh runs only when online and after the BookShelfRefreshTime
                // cool-down, which showRefresh sets five minutes ahead. Otherwise the spinner
                // closes at once.
                if (NetworkUtils.isAvailable(getContext()) && System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookShelfRefreshTime", 0)) {
                    refreshBookShelf();
                } else {
                    BookShelfFragment.this.refreshLayout.finishRefresh();
                }
            }
        });

        changeNoBookView();

        // Runs on its own thread and cleans up at most once per 30-day period.
        checkDeleteCacheBook();
    }

    /**
     * Uploads the reading state of every non-recommended book, and the server answers with its
     * shelf in syncBookShelfCompleted. Each entry carries the book id, the chapter from
     * SettingManager's saved progress (element 0), and the page and sync time stored on the shelf
     * entry.
     */
    public void syncBook() {
        SyncBook syncBook = new SyncBook();
        List<SyncBook.DataBean> listDatas = new ArrayList<>();
        for (int i = 0; i < bookShelfLists.size(); i++) {
            if (!bookShelfLists.get(i).isRecommend()) {
                SyncBook.DataBean dataBean = new SyncBook.DataBean();
                dataBean.setBook_id(bookShelfLists.get(i).getBook_id());
                int[] ids = SettingManager.getInstance().getReadProgress(bookShelfLists.get(i).getBook_id());
                dataBean.setRead_chapter_id(String.valueOf(ids[0]));
                dataBean.setRead_page(bookShelfLists.get(i).getRead_in_page());
                dataBean.setSync_time(bookShelfLists.get(i).getSync_time());
                listDatas.add(dataBean);
            }
        }

        // When no user is logged in nothing is sent, and only the progress dialog is closed.
        if (UserUtils.isLogin()) {
            syncBook.setUid(UserUtils.getUserId());
            syncBook.setData(listDatas);
            if (TextUtils.isEmpty(syncBook.getUid()) && syncBook.getData().size() <= 0) {
                return;
            }
            String json = GsonUtils.GsonToString(syncBook.getData());
            Map<String, String> params = new HashMap<>();
            // For an empty upload list the data parameter is left out, so the request carries only
            // the token and the user id.
            if (syncBook.getData().size() > 0) {
                params.put("data", json);
            }
            params.put("token", UserUtils.getUserToken());
            params.put("user_id", UserUtils.getUserId());
            LogUtils.i("data = " + json);
            bookShelfPresenter.syncBookShelf(Constant.Sync_BookShelf, params);
        } else {
            dismissDialog();
        }
    }

    //刷新书架数据
    public void refreshBookShelf() {
        // Joins every shelf id, recommendations included, into a comma list. For ids 12 and 34 the
        // loop builds ",12,34", and dropping the first character leaves "12,34".
        String ids = "";
        for (BookShelfInfo bookShelfInfo : bookShelfLists) {
            ids += "," + bookShelfInfo.getBook_id();
        }

        if (ids.contains(",")) {
            ids = ids.substring(1);
        }
        // An empty shelf sends no request. The spinner is closed later through a Handler on the
        // current thread's Looper.
        if (ids.length() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("ids", ids);
            bookShelfPresenter.refreshBookShelf(Constant.BookShelf_Refresh, params);
        } else {
            //暂固定时间1s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                }
            }, 1000);
        }
    }

    /**
     * Sync whose reply must not overwrite the shelf, because the flag makes syncBookShelfCompleted
     * return right after its toast. Does nothing when logged out.
     */
    public void silentSyncBook() {
        if (UserUtils.isLogin()) {
            isSilentSync = true;
            syncBook();
        }
    }

    /****************************************************回调接口区********************************************************************/

    @Override
    public void syncBookShelfCompleted(BookShelfSync bookShelfSync) {
        // Reached from the upload and download menu actions, from loginSyncBook events and from
        // silent syncs. The dialog and the success toast appear before the code is checked,
        // whatever code the reply carries.
        dismissDialog();
        ToastUtils.showToast("操作成功");
        if (isSilentSync) {
            isSilentSync = false;
            return;
        }
        // Replaces the whole shelf with the server's list. A missing chapter or page defaults to
        // "1", and a missing sync time defaults to the current TimeStampUtils.getStamp10() value.
        // The server's chapter becomes the book's reading progress.
        if (bookShelfSync.getCode() == 1 || bookShelfSync.getCode() == 200) {
            // Snapshot of the shelf before replacement. It is used only to carry over the update
            // flag and the chapter count of books already present.
            List<BookShelfInfo> oldBooks = new ArrayList<>();
            oldBooks.addAll(bookShelfLists);
            bookShelfLists.clear();
            for (int i = 0; i < bookShelfSync.getData().size(); i++) {
                BookShelfInfo bookShelfInfo = new BookShelfInfo();
                bookShelfInfo.setBook_id(bookShelfSync.getData().get(i).getBook_id());
                bookShelfInfo.setBook_title(bookShelfSync.getData().get(i).getBook_title());
                bookShelfInfo.setBook_img(bookShelfSync.getData().get(i).getBook_img());
                bookShelfInfo.setNew_chapter(bookShelfSync.getData().get(i).getNew_chapter());
                bookShelfInfo.setUpdate_time(bookShelfSync.getData().get(i).getNew_time());
                String syncTime = bookShelfSync.getData().get(i).getSync_time();
                String readChapterId = bookShelfSync.getData().get(i).getRead_chapter_id();
                String readPage = bookShelfSync.getData().get(i).getRead_page();
                if (TextUtils.isEmpty(readChapterId)) {
                    readChapterId = "1";
                }
                bookShelfInfo.setRead_in_chapter(readChapterId);
                // Overwrites the locally saved reading progress with the server's chapter; the
                // other progress arguments are fixed values.
                SettingManager.getInstance().saveReadProgress(bookShelfInfo.getBook_id(), Integer.parseInt(readChapterId), 0, 0, 1);

                if (TextUtils.isEmpty(readPage)) {
                    readPage = "1";
                }
                bookShelfInfo.setRead_in_page(readPage);
                if (TextUtils.isEmpty(syncTime)) {
                    syncTime = TimeStampUtils.getStamp10();
                }
                bookShelfInfo.setSync_time(syncTime);
                // Matches the server book against the old shelf by id. A server update time newer
                // than the cached one marks the book "1" (old 100, server 150 gives "1").
                // Otherwise the old flag and chapter count are kept. If parsing throws, the catch
                // leaves id at 0.
                for (BookShelfInfo info : oldBooks) {
                    if (bookShelfInfo.getBook_id().equals(info.getBook_id())) {
                        long id = 0;
                        long oldId = 0;
                        try {
                            oldId = new Long(info.getUpdate_time());
                            id = new Long(bookShelfInfo.getUpdate_time());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (id > oldId) {
                            bookShelfInfo.setIsUpdate("1");

                        } else {
                            bookShelfInfo.setIsUpdate(info.getIsUpdate());
                            bookShelfInfo.setChapter_count(info.getChapter_count());
                        }
                    }
                }
                // The new shelf holds only the server's books, in server order. Old entries the
                // server did not return, recommendations included, are gone.
                bookShelfLists.add(bookShelfInfo);

            }
            CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        }

        bookShelfViewRVAdapter.notifyDataSetChanged();
        changeNoBookView();
    }

    @Override
    public void showRefresh(BookShelfSync bookShelfSync) {
        // Reply to refreshBookShelf. On code 1 or 200 the cool-down is set to 300000 ms (five
        // minutes) from now, but only once the previous cool-down has passed.
        dismissDialog();
        refreshLayout.finishRefresh();
        if (bookShelfSync.getCode() == 1 || bookShelfSync.getCode() == 200) {

            if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookShelfRefreshTime", 0)) {
                SharedPreferencesUtil.getInstance().putLong("BookShelfRefreshTime", System.currentTimeMillis() + (60 * 1000) * 5);
            }


            // Keeps the old entry objects but in server order: for each server book, every old
            // entry with the same id is re-added with a fresh update time and newest chapter. Old
            // shelf [A, B, C] with server data [C, A] becomes [C, A], and B is dropped.
            List<BookShelfInfo> oldBooks = new ArrayList<>();
            oldBooks.addAll(bookShelfLists);
            bookShelfLists.clear();
            for (int i = 0; i < bookShelfSync.getData().size(); i++) {
                for (int j = 0; j < oldBooks.size(); j++) {
                    BookShelfInfo entity = oldBooks.get(j);
                    if (entity.getBook_id().equals(bookShelfSync.getData().get(i).getBook_id())) {
                        //服务器返回的更新时间大于本地缓存的更新时间时标记为有更新
                        long id = 0;
                        long oldId = 0;
                        try {
                            oldId = new Long(entity.getUpdate_time());
                            id = new Long(bookShelfSync.getData().get(i).getNew_time());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The update flag is only raised here, never cleared. changeShelfTopToDB
                        // clears it when the book is opened.
                        if (id > oldId) {
                            entity.setIsUpdate("1");
                        }

                        entity.setUpdate_time(bookShelfSync.getData().get(i).getNew_time());
                        entity.setNew_chapter(bookShelfSync.getData().get(i).getNew_chapter());
                        LogUtils.i("Chapter_count", "Chapter_count  = " + entity.getChapter_count());
                        bookShelfLists.add(entity);

                    }

                }

            }
            CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        }
        bookShelfViewRVAdapter.notifyDataSetChanged();

        changeNoBookView();
    }


    @Override
    public void showBookRecommend(BookRecommendBean recommendBean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        // Removes every earlier recommendation first, so the shelf ends up holding only the set
        // built from this reply.
        List<BookShelfInfo> removeList = new ArrayList<>();
        for (int i = 0; i < bookShelfLists.size(); i++) {
            if (bookShelfLists.get(i).isRecommend()) {
                removeList.add(bookShelfLists.get(i));
            }
        }
        bookShelfLists.removeAll(removeList);
        // removeList is reused below to collect new recommendations whose id is already on the
        // shelf.
        removeList.clear();

        if (recommendBean.getData().size() != 0) {
            List<BookShelfInfo> recommendLists = new ArrayList<BookShelfInfo>();
            for (int i = 0; i < recommendBean.getData().size(); i++) {
                BookRecommendBean.DataBean bean = recommendBean.getData().get(i);
                BookShelfInfo bookShelfInfo = new BookShelfInfo();
                bookShelfInfo.setBook_id(String.valueOf(bean.getBook_id()));
                bookShelfInfo.setBook_img(bean.getBook_img());
                bookShelfInfo.setBook_title(bean.getBook_title());
                bookShelfInfo.setBook_type(bean.getBook_type());
                bookShelfInfo.setBook_author(bean.getBook_author());
                bookShelfInfo.setNew_chapter(bean.getNew_chapter());
                String time = String.valueOf(bean.getNew_time());
                // The update time falls back to the current TimeStampUtils.getStamp10() value when
                // the text form of new_time is empty.
                bookShelfInfo.setUpdate_time(TextUtils.isEmpty(time) ? TimeStampUtils.getStamp10() : String.valueOf(bean.getNew_time()));
                bookShelfInfo.setSync_time(TimeStampUtils.getStamp10());
                bookShelfInfo.setRead_in_chapter("1");
                bookShelfInfo.setIsRecommend(true);
                recommendLists.add(bookShelfInfo);
                for (int j = 0; j < bookShelfLists.size(); j++) {
                    String bookId = bookShelfLists.get(j).getBook_id();
                    if (bookId.equals(String.valueOf(bean.getBook_id()))) {
                        removeList.add(bookShelfInfo);
                    }
                }
            }

            // At most three recommendations go to the front, in reply order. With five candidates
            // of which one is already shelved, four remain and the first three take positions 0 to
            // 2. With two remaining, both are inserted at the front.
            recommendLists.removeAll(removeList);
            if (recommendLists.size() > 3) {
                bookShelfLists.add(0, recommendLists.get(0));
                bookShelfLists.add(1, recommendLists.get(1));
                bookShelfLists.add(2, recommendLists.get(2));

            } else {
                bookShelfLists.addAll(0, recommendLists);
            }
            // Saving, the adapter refresh and the empty-view update happen only when the reply
            // held at least one recommendation.
            CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);

            if (bookShelfViewRVAdapter != null) {
                bookShelfViewRVAdapter.notifyDataSetChanged();
            }
            changeNoBookView();
        }
        // After the recommendations, the books themselves are refreshed under the same network and
        // cool-down rule as pull-to-refresh.
        if (NetworkUtils.isAvailable(getContext()) && System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookShelfRefreshTime", 0)) {
            refreshBookShelf();
        }
    }


    @Override
    public void removeBookComplete() {

    }

    @Override
    public void showError() {
        // Closes both the refresh spinner and the progress dialog, whichever request failed.
        ToastUtils.showToast("请检查网络...");
        refreshLayout.finishRefresh();
        dismissDialog();

    }

    /****************************************************点击等事件********************************************************************/
//all_select_state=true 全选状态
    @OnClick({R.id.ll_all_select, R.id.ll_complete, R.id.ll_more, R.id.ll_to_bookstore,R.id.ll_recently,R.id.ll_searh})
    public void onClick(View view) {
        // All six views bound by the ViewBinder land here and are told apart by id.
        switch (view.getId()) {
            case R.id.ll_all_select:
                // Writes the current all_select_state to every entry, then flips it. The first
                // press checks everything and the second unchecks everything.
                for (int i = 0; i < bookShelfLists.size(); i++) {
                    bookShelfLists.get(i).setIs_checked(all_select_state);
                }

                all_select_state = !all_select_state;
                bookShelfViewRVAdapter.notifyDataSetChanged();
                //更新底部显示的数量
                bookShelfViewRVAdapter.getOnClickListener().onClick(null);
                break;
            case R.id.ll_complete:
                setNormalState();
                break;
            case R.id.ll_more:
                showQQPop();
                break;
            case R.id.ll_to_bookstore:
                ((MainActivity2) getActivity()).changeItem(1);
                break;
            case R.id.ll_recently:
                FootPrintActivity.startActivity(getActivity());
                break;
            case R.id.ll_searh:
                SearchActivity2.startActivity(getActivity());
                break;
        }
    }


    /****************************************************Eventbus消息接收********************************************************************/

    boolean block = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changDownLoadList(DownloadProgress downloadProgress) {
        // Only progress texts that contain one of the two caching markers are handled; all others
        // return at once.
        String message = downloadProgress.message;
        if (!message.contains("正在缓存") && !message.contains("已缓存过"))
            return;
        // The downloaded count is the text between the last "(" and the next "/". For
        // "...(12/300)" this step leaves "12/300)", and the next two lines give "12".
        message = message.substring(message.lastIndexOf("(") + 1);
        int current = message.indexOf("/");
        String downloaded_count = message.substring(0, current);
        for (int i = 0; i < bookShelfLists.size(); i++) {
            if (downloadProgress.bookId.equals(bookShelfLists.get(i).getBook_id())) {
                // The event's total becomes the shelf entry's chapter count, and the shelf is
                // saved on every handled event.
                bookShelfLists.get(i).setChapter_count(String.valueOf(downloadProgress.count));
            }
        }

        CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);


        for (int d = 0; d < bookDownLoadInfos.size(); d++) {
            if (downloadProgress.bookId.equals(bookDownLoadInfos.get(d).getBook_id())) {
                bookDownLoadInfos.get(d).setChapter_count(String.valueOf(downloadProgress.count));
                bookDownLoadInfos.get(d).setDownloaded_count(downloaded_count);
                // Compares two strings: "300" equal to the stored "300" sets state "3" and redraws
                // the whole download list. Otherwise the state becomes "2" unless it is "0", and
                // only row d is redrawn.
                if (downloaded_count.equals(bookDownLoadInfos.get(d).getChapter_count())) {
                    bookDownLoadInfos.get(d).setDownload_state("3");
                    // The download screen's adapter comes from a static accessor, and each use is
                    // guarded against null.
                    if (BookDownLoadListActivity.getDownLoadAdapter() != null) {
                        BookDownLoadListActivity.getDownLoadAdapter().notifyDataSetChanged();
                    }
                } else {
                    if (!"0".equals(bookDownLoadInfos.get(d).getDownload_state())) {
                        bookDownLoadInfos.get(d).setDownload_state("2");
                    }
                    if (BookDownLoadListActivity.getDownLoadAdapter() != null) {
                        BookDownLoadListActivity.getDownLoadAdapter().updateItemView(d);
                    }
                }

                // The download list is written to the cache on the main thread after a 100
                // ms delay. While block is true, later progress events schedule no new save.
                if (!block) {
                    block = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                block = false;
                                savaDownLoadIfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changDownLoadList(DownloadMessage message) {
        if ("changBoolShelf".equals(message.message)) {

        }
    }

    /**
     * Swaps the normal header for the edit header, puts the adapter into check-box mode and asks
     * the host to show its bottom bar.
     */
    public void setEditState() {
        isEdit = true;
        rl_bookshelf_topview.setVisibility(View.GONE);
        rl_bookshelf_topview_edit.setVisibility(View.VISIBLE);
        bookShelfViewRVAdapter.setEditState(isEdit);
        bookShelfViewRVAdapter.notifyDataSetChanged();
        onBottomViewChange.change("show_bottom");
    }

    /**
     * Leaves edit mode. Every check is cleared first, so the next edit session starts with nothing
     * selected.
     */
    public void setNormalState() {
        isEdit = false;
        for (int i = 0; i < bookShelfLists.size(); i++) {
            bookShelfLists.get(i).setIs_checked(false);
        }
        rl_bookshelf_topview.setVisibility(View.VISIBLE);
        rl_bookshelf_topview_edit.setVisibility(View.GONE);
        bookShelfViewRVAdapter.setEditState(isEdit);
        bookShelfViewRVAdapter.notifyDataSetChanged();
        onBottomViewChange.change("hide_bottom");
    }

    public void postCancel() {
        setNormalState();
    }

    public void postDelet() {
        // Deletes every checked book: CacheManager drops its cached files and info, then the
        // pruned shelf is saved and edit mode ends.
        List<String> removeBookIds = new ArrayList<>();

        // Walks backwards so that remove(i) does not shift entries that are still to be visited.
        for (int i = bookShelfLists.size()-1; i >= 0; i--) {
            if (bookShelfLists.get(i).is_checked()) {
                removeBookIds.add(bookShelfLists.get(i).getBook_id());
                CacheManager.getInstance().deleteBookAndBookInfo(bookShelfLists.get(i).getBook_id());
                bookShelfLists.remove(i);
            }
        }
        changeNoBookView();
        CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
        setNormalState();


        // The server is told only when something was deleted and a user is logged in. The ids are
        // joined the same way as in refreshBookShelf, for example "9,5" in reverse shelf order.
        if (removeBookIds.size() > 0 && UserUtils.isLogin()) {
            String ids = "";
            for (int i = 0; i < removeBookIds.size(); i++) {
                ids += "," + removeBookIds.get(i);
            }
            if (ids.contains(",")) {
                ids = ids.substring(1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("book_id", ids);
            params.put("token", UserUtils.getUserToken());
            params.put("type", "1");
            bookShelfPresenter.deleteBoookShelf(Constant.Delete_BookShelf, params);
        }
    }

    public void gotoDownloadList() {
        // Rebuilds bookDownLoadInfos and hands it over through a static setter before the activity
        // starts. DownloadProgress events later change the rows this fragment holds.
        getDownLoadInfo();
        BookDownLoadListActivity.setBookDownLoadInfo(bookDownLoadInfos);
        startActivity(new Intent(getActivity(), BookDownLoadListActivity.class));
    }


    /**
     * Toggles between the list ("0", view type 1, LinearLayoutManager) and the grid ("1", view
     * type 2, three spans), then saves the new code so the next initDatas restores it.
     */
    public void changeShelfStyle() {
        if (bookShelfSyle.equals("0")) {
            bookShelfSyle = "1";
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            // The adapter's lookup decides how many of the three spans each item takes.
            gridLayoutManager.setSpanSizeLookup(bookShelfViewRVAdapter.obtainGridSpanSizeLookUp(3));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.removeItemDecoration(divider);
            bookShelfViewRVAdapter.setViewType(2);
            bookShelfViewRVAdapter.notifyDataSetChanged();
        } else {
            bookShelfSyle = "0";
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            bookShelfViewRVAdapter.setViewType(1);
            bookShelfViewRVAdapter.notifyDataSetChanged();
        }

        CacheManager.getInstance().saveBookShelfStyle(bookShelfSyle);

    }


    /**
     * Applies the stored style without toggling or saving it. configViews sets the adapter right
     * after, so no notifyDataSetChanged is needed here.
     */
    public void setShelfStyle() {
        if (bookShelfSyle.equals("0")) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            bookShelfViewRVAdapter.setViewType(1);
        } else {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridLayoutManager.setSpanSizeLookup(bookShelfViewRVAdapter.obtainGridSpanSizeLookUp(3));
            recyclerView.setLayoutManager(gridLayoutManager);
            bookShelfViewRVAdapter.setViewType(2);

        }
    }

    /**
     * Makes one download row for each non-recommended shelf book, with the image URL prefixed by
     * Constant.Base_IMG_URL. State and downloaded count are copied from the saved entry with the
     * same id; if several saved entries match, the last one wins. Books with no saved entry keep a
     * new BookDownLoadInfo's defaults.
     */
    public void getDownLoadInfo() {
        bookDownLoadInfos.clear();
        ArrayList<BookDownLoadInfo> saveinfos = (ArrayList) CacheManager.getInstance().getDownloadInfos();
        for (int i = 0; i < bookShelfLists.size(); i++) {
            if (!bookShelfLists.get(i).isRecommend()) {
                BookDownLoadInfo bookDownLoadInfo = new BookDownLoadInfo();
                bookDownLoadInfo.setBook_id(bookShelfLists.get(i).getBook_id());
                bookDownLoadInfo.setBook_title(bookShelfLists.get(i).getBook_title());
                bookDownLoadInfo.setChapter_count(bookShelfLists.get(i).getChapter_count());
                bookDownLoadInfo.setImg(Constant.Base_IMG_URL + bookShelfLists.get(i).getBook_img());
                for (int j = 0; j < saveinfos.size(); j++) {
                    if (saveinfos.get(j).getBook_id().equals(bookShelfLists.get(i).getBook_id())) {
                        bookDownLoadInfo.setDownload_state(saveinfos.get(j).getDownload_state());
                        bookDownLoadInfo.setDownloaded_count(saveinfos.get(j).getDownloaded_count());
                    }
                }
                LogUtils.i("lgh_img", bookDownLoadInfo.toString());
                bookDownLoadInfos.add(bookDownLoadInfo);
            }
        }
    }


    /**
     * Clears the update flag of the entry at position and saves that one entry. It then reloads
     * the whole shelf from the cache, so the list shows exactly what CacheManager holds.
     */
    public void changeShelfTopToDB(int position) {
        //取消更新标示
        BookShelfInfo bookShelfInfo = bookShelfLists.get(position);
        bookShelfInfo.setIsUpdate("0");
        CacheManager.getInstance().saveBookShelfInfo(bookShelfInfo);

        updateViewFromCache();


    }

    /**
     * Replaces the working list with the cached shelf. A null cache leaves the shelf empty and
     * shows the no-book view.
     */
    public void updateViewFromCache() {
        List<BookShelfInfo> bookShelfList = CacheManager.getInstance().getBookShelfInfos();
        L.d("lgh_list", "bookShelfList = " + (bookShelfList == null ? 0 : bookShelfList.size()));
        bookShelfLists.clear();
        if (bookShelfList != null) {
            bookShelfLists.addAll(bookShelfList);
        }
        bookShelfViewRVAdapter.notifyDataSetChanged();

        changeNoBookView();
    }

    /**
     * Copies id, state, both counts and image of each download row into new objects and saves them
     * as the whole download list.
     */
    public void savaDownLoadIfo() {
        ArrayList<BookDownLoadInfo> saveinfos = new ArrayList<>();
        for (int j = 0; j < bookDownLoadInfos.size(); j++) {
            BookDownLoadInfo bookDownLoadInfo = new BookDownLoadInfo();
            bookDownLoadInfo.setBook_id(bookDownLoadInfos.get(j).getBook_id());
            bookDownLoadInfo.setDownload_state(bookDownLoadInfos.get(j).getDownload_state());
            bookDownLoadInfo.setDownloaded_count(bookDownLoadInfos.get(j).getDownloaded_count());
            bookDownLoadInfo.setChapter_count(bookDownLoadInfos.get(j).getChapter_count());
            bookDownLoadInfo.setImg(bookDownLoadInfos.get(j).getImg());
            saveinfos.add(bookDownLoadInfo);
            LogUtils.i("lgh_img", bookDownLoadInfo.toString());

        }
        CacheManager.getInstance().saveDownloadInfos(saveinfos);
    }

    //每30天检查一次
    public void checkDeleteCacheBook() {
        // Runs on a plain background thread. The first run only stores the current time. Later
        // runs clean up once at least 2,592,000,000 ms have passed since the stored time, then
        // store the new time; a stored time 10 days old does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SharedPreferencesUtil.getInstance().getLong("clearn_other_bookinf_time", 0) > 0) {
                    if (System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("clearn_other_bookinf_time", 0) >= 30L * 24 * 60 * 60 * 1000) {
                        deleteOtherCacheBook();
                        SharedPreferencesUtil.getInstance().putLong("clearn_other_bookinf_time", System.currentTimeMillis());
                    }
                } else {
                    SharedPreferencesUtil.getInstance().putLong("clearn_other_bookinf_time", System.currentTimeMillis());
                }
            }
        }).start();
    }

    public void deleteOtherCacheBook() {
        // Removes cached book files that belong to no book in the cached shelf.
        File[] booksFiles = FileUtils.getBookFileList();

        if (booksFiles == null || booksFiles.length <= 0)
            return;
        //将数组转换为集合 方便集合的remove 方法
        List<File> listFiles = new ArrayList<File>(Arrays.asList(booksFiles));
        // A file survives when its absolute path contains any shelf book id as a substring, so id
        // "12" also keeps a path ending in "123".
        ArrayList<BookShelfInfo> shelfInfos = (ArrayList) CacheManager.getInstance().getBookShelfInfos();
        for (int k = 0; k < shelfInfos.size(); k++) {
            for (int j = listFiles.size() - 1; j >= 0; j--) {
                if (listFiles.get(j).getAbsolutePath().contains(shelfInfos.get(k).getBook_id())) {
                    listFiles.remove(j);
                    continue;
                }
            }
        }

        //删除在书架中没有的缓存
        for (int l = 0; l < listFiles.size(); l++) {

            try {
                String absolutePath = listFiles.get(l).getAbsolutePath();
                // The book id is the last path segment. Only non-empty, all-digit names are passed
                // to deleteBookAndBookInfo.
                String book_id = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(book_id) && TextUtils.isDigitsOnly(book_id))
                    CacheManager.getInstance().deleteBookAndBookInfo(book_id);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }


    private void showQQPop() {

        // Builds the overflow popup anew on each press, anchors it to ll_more and wires its five
        // entries.
        EasyPopup mQQPop = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.layout_bookshelf_right_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view) {
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        //x轴方向的偏移像素，正数向右偏移，负数向左偏移
        int xOffSet = ScreenUtils.dpToPxInt(20) - ll_more.getWidth() / 2;
        // With dpToPxInt(20) = 40, dpToPxInt(43) = 86 and ll_more at 60 by 50 px, xOffSet is 40 −
        // 30 = 10 and yOffSet is (86 − 50) / 2 = 18.
        int yOffSet = (ScreenUtils.dpToPxInt(43) - ll_more.getHeight()) / 2;
        mQQPop.showAtAnchorView(ll_more, 2, 4, xOffSet, yOffSet);

        // Upload and download both run syncBook after a login check, and the download path asks
        // for confirmation first. Either way, the server's reply replaces the shelf in
        // syncBookShelfCompleted.
        mQQPop.findViewById(R.id.ll_upload_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                if (UserUtils.isLogin()) {
                    showDialog();
                    syncBook();
                } else {
                    ToastUtils.showSingleToast("请先登录");
                }
            }
        });

        mQQPop.findViewById(R.id.ll_down_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                if (UserUtils.isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("下载阅读进度会覆盖本机的当前阅读进度，是否确认下载？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            showDialog();
                            syncBook();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                } else {
                    ToastUtils.showSingleToast("请先登录");
                }
            }
        });

        mQQPop.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                // Edit mode is refused for an empty shelf.
                if (bookShelfLists == null || bookShelfLists.size() == 0) {
                    ToastUtils.showSingleToast("书架没有书籍");
                    return;
                }
                setEditState();
            }
        });

        mQQPop.findViewById(R.id.ll_cache_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                gotoDownloadList();

            }
        });

        mQQPop.findViewById(R.id.ll_change_shelf_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                changeShelfStyle();
            }
        });

    }

    public void setOnBottomViewChange(OnBottomViewChange onBottomViewChange) {
        this.onBottomViewChange = onBottomViewChange;
    }

    /**
     * Recounts the checked entries over the whole list on every call and reports the count as
     * text. The view argument is never read, which lets onClick pass null.
     */
    View.OnClickListener onCheckBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int checkCount = 0;
            for (int i = 0; i < bookShelfLists.size(); i++) {
                if (bookShelfLists.get(i).is_checked()) {
                    checkCount++;
                }
            }
            onBottomViewChange.change(String.valueOf(checkCount));
        }
    };

    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int newPosition) {
            // Opening a book is ignored in edit mode. Otherwise the saved chapter decides the
            // entry point: above 0, the reader opens at that chapter; else the overload without a
            // chapter is used.
            try {

                if (isEdit) {
                    return;
                }

                    int[] ids = SettingManager.getInstance().getReadProgress(bookShelfLists.get(newPosition).getBook_id());
                    if (ids[0] == 1 && !TextUtils.isEmpty(String.valueOf(ids[0])) && ids[0] > 1) {
                        SettingManager.getInstance().saveReadProgress(bookShelfLists.get(newPosition).getBook_id(), ids[0], 0, 0, 1);

                    }
                    Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                    recommendBooks._id = bookShelfLists.get(newPosition).getBook_id();
                    recommendBooks.title = bookShelfLists.get(newPosition).getBook_title();

                    BookShelfInfo share = bookShelfLists.get(newPosition);
                    // Stores the book's two share values under keys built from its id plus a fixed
                    // suffix.
                    SharedPreferencesUtil.getInstance().putInt(share.getBook_id() + "_Need_to_share", share.getShare());
                    SharedPreferencesUtil.getInstance().putInt(share.getBook_id() + "_Need_to_share_Chapter", share.getValue());

                    if (ids[0] > 0) {
                        ReadActivity3.startActivity(getActivity(), recommendBooks, ids[0], bookShelfLists.get(newPosition).getBook_title(), 0, bookShelfLists.get(newPosition).getIsUpdate());
                    } else {
                        ReadActivity3.startActivity(getActivity(), recommendBooks, bookShelfLists.get(newPosition).getBook_title(), 0, bookShelfLists.get(newPosition).getIsUpdate());
                    }
                    // 500 ms later the update flag is cleared by position through
                    // changeShelfTopToDB, which also reloads the shelf from the cache.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeShelfTopToDB(newPosition);
                        }
                    }, 500);


            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.i("e == " + e.toString());
            }
        }
    };

    RecyclerArrayAdapter.OnItemLongClickListener onItemLongClickListener = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            if (!isEdit) {
                setEditState();
            }
            // Returns true so the long press is consumed after entering edit mode.
            return true;
        }
    };


    /****************************************************Eventbus消息消息处理********************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changBoolShelf(String message) {
        // Dispatches plain string events on the main thread. changBoolShelf reloads from the
        // cache, loginSyncBook runs a full sync whose reply replaces the shelf, and
        // gotoDownloadList opens the download screen.
        L.d("lgh_list", "data = " + message);
        if ("changBoolShelf".equals(message)) {
            updateViewFromCache();
        }

        if ("loginSyncBook".equals(message)) {
            syncBook();
        }
        if ("silentSyncBook".equals(message)) {
            //静默同步
        }

        if ("gotoDownloadList".equals(message)) {
            gotoDownloadList();
        }

        if ("unlogin_success".equals(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("是否保留当前的书架信息？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Declining keeps only the recommendations: every user book leaves the shelf
                    // and the cache. Their files on disk stay until a later deleteOtherCacheBook
                    // pass removes them.
                    dialog.dismiss();
                    List<BookShelfInfo> removeLists = new ArrayList<>();
                    for (int i = 0; i < bookShelfLists.size(); i++) {
                        if (!bookShelfLists.get(i).isRecommend()) {
                            removeLists.add(bookShelfLists.get(i));
                        }
                    }
                    bookShelfLists.removeAll(removeLists);
                    CacheManager.getInstance().saveBookShelfInfos(bookShelfLists);
                    bookShelfViewRVAdapter.notifyDataSetChanged();
                    changeNoBookView();
                }
            });

            builder.show();
        }
        // Push registration triggered by a token arriving happens once, and only with a non-empty
        // shelf.
        if ("push_token".equals(message) && (!mIsPushToken) && bookShelfLists.size() != 0) {
            sendPushInfo();
        }
    }


    /****************************************************接口方法********************************************************************/

    public void sendPushInfo() {
        // Reports the device token first. The book-id registration follows only when
        // UserUtils.isUpdateSelfBookMd5 allows it.
        String token = UMengPushUtils.GetInstance(mContext).mPushDeviceToken;
        if (!token.equals("")) {
            bookShelfPresenter.activityUserToken(token);
        } else {
            return;
        }
        if (!UserUtils.isUpdateSelfBookMd5(mContext)) {
            return;
        }
        // Set before the request goes out, so later push_token events skip registration whatever
        // the request's outcome.
        mIsPushToken = true;

        List<BookShelfInfo> copyBookShelfLists = new ArrayList<>(bookShelfLists);
        // Sorting a copy leaves the displayed order untouched; the ids are sent in BookShelfInfo's
        // natural order.
        Collections.sort(copyBookShelfLists);

        String ids = "";
        for (BookShelfInfo bookShelfInfo : copyBookShelfLists) {
            ids += "," + bookShelfInfo.getBook_id();
        }
        if (ids.contains(",")) {
            ids = ids.substring(1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("book_ids", ids);
        params.put("app_token", token);
        params.put("type", "1");
        bookShelfPresenter.addUserToken(Constant.AddUserToken, params);
    }


    /**
     * Shows the no-book placeholder exactly when the working list is empty.
     */
    public void changeNoBookView() {
        if (bookShelfLists.size() == 0) {
            visible(ll_nobook);
        } else {
            gone(ll_nobook);
        }
    }


    /****************************/

    public interface OnBottomViewChange {
        /**
         * Receives either a checked count as decimal text, such as "3", or the strings show_bottom
         * and hide_bottom.
         */
        public void change(String data);
    }

    /**
     广点通广告
     * @param adError ad error
     */
    @Override
    public void onNoAD(AdError adError) {
        // Failure is only logged; frameLayout keeps its visibility and holds the empty banner
        // view.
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


    @Override
    public void complete() {

    }


    private void loadExpressAd(String codeId) {
        // Clears any earlier ad view and requests one banner as wide as the screen in dp and 90 dp
        // high. On success it keeps the ad, binds its listeners and starts rendering; the view
        // reaches frameLayout only in onRenderSuccess.
        frameLayout.removeAllViews();

        Point point = new Point();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);

        // Screen width converted to dp: 1080 px at density 3.0 gives 360.
        float width = point.x / getResources().getDisplayMetrics().density;
        float height =90f;

        //step3:创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100)
                .build();
        //step4:加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                LogUtils.d("load error : " + code + ", " + message);
                frameLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves mTTAd unchanged and the frame empty.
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

    private void bindAdListener(TTNativeExpressAd treatment) {
        treatment.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                //返回view的宽高 单位 dp
                LogUtils.d("渲染成功");
                // Removing first makes a re-render replace the old view rather than stack a second
                // one.
                frameLayout.removeAllViews();
                frameLayout.addView(view);
            }
        });

        // Only interaction type 4 gets a download listener; for any other type the method ends
        // here. The download callbacks below only log.
        if (treatment.getInteractionType() != 4) {
            return;
        }
        treatment.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long current, long total, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long current, long total, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long current, long total, String fileName, String appName) {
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
     * 广点通广告
     */
    private UnifiedBannerView getBanner() {
        // Reuses the existing banner when the position id is unchanged. Otherwise the old banner
        // is removed from the frame and destroyed before a new one is created with this fragment
        // as listener.
        String posId = Constant.Base_Unified_Shelf_PosId;
        if (this.bannerview != null && this.posId.equals(posId)) {
            return bannerview;
        }
        if (bannerview != null) {
            frameLayout.removeView(bannerview);
            bannerview.destroy();
        }
        this.posId = posId;
        bannerview = new UnifiedBannerView(getActivity(), Constant.Base_Unified_AppId, posId, this);
        //设置广告的左、上、右间距
        frameLayout.setPadding(UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), 0);
        frameLayout.addView(bannerview, getUnifiedBannerLayoutParams());
        return bannerview;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point point = new Point();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        // Full screen width in px, with height equal to width / 6.4 rounded: 1080 px gives 168.75,
        // rounded to 169.
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated for this fragment. It must contain every id the ViewBinder looks up.
        return R.layout.fragment_bookshelf;
    }

    public void refresAD() {
    }

}
