/*
 * Splash screen that waits for two independent start-up tasks before moving on: a splash ad and
 * the remote configuration. The ad source is picked from a value that the previous run's
 * configuration saved in preferences, so a fresh install shows no ad until a configuration has
 * been stored. Ad callbacks set adInitFinish, and showApi sets netInitFinish; whichever sees both
 * flags true calls goHome and closes the activity. The configuration is read from a cache while
 * its five-minute window holds, and otherwise comes through the presenter; its values are copied
 * into Constant fields and preferences.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.Constant;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.ADTokenData;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.contract.SplashContract;
import com.book.reader.ui.presenter.SplashPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import javax.inject.Inject;

/**
 * @description: 欢迎页面
 */
public class SplashActivity extends Activity implements SplashContract.View, WeakHandler.IHandler, SplashADListener {
    /**
     * Filled by setupActivityComponent in onCreate and null before that call, which is why
     * onDestroy checks it.
     */
    @Inject
    SplashPresenter mPresenter;

    private static final int MSG_GO_MAIN = 1;
    /**
     * Five seconds in milliseconds, used both for the delayed MSG_GO_MAIN message and as the
     * TTAdNative load timeout.
     */
    private static final int AD_TIME_OUT = 5 * 1000;
    private static final String SKIP_TEXT = "点击跳过 %d";
    //标识
    private boolean mHasLoaded;

    @Bind(R.id.not_network_layout)
    public RelativeLayout mViewNetWorkLayout;
    @Bind(R.id.not_network_btn)
    public TextView mViewNetWorkBtn;

    /**
     * WeakHandler delivers its messages to handleMsg through the IHandler interface this activity
     * implements.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private boolean needStartDemoList = true;

    /**
     * Set true once the splash ad has ended, failed or been skipped, or when no ad code is
     * configured; it is checked together with netInitFinish before leaving.
     */
    boolean adInitFinish = false;
    /**
     * Set true only in showApi, after a configuration from the cache or the network has been
     * applied.
     */
    boolean netInitFinish = false;
    /**
     * Minimum time in ms that the screen stays up when the SplashAD fetch reports no ad; see
     * onNoAD.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Taken when the SplashAD fetch starts, so that onNoAD can measure how long the attempt took.
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler for the delayed onNoAD continuation; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Starts the splash screen from any context and stores target under the "from" extra, which
     * this class does not read.
     */
    public static void startActivity(Context context, String target) {
        Intent intent = new Intent(context, SplashActivity.class).putExtra("from", target);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate from the holder's shared ad manager and used only by loadSplashAd.
     */
    private TTAdNative mTTAdNative;
    private ViewGroup container;
    private RelativeLayout rr_splash_holder;
    private TextView skipView;

    /**
     * Kept so that onADClicked can read the ad's ext map.
     */
    SplashAD splashAD;
    /**
     * Frame that hosts whichever splash ad view is shown.
     */
    FrameLayout flAD;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);
        // Injection must run before mPresenter is used by attachView below.
        setupActivityComponent(ReaderApplication.getsInstance()
                .getAppComponent());
        // skipView is made visible only in the SplashAD branch, where it is passed as the skip
        // container and updated by onADTick.
        skipView = findViewById(R.id.skip_view);
        flAD = findViewById(R.id.flAD);
        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // 设置最大时间超时
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // The saved type is written by showApi on an earlier run. A value of 0 selects TTAdNative
        // and 1 selects SplashAD; for example, a saved 1 starts fetchSplashAD with the saved
        // Base_Unified_Shlash_PosId.
        int id = SharedPreferencesUtil.getInstance().getInt("Base_Splash_AD_Id",0);
        if (id == 0){
            String codeID =  SharedPreferencesUtil.getInstance().getString("Base_TTAD_Splash_codeId");
            if (!TextUtils.isEmpty(codeID)){
                loadSplashAd();  //加载完广告之后跳转下
            }else {
                // With no code id there is nothing to load, so the ad side counts as done at once
                // and only the configuration is awaited.
                adInitFinish = true ;
                LogUtils.d("mTTAdNative","null1");
            }
        }else if (id == 1){

            // This activity is passed as the SplashADListener, so the onAD* and onNoAD callbacks
            // below drive this branch.
            fetchSplashAD(this,flAD,skipView,Constant.Base_Unified_AppId,  SharedPreferencesUtil.getInstance().getString("Base_Unified_Shlash_PosId"),this,0);
            skipView.setVisibility(View.VISIBLE);
        }
        mPresenter.attachView(this);
        mPresenter.getAppToken();

        // getApi runs after the ad request is started, so the ad and the configuration load at the
        // same time.
        getApi();
    }

	/**
	 * 拉取开屏广告
	 *
	 * @param activity         展示广告的activity
	 * @param adContainer      展示广告的大容器
	 * @param skipContainer    自定义的跳过按钮
	 * @param appId            应用ID
	 * @param posId            广告位ID
	 * @param adListener       广告状态监听器
	 * @param fetchDelay       拉取广告的超时时长
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
							   String appId, String posId, SplashADListener adListener, int fetchDelay) {
		fetchSplashADTime = System.currentTimeMillis();
		// fetchAndShowIn both loads the ad and displays it in adContainer; the results arrive
		// through adListener.
		splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
		splashAD.fetchAndShowIn(adContainer);
	}


    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component on top of the application component and injects this
        // activity's @Inject field, mPresenter.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void getApi() {
        // This request runs only for logged-in users and only updates the message count in
        // getConfigurationSuccess; leaving the splash does not wait for it.
        if (UserUtils.isLogin()) {
            mPresenter.getConfiguration();
        }
        // The cache is used only when it is non-empty and the current time is still before
        // OPENAPP_TIME. A missing time reads as 0, so the first run always goes to the network or
        // to the retry layout.
        if (!TextUtils.isEmpty(CacheManager.getInstance().getOpenAppFile()) && System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("OPENAPP_TIME", 0)) {
            ApiBean bean = new Gson().fromJson(CacheManager.getInstance().getOpenAppFile(), ApiBean.class);
            showApi(bean);
        } else {
            if (NetworkUtils.isAvailable(this)) {
                mPresenter.getApi();
            } else {
                // Offline with no usable cache, netInitFinish stays false and the screen waits for
                // ClickNotNetWorkBtn.
                mViewNetWorkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重新获取网络
     */
    @OnClick(R.id.not_network_btn)
    public void ClickNotNetWorkBtn() {
        // The layout is hidden before the retry; getApi shows it again if the network is still
        // unavailable.
        mViewNetWorkLayout.setVisibility(View.GONE);
        getApi();
    }

    @Override
    public void showError() {
        // After a network failure, the cached response is used even when its window has expired.
        // With no cache, the retry layout is shown.
        if (!TextUtils.isEmpty(CacheManager.getInstance().getOpenAppFile())) {
            ApiBean bean = new Gson().fromJson(CacheManager.getInstance().getOpenAppFile(), ApiBean.class);
            showApi(bean);
        } else {
            mViewNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Removes every pending task on handler, including a delayed onNoAD continuation that
        // would otherwise call goHome and finish.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Picks the next screen: ChangeSexActivity until SettingManager records a sex choice, and
     * MainActivity2 afterwards. It only starts that activity; callers call finish themselves.
     */
    private void goHome() {
        LogUtils.i("mTTAdNative", "geHome  === " );
        if (!SettingManager.getInstance().isUserChooseSex()) {
            startActivity(new Intent(SplashActivity.this, ChangeSexActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity2.class));
        }
    }


    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // This case takes no action, so the MSG_GO_MAIN sent in onCreate does not move the
            // screen on by itself; leaving depends on the two flags.
            case MSG_GO_MAIN:
                break;
        }
    }


    @Override
    public void showApi(ApiBean bean) {
        ApiBean.DataBean dataBean = bean.getData();
        // The window is renewed only after it has lapsed, so calls inside the window do not extend
        // it. For example, with a saved 900,000 and now at 1,000,000, it becomes 1,300,000. When
        // showError applies an expired cache, that cache is then served directly for the next five
        // minutes.
        if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("OPENAPP_TIME", 0)) {
            SharedPreferencesUtil.getInstance().putLong("OPENAPP_TIME", System.currentTimeMillis() + (1000 * 60 * 5));
        }
        // The three hosts are assigned before the goHome check below; every other Constant field
        // in this method is assigned after it.
        Constant.Base_API_URL = dataBean.getApi_host();
        Constant.Base_IMG_URL = dataBean.getFile_host();
        Constant.Base_TEXT_URL = dataBean.getText_host();
        LogUtils.i("lgh_notice", "dataBean.getNotice()   =  "  + bean.getNotice());
        Constant.notice = bean.getNotice();
        netInitFinish = true;
        // Leaves here only if the ad side has already finished; otherwise a later ad callback sees
        // netInitFinish true and leaves instead.
        if (adInitFinish && netInitFinish){
            goHome();
            LogUtils.i("mTTAdNative", "geHome  ===1 " );
        }

        Constant.VERSIONNAME = dataBean.getVersionName();
        Constant.APKURL = dataBean.getApp_url();
        try {
            // A version code that is not a plain integer, such as "2.1" or null, makes parseInt
            // throw, and the code falls back to 1.
            Constant.VERSIONCODE = Integer.parseInt(dataBean.getVersionCode());
        } catch (Exception e) {
            Constant.VERSIONCODE = 1;
        }
        Constant.APPDESC = dataBean.getApp_desc();
        Constant.BASE_BOOK_ROOM = bean.getApp_book_room();
        // The book room and classify lists are kept both in Constant and as JSON in preferences.
        SharedPreferencesUtil.getInstance().putString("BASE_BOOK_ROOM", GsonUtils.GsonToString(bean.getApp_book_room()));
        Constant.BASE_BOOK_CLASSIFY = bean.getClassify();
        SharedPreferencesUtil.getInstance().putString("BASE_BOOK_CLASSIFY", GsonUtils.GsonToString(bean.getClassify()));

        ApiBean.BdyuyinBean bdyuyinBean = bean.getBdyuyin();
        // The speech settings object is saved whole as JSON, and its three fields are copied into
        // Constant.
        SharedPreferencesUtil.getInstance().putString("BAIDUYUYING", GsonUtils.GsonToString(bdyuyinBean));
        Constant.speakAPP_ID = bdyuyinBean.getSpeakAPP_ID();
        Constant.speakAPI_KEY = bdyuyinBean.getSpeakAPI_KEY();
        Constant.speakSECRET_KEY = bdyuyinBean.getSpeakSECRET_KEY();
        //保存广告数据
        ApiBean.AdvertisingBean advertisingBean = bean.getAdvertising();
        // Each ad slot carries a type id plus tengxun and chuangjia values, which go into the
        // matching Constant fields.
        Constant.Base_Shelf_AD_Id = advertisingBean.getShelf_AD_Id().getType_id();
        Constant.Base_Unified_Shelf_PosId = advertisingBean.getShelf_AD_Id().getTengxun();
        Constant.Base_TTAD_Shelf_codeId = advertisingBean.getShelf_AD_Id().getChuangjia();
        Constant.Base_Splash_AD_Id = advertisingBean.getSplash_codeId().getType_id();
        Constant.Base_Unified_Shlash_PosId = advertisingBean.getSplash_codeId().getTengxun();
        Constant.Base_TTAD_Splash_codeId = advertisingBean.getSplash_codeId().getChuangjia();
        // Of the single slots, only the splash slot is written to preferences, because onCreate
        // reads these three keys on the next launch before any configuration arrives.
        SharedPreferencesUtil.getInstance().putInt("Base_Splash_AD_Id",Constant.Base_Splash_AD_Id);
        SharedPreferencesUtil.getInstance().putString("Base_Unified_Shlash_PosId",Constant.Base_Unified_Shlash_PosId);
        SharedPreferencesUtil.getInstance().putString("Base_TTAD_Splash_codeId",Constant.Base_TTAD_Splash_codeId);

        Constant.Base_Read_AD_Id = advertisingBean.getRead_codeId().getType_id();
        Constant.Base_Unified_Read_PosId = advertisingBean.getRead_codeId().getTengxun();
        Constant.Base_TTAD_Read_codeId = advertisingBean.getRead_codeId().getChuangjia();


        // Book store slots are stored per store, with the store id appended to each key; for store
        // id 7 the top banner type goes under BookStoreSecond_banner_top_id_7. A later entry with
        // the same id overwrites the earlier one.
        for (int i = 0; i < advertisingBean.getBook_Store_codeIds().size(); i++) {
            ApiBean.AdvertisingBean.BookStoreIdBean bookStoreIdBean = advertisingBean.getBook_Store_codeIds().get(i);
            ApiBean.AdvertisingBean.IdBean idBean = bookStoreIdBean.getBook_Store_codeId_banner_top();
            ApiBean.AdvertisingBean.IdBean idBean_cenTer = bookStoreIdBean.getBook_Store_codeId_banner_Center();
            SharedPreferencesUtil.getInstance().putInt("BookStoreSecond_banner_top_id_" + bookStoreIdBean.getId(), idBean.getType_id());
            SharedPreferencesUtil.getInstance().putString("BookStoreSecond_banner_top_code_" + bookStoreIdBean.getId(), idBean.getChuangjia());
            SharedPreferencesUtil.getInstance().putString("BookStoreSecond_banner_top_posid_" + bookStoreIdBean.getId(), idBean.getTengxun());
            SharedPreferencesUtil.getInstance().putInt("BookStoreSecond_banner_center_id_" + bookStoreIdBean.getId(), idBean_cenTer.getType_id());
            SharedPreferencesUtil.getInstance().putString("BookStoreSecond_banner_center_code_" + bookStoreIdBean.getId(), idBean_cenTer.getChuangjia());
            SharedPreferencesUtil.getInstance().putString("BookStoreSecond_banner_center_posid_" + bookStoreIdBean.getId(), idBean_cenTer.getTengxun());
        }


        Constant.Base_Rank_AD_Id = advertisingBean.getRank_codeId().getType_id();
        Constant.Base_TTAD_Rank_codeId = advertisingBean.getRank_codeId().getChuangjia();
        Constant.Base_Unified_Rank_PosId = advertisingBean.getRank_codeId().getTengxun();

        Constant.Base_Book_Detail_AD_Id_Top = advertisingBean.getBook_Detail_codeId_Banner_top().getType_id();
        Constant.Base_TTAD_Book_Detail_codeId_Banner_top = advertisingBean.getBook_Detail_codeId_Banner_top().getChuangjia();
        Constant.Base_Unified_Book_Detail_PosId_Banner_top = advertisingBean.getBook_Detail_codeId_Banner_top().getTengxun();

        Constant.Base_Same_AD_Id = advertisingBean.getSame_codeId().getType_id();
        Constant.Base_TTAD_Same_codeId = advertisingBean.getSame_codeId().getChuangjia();
        Constant.Base_Unified_Same_PosId = advertisingBean.getSame_codeId().getTengxun();
        Constant.Base_Same_AD_Id_Interaction = advertisingBean.getSame_codeId_Interaction().getType_id();
        Constant.Base_TTAD_Same_codeId_Interaction = advertisingBean.getSame_codeId_Interaction().getChuangjia();
        Constant.Base_Unified_Same_PosId_Interaction = advertisingBean.getSame_codeId_Interaction().getTengxun();

        Constant.Base_Read_AD_Id_Banner = advertisingBean.getRead_codeId_Banner().getType_id();
        Constant.Base_TTAD_Read_codeId_Banner = advertisingBean.getRead_codeId_Banner().getChuangjia();
        Constant.Base_Unified_Read_PosId_Banner = advertisingBean.getRead_codeId_Banner().getTengxun();

        // The activity finishes here only when goHome ran above; otherwise the ad callbacks finish it.
        if (adInitFinish) {
            finish();
        }
    }

    @Override
    public void getConfigurationSuccess(ConfigurationBean configurationBean) {
        // Only the unread message count is taken from this configuration.
        Constant.messageNum = configurationBean.getData().getNew_message_count();
    }

    @Override
    public void showAppToken(ADTokenData aDTokenData) {
        // A null token leaves any earlier saved token in place.
        if (aDTokenData != null) {
            CacheManager.getInstance().saveADToken(aDTokenData);
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //step2:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SharedPreferencesUtil.getInstance().getString("Base_TTAD_Splash_codeId"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step3:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d("mTTAdNative", message);
                // A load error counts as the ad side being finished. The message is shown as a
                // toast, and the screen leaves if the configuration is already applied.
                mHasLoaded = true;
                ToastUtils.showLongToast(message);
                adInitFinish = true;
                if (adInitFinish && netInitFinish) {
                    goHome();
                    LogUtils.i("mTTAdNative", "geHome  === 2" );
                    finish();
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                // A load timeout, bounded by the AD_TIME_OUT passed below, is handled like an
                // error.
                mHasLoaded = true;
                Log.d("mTTAdNative", "开屏广告加载超时");
                adInitFinish = true;
                if (adInitFinish && netInitFinish) {
                    goHome();
                    LogUtils.i("mTTAdNative", "geHome  === 3" );
                    finish();
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("mTTAdNative", "开屏广告请求成功");
                mHasLoaded = true;
                // A loaded ad cancels every pending message on mHandler, including the MSG_GO_MAIN
                // sent in onCreate.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // With a view, the ad is shown and adInitFinish waits for onAdSkip or
                // onAdTimeOver; without one, the ad side is finished at once.
                if (view != null) {
                    flAD.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    flAD.addView(view);
                } else {
                    adInitFinish = true;
                    if (adInitFinish && netInitFinish) {
                        goHome();
                        LogUtils.i("mTTAdNative", "geHome  === 3" );
                        finish();
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("mTTAdNative", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("mTTAdNative", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("mTTAdNative", "onAdSkip");
                        adInitFinish = true;
                        if (adInitFinish && netInitFinish) {
                            goHome();
                            LogUtils.i("mTTAdNative", "geHome  === 4" );
                            finish();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("mTTAdNative", "onAdTimeOver");
                        adInitFinish = true;
                        if (adInitFinish && netInitFinish) {
                            goHome();
                            LogUtils.i("mTTAdNative", "geHome  === 5" );
                            finish();
                        }
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Only ads of interaction type 4 get this listener; its callbacks record
                    // nothing except setting hasShow on the first active download.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

	@Override
	public void onADPresent() {
		Log.i("AD_DEMO","SplashADPresent");
	}

	@Override
	public void onADClicked() {
		// getExt may return null, in which case an empty string is logged in place of the click
		// URL.
		Log.i("AD_DEMO","SplashADClicked clickUrl: " +
				(this.splashAD.getExt() != null ? this.splashAD.getExt().get("clickUrl") : ""));
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		Log.i("AD_DEMO","SplashADTick " + millisUntilFinished + "ms");
		// Shows the remaining time rounded to the nearest second; for example, 4600 ms becomes
		// 4.6f, rounds to 5, and fills the %d of SKIP_TEXT.
		skipView.setText(String.format(SKIP_TEXT,
				Math.round(millisUntilFinished / 1000f)));
	}

	@Override
	public void onADExposure() {
		Log.i("AD_DEMO","SplashADExposure");
	}

	@Override
	public void onADDismissed() {
		Log.i("AD_DEMO","SplashADDismissed");
		// Dismissal of the SplashAD marks the ad side done.
		adInitFinish = true;
		if (adInitFinish && netInitFinish) {
			goHome();
			LogUtils.i("mTTAdNative", "geHome  === 6" );
			finish();
		}
	}

	@Override
	public void onNoAD(AdError adError) {
		Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
		// Measures the time since fetchSplashAD started, and the delay pads it up to
		// minSplashTimeWhenNoAD. For example, a failure after 500 ms waits 1500 ms more, while one
		// after 2500 ms continues at once.
		long expireTime = System.currentTimeMillis() - fetchSplashADTime;
		// 为了防止加载广告失败后迅速跳转应用首页的问题
		long delayTime = expireTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - expireTime;
		// Runs on the main looper, and is dropped by onDestroy if the activity is destroyed first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adInitFinish = true;
				if (adInitFinish && netInitFinish) {
					goHome();
					LogUtils.i("mTTAdNative", "geHome  === 7" );
					finish();
				}
			}
		}, delayTime);
	}


    /**
     * Required by SplashContract.View; this screen takes no action on it.
     */
    @Override
    public void complete() {
    }
}
