/*
 * Shows up to nine books from the same category as a given book, with banner and interstitial ads
 * chosen by Constant flags. initDatas reads the book id from the Intent and builds its detail URL,
 * and configViews starts the ads, attaches mPresenter and requests that detail. The detail
 * callback works out the category and either reuses cached category JSON from CacheManager or asks
 * the presenter for it. showRecommendBookList then copies the result into dataBeens, the list the
 * grid adapter renders. Tapping a cell opens that book's detail screen, and onDestroy detaches the
 * presenter and destroys the ads.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.BookDetailActivityManager;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.adapter.BookDetailGridviewAdapter;
import com.book.reader.ui.contract.BookDetailContract2;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SameRecommendActivity extends BaseActivity implements BookDetailContract2.View, UnifiedBannerADListener {
    /**
     * Position id of the most recently created ad. Both getBanner and getIAD write it, and getIAD
     * compares against it to decide whether to reuse iad.
     */
    String posId;
    String posIdInterstitial;
    /**
     * First express banner returned in loadExpressAd, kept so onDestroy can destroy it.
     */
    TTNativeExpressAd mTTAd;
    @Bind(R.id.adBannerContainer)
    FrameLayout adBannerContainer;
    UnifiedBannerView bannerView;
    @Bind(R.id.ll_no_content)
    LinearLayout ll_no_content;
    String title = "";
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.gridview_same_recommend)
    GridView gridview_same_recommend;
    BookDetailGridviewAdapter bookDetailGridviewAdapter;
    InterstitialAD iad;
    int type_id;
    /**
     * Holds getData_type() of the book, not a name. Together with type_id it forms the category
     * path and the cache key type_name + "_" + type_id.
     */
    int type_name;
    String url = "";
    String recomendUrl = "";
    String bookId;
    /**
     * showRecommendBookList edits this list in place. The adapter was given this same list, so it
     * shows the new rows after notifyDataSetChanged.
     */
    List<ThreeClassifyBean.DataBean> dataBeens = new ArrayList<>();
    BookDetail2.DataBean dataBean;
    @Inject
    BookDetailPresenter2 mPresenter;
    @Bind(R.id.view_not_data_tips)
    public TextView mViewNotDataTips;
    @Bind(R.id.flAD)
    FrameLayout flAD;
    TTAdNative mTTAdNative;
    public static String INTENT_BOOK_ID = "bookId";
    /**
     * Set from the optional "isNull" Intent extra. When it is true, initDatas shows a
     * no-chapter-content message in textView.
     */
    boolean isNull=false;
    /**
     * Starts the screen with only the book id, so initDatas reads isNull as its default, false.
     */
    public static void startActivity(Context mContext, String bookId) {
        mContext.startActivity(new Intent(mContext, SameRecommendActivity.class)
                .putExtra(INTENT_BOOK_ID, bookId));
    }
    /**
     * Same as the two-argument version, but also passes isNull, which initDatas reads under the
     * key "isNull".
     */
    public static void startActivity(Context mContext, String bookId,boolean isNull) {
        mContext.startActivity(new Intent(mContext, SameRecommendActivity.class)
                .putExtra(INTENT_BOOK_ID, bookId)
                .putExtra("isNull", isNull)
        );
    }

    public int getLayoutId() {
        return R.layout.activity_same_recommend;
    }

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
    public void initDatas() {
        // This screen registers with BookDetailActivityManager before finishFiveActivity runs, so
        // the manager's list already includes it when that call acts.
        BookDetailActivityManager.getInstance().addActivity(SameRecommendActivity.this);
        BookDetailActivityManager.getInstance().finishFiveActivity();
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
        isNull=getIntent().getBooleanExtra("isNull",false);
        // The detail path is Constant.Book_Detail, then StringUtils.mod1000(bookId), then bookId
        // twice. For bookId "12345" the result is Book_Detail + mod1000("12345") +
        // "/12345/12345.txt".
        url = Constant.Book_Detail + StringUtils.mod1000(bookId) + "/" + bookId + "/" + bookId + ".txt";
        if(isNull){
            // The text says the book has no chapter content yet.
            textView.setText("该书暂无章节内容");
        }
    }

    @Override
    public void configViews() {
        // The ad loader is created first, because loadExpressAd and loadInteractionAd both use
        // mTTAdNative.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // Interstitial choice: 0 loads a TTInteractionAd, 1 loads an InterstitialAD through
        // showAD, and any other value shows no interstitial.
        if (Constant.Base_Same_AD_Id_Interaction == 0) {
            loadInteractionAd(Constant.Base_TTAD_Same_codeId_Interaction);
        } else if (Constant.Base_Same_AD_Id_Interaction == 1) {
            showAD();
        }
        // Banner choice: 0 loads an express banner into flAD, 1 puts a UnifiedBannerView there
        // with this activity as its listener, and any other value hides flAD. getBanner runs after
        // showAD, so when both use UnifiedBannerView/InterstitialAD, posId ends on the banner id.
        if (Constant.Base_Same_AD_Id == 0) {
            flAD.setVisibility(View.VISIBLE);
            loadExpressAd(Constant.Base_TTAD_Same_codeId);
        } else if (Constant.Base_Same_AD_Id == 1) {
            flAD.setVisibility(View.VISIBLE);
            bannerView = getBanner();
            bannerView.loadAD();
        }else{
            flAD.setVisibility(View.GONE);
        }
        // The presenter is attached before getBookDetail so its callbacks reach this view.
        // ll_no_content and the progress dialog stay up until showBookDetail hides them, while
        // showError only dismisses the dialog.
        mPresenter.attachView(this);
        visible(ll_no_content);
        Log.i("--", "--bookId" + bookId);
        showDialog();
        mPresenter.getBookDetail(url, new HashMap<>(), bookId);
        // The adapter is built over dataBeens, the same list that showRecommendBookList fills
        // later.
        bookDetailGridviewAdapter = new BookDetailGridviewAdapter(dataBeens, this, R.layout.adapter_bookdetail_gridview);
        gridview_same_recommend.setAdapter(bookDetailGridviewAdapter);
        gridview_same_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataBeens directly, because the adapter was given that same
                // list.
                BookDetailActivity3.startActivity(SameRecommendActivity.this, String.valueOf(dataBeens.get(i).getBook_id()), "");
            }
        });
        refresAD();
    }

    @Override
    public void showBookDetailError() {

    }

    @Override
    public void showBookDetail(BookDetail2 bookDetail) {
        dismissDialog();
        gone(ll_no_content);
        dataBean = bookDetail.getData();
        title = bookDetail.getData().getBook_title();
        type_id = dataBean.getType_id();
        type_name = dataBean.getData_type();
        // The category URL asks for page 1 under Base_URL_Uploads + "book_type/". For data type 2
        // and type id 15 it ends in "book_type/2/15/1.txt", and the cache key is "2_15".
        recomendUrl = Constant.Base_URL_Uploads + "book_type/" + type_name + "/" + type_id + "/" + 1 + ".txt";
        // A non-empty cached entry under the same key is parsed with Gson and shown at once, with
        // no network request. Otherwise the presenter fetches recomendUrl and is also passed the
        // key.
        if (!TextUtils.isEmpty(CacheManager.getInstance().getBookClassifyData(type_name + "_" + type_id))) {
            showRecommendBookList(GsonUtils.GsonToBean(CacheManager.getInstance().getBookClassifyData(type_name + "_" + type_id), ThreeClassifyBean.class));
        } else {
            mPresenter.getRecommendBookList(recomendUrl, new HashMap<>(), type_name + "_" + type_id);
        }
    }

    @Override
    public void showRecommendBookList(ThreeClassifyBean recommendBookList) {
        // A null list shows the no-data tip and leaves the grid's current rows as they are.
        if (recommendBookList == null) {
            mViewNotDataTips.setVisibility(View.VISIBLE);
            return;
        }
        // Only code 1 updates the grid. Any other code leaves both the tip and the current rows
        // unchanged.
        if (recommendBookList.getCode() == 1) {
            mViewNotDataTips.setVisibility(View.GONE);
            dataBeens.clear();
            // At most nine books are kept: with 12 results, indices 0 to 8 are copied, and with 5
            // results all five are. subList is only a view, but addAll copies its elements into
            // dataBeens.
            if (recommendBookList.getData().size() >= 9) {
                dataBeens.addAll(recommendBookList.getData().subList(0, 9));
            } else {
                dataBeens.addAll(recommendBookList.getData());
            }
            bookDetailGridviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecommendBookListError() {

    }

    /**
     * Handles the five ids wired by the view binder. ll_more matches no case in the switch, so a
     * tap on it changes nothing.
     */
    @OnClick({R.id.ll_back,R.id.ll_more, R.id.tv_back_bookshelf, R.id.tv_back_bookstore, R.id.ll_searh})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_searh://搜索
                SearchActivity2.startActivity(this);
                break;
            case R.id.tv_back_bookshelf://书架
                intent = new Intent(SameRecommendActivity.this, MainActivity2.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity2 by
                // finishing every activity above it, and hands it this Intent through onNewIntent
                // instead of recreating it. The "from" extra is the only difference between the
                // two buttons.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "BookDetailActivity2");
                startActivity(intent);
                break;
            case R.id.tv_back_bookstore://书城
                intent = new Intent(SameRecommendActivity.this, MainActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from", "SameRecommendActivity");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // Clears the loading dialog on failure. ll_no_content stays visible, because only
        // showBookDetail hides it.
        dismissDialog();
    }

    @Override
    public void showReadSuccess(RecommendBook recommendBook) {

    }

    @Override
    public void showRecommendSucces(RecommendBook recommendBook) {

    }

    @Override
    public void showScoreResult(Score score) {

    }

    @Override
    public void showBookChapterList(BookChapterList3 bookChapters) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the ads are destroyed. Each ad is null-checked because
        // only the ones that configViews chose, and that actually loaded, were ever assigned.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (iad != null) {
            iad.destroy();
        }
    }

    private void loadExpressAd(String adId) {
        // Clears any earlier ad view before the new request.
        flAD.removeAllViews();
        //创建广告请求参数AdSlot
        Point mPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(mPoint);
        // Width is converted from pixels to dp because the accepted size is given in dp. A
        // 1080-pixel-wide screen at density 3.0 asks for 360 x 90 dp.
        float expressViewWidth = mPoint.x / getResources().getDisplayMetrics().density;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 90)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100)//这个参数设置即可，不影响模板广告的size  此处指图片实际的宽高，根据实际设置
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                flAD.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves flAD empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. Its listener is bound and startTime is set before
                // render, so the render callbacks can log the elapsed time.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Time when render() was called; the render callbacks subtract it to log how long rendering
     * took.
     */
    private long startTime = 0;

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
                // A failed render only logs the elapsed time, so flAD stays empty after the clear
                // in loadExpressAd.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d("渲染成功");
                //返回view的宽高 单位 dp
                flAD.removeAllViews();
                flAD.addView(view);

            }
        });
        // Download listeners matter only for ads whose interaction type is download, so other ads
        // stop here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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
     * Once-only flag for the download-active callbacks in bindAdListener and bindDownloadListener.
     * It starts false and is only ever set to true, so the "downloading" message logs once for the
     * activity's life.
     */
    private boolean mHasShowDownloadActive = false;
    private void loadInteractionAd(String adId) {
        Point mPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(mPoint);
        int expressViewWidth = mPoint.x;
        // Asks for a square image of the screen width minus 40 dp. If 40 dp comes to 120 px on a
        // 1080-px-wide screen, the request is 960 x 960.
        int size = expressViewWidth - UIUtil.dip2px(SameRecommendActivity.this, 40);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(size, size)
                .build();
        // The loaded ad is shown as soon as it arrives, after its interaction and download
        // listeners are set. It is not kept in a field.
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i("load error : " + code + ", " + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d("Tag", "被点击");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("Tag", "被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d("Tag", "插屏广告消失");
                    }

                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //绑定下载广告的下载监听器
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.d("tag", "点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("Tag", "下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("Tag", "下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("Tag", "下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("Tag", "下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("Tag", "安装完成");
                        }
                    });
                }
                ad.showInteractionAd(SameRecommendActivity.this);
            }
        });
    }
    /**
     * Attaches a download listener to a TTBannerAd. Its only effect is setting
     * mHasShowDownloadActive on the first active download.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }
            @Override
            public void onInstalled(String fileName, String appName) {
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    public void refresAD() {
    }

    /**
     * Switches posId to the banner id and removes and destroys any earlier banner. It then adds a
     * new one to flAD with this activity as its UnifiedBannerADListener, and the caller must still
     * call loadAD.
     */
    private UnifiedBannerView getBanner() {
        this.posId = Constant.Base_Unified_Same_PosId;
        if (this.bannerView != null) {
            flAD.removeView(bannerView);
            bannerView.destroy();
        }
        this.bannerView = new UnifiedBannerView(this, Constant.Base_Unified_AppId, posId, this);
        // Pads 15 dp on the left, top and right, and none at the bottom.
        flAD.setPadding(UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), UIUtil.dip2px(mContext, 15), 0);
        flAD.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    private InterstitialAD getIAD() {
        String interstitialPosId = Constant.Base_Unified_Same_PosId_Interaction;
        // The existing interstitial is reused only while posId still holds the interstitial id, so
        // a call made after getBanner builds a fresh InterstitialAD. Checking iad first means
        // posId is not read while no ad exists.
        if (this.iad != null && this.posId.equals(interstitialPosId)) {
            return this.iad;
        }
        this.posId = interstitialPosId;
        // An older interstitial is closed and destroyed before it is replaced.
        if (this.iad != null) {
            this.iad.closePopupWindow();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            this.iad = new InterstitialAD(this, Constant.Base_Unified_AppId, this.posId);
        }
        return this.iad;
    }

    private void showAD() {
        // The listener is set before loadAD, so a received ad is shown through iad.show(). A
        // failed load is only logged.
        getIAD().setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i(
                        "AD_DEMO",
                        String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "onADReceive");
                // iad here is the field that getIAD has just set.
                iad.show();
            }

        });
        iad.loadAD();
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Height keeps a 640:100 ratio to the full screen width: 1080 px wide gives 1080 / 6.4 =
        // 168.75, rounded to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / (640 / 100f)));
    }

    /**
     * Banner callbacks for the UnifiedBannerView built in getBanner, which registers this activity
     * as its listener. Receive and failure are logged, and the other callbacks do nothing.
     */
    @Override
    public void onADReceive() {
        LogUtils.i("GDT_AD", "onADReceive");

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.i("GDT_AD", adError.getErrorCode()+","+adError.getErrorMsg());
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {
    }
}
