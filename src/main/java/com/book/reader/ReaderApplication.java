/*
 * Sets up process-wide state when the app starts. A static block registers default header and
 * footer factories for every SmartRefreshLayout, and attachBaseContext installs MultiDex. onCreate
 * then registers a foreground/background listener and runs the init methods in sequence: Dagger
 * component, utilities, preferences, night mode, image loader, LoadSir status pages, analytics and
 * push, the IWXAPI handle and the ad SDK holder. The results live in static fields (the instance,
 * three image option sets, the API handle) that other code reads directly, so they stay null until
 * onCreate has run. initPrefs must precede initNightMode, which reads the preferences it sets up.
 */
package com.book.reader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.book.reader.base.Constant;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerAppComponent;
import com.book.reader.module.AppModule;
import com.book.reader.module.BookApiModule;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.BaseTaskSwitch;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.MyActivityLifecycleCallbacks;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UMengPushUtils;
import com.book.reader.view.ClassicsFooter;
import com.book.reader.view.LoadSirCallback.CustomCallback;
import com.book.reader.view.LoadSirCallback.EmptyCallback;
import com.book.reader.view.LoadSirCallback.ErrorCallback;
import com.book.reader.view.LoadSirCallback.LoadingCallback;
import com.book.reader.view.LoadSirCallback.TimeoutCallback;
import com.kingja.loadsir.core.LoadSir;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class ReaderApplication extends Application {
    /**
     * Assigned in onCreate and returned by getsInstance; it is null if read before onCreate runs.
     */
    private static ReaderApplication sInstance;
    /**
     * Cover image options built by initUIL, showing the icon_book drawable while loading, on
     * failure and for an empty URI.
     */
    public static DisplayImageOptions options;
    /**
     * Built by initUIL with icon_banner_error_2 placeholders. Unlike options, it sets no displayer
     * or scale type, so the library defaults apply.
     */
    public static DisplayImageOptions optionsRounded;
    /**
     * Built by initUIL with person_headimg2 placeholders and a zero-length fade.
     */
    public static DisplayImageOptions optionhead;
    private AppComponent appComponent; // Dagger2组件类

    /**
     * Created and registered in onCreate; getWxApi returns it and yields null before then.
     */
    public static IWXAPI api;

    /**
     * Only set by initActivityLifecycleCallbacks, which onCreate does not call, so it stays null
     * until that method is called.
     */
    private MyActivityLifecycleCallbacks activityLifecycleCallbacks; //Activity生命周期监听


    static {//设置全局的Header构建器
        // Runs once when the class is loaded, before onCreate. Every SmartRefreshLayout that does
        // not set its own header gets a ClassicsHeader fixed behind the content, with a white
        // primary colour and a black accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context)
                        .setSpinnerStyle(SpinnerStyle.FixedBehind);
                header.setPrimaryColorId(R.color.white);
                header.setAccentColorId(android.R.color.black);//指定为黑色
                return header;
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Set on the layout each time a footer is created, so load-more can trigger even
                // when the content is shorter than the view.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                //指定为经典Footer
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setBackgroundResource(android.R.color.white);
                classicsFooter.setSpinnerStyle(SpinnerStyle.Scale);
                return classicsFooter;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes packed into secondary dex files can be loaded by
        // everything onCreate touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Throttles the download service on return to the foreground. Going to the background
        // stores now+5000 ms, and coming back starts DownloadBookService2 only if the current time
        // is past that mark. Example: background at 1,000,000 ms stores 1,005,000; returning at
        // 1,003,000 skips the start, while returning at 1,006,000 starts it. With no stored value,
        // the default 0 lets the first foreground switch start it.
        BaseTaskSwitch.init(this).setOnTaskSwitchListener(new BaseTaskSwitch.OnTaskSwitchListener() {
            @Override
            public void onTaskSwitchToForeground() {
                LogUtils.d("BaseTaskSwitch", "切换到前台");
                if (System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("app_BaseTaskSwitch", 0)) {
                    startService(new Intent(getApplicationContext(), DownloadBookService2.class));
                }

            }

            @Override
            public void onTaskSwitchToBackground() {
                LogUtils.d("BaseTaskSwitch", "切换到后台");

                // The 5000 ms offset is the minimum time the app must be away before a foreground
                // switch starts the service again.
                SharedPreferencesUtil.getInstance().putLong("app_BaseTaskSwitch", System.currentTimeMillis()+5000);
            }
        });





        LogUtils.i("--application");
        // Set before the init calls, so getsInstance is already non-null while they run.
        sInstance = this;

        initCompoent();
        AppUtils.init(this);
        // Must run before initNightMode, which calls SharedPreferencesUtil.getInstance() on the
        // store configured here.
        initPrefs();
        initNightMode();
        initUIL();
        initUpdateConfig();
        LoadSirInit();
        initGAD();
        initUMeng();
        LogUtils.i("--application2");


        // The same Constant.AppId is used to create the handle and to register it; getWxApi hands
        // this handle to the rest of the app.
        api = WXAPIFactory.createWXAPI(this, Constant.AppId, true);
        api.registerApp(Constant.AppId);


        //穿山甲广告
        TTAdManagerHolder.init(this);
    }

    /**
     * Static accessor for api; null until onCreate has created it.
     */
    public static IWXAPI getWxApi() {
        return api;
    }

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    /**
     * Builds the Dagger graph from a fresh BookApiModule and an AppModule holding this
     * application; getAppComponent returns the result.
     */
    private void initCompoent() {
        appComponent = DaggerAppComponent.builder()
                .bookApiModule(new BookApiModule())
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }


    protected void initPrefs() {
        // Preferences live in a file named after the package with "_preference" appended, opened
        // private with the multi-process flag.
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    protected void initNightMode() {
        // Defaults to false, so with no stored flag MODE_NIGHT_NO is applied. The choice is set as
        // the AppCompat default for the whole process.
        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        LogUtils.d("isNight=" + isNight);
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }


    /**
     * 初始化UIL加载器
     */
    public void initUIL() {
        // Uses thread priority 3, one cached size per image in memory and MD5-derived disk file
        // names. LIFO order means the most recently requested image is loaded first when the queue
        // is busy.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3) // 线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // ImageLoader has to be initialised before any display call uses it, including calls that
        // pass the option sets below.
        ImageLoader.getInstance().init(config);

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 300x400 cover takes
        // 240,000 bytes rather than 480,000. It uses EXACTLY scaling and a 500 ms fade-in.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_book)
                .showImageOnFail(R.drawable.icon_book)
                .showImageOnLoading(R.drawable.icon_book)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        optionsRounded = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_banner_error_2)
                .showImageOnFail(R.drawable.icon_banner_error_2)
                .showImageOnLoading(R.drawable.icon_banner_error_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        optionhead = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.person_headimg2)
                .showImageOnFail(R.drawable.person_headimg2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.person_headimg2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(0))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * 在Application中初始化
     */
    public void LoadSirInit() {
        // Registers five status pages and makes LoadingCallback the default, so a view wrapped by
        // LoadSir starts in the loading state; the default class has to be one of the added
        // callbacks.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CustomCallback())
                .setDefaultCallback(LoadingCallback.class)//设置默认状态页
                .commit();
    }

    /**
     * 友盟统计
     */
    public void initUMeng() {
        //判断渠道
        if (!AppUtils.isTestPackge()) {
            // Reached only when AppUtils.isTestPackge() is false, so test builds skip analytics
            // and push registration entirely.
            UMConfigure.setLogEnabled(true);
            // Initialises with the analytics app key, the channel name "Umeng", the phone device
            // type and the push secret, all from Constant.
            UMConfigure.init(this, Constant.UMengAppkey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, Constant.UMengPushAppkey);

            //厂商推送注册
            MiPushRegistar.register(this, Constant.UMengPushXIAOMIID, Constant.UMengPushXIAOMIKEY);//小米通道注册
            HuaWeiRegister.register(this);//华为通道注册
            MeizuRegister.register(this, Constant.UMengMeiZuAppID, Constant.UMengMeiZuAppKey);//魅族通道注册
            // The returned instance is not kept here.
            UMengPushUtils.GetInstance(this);

            MobclickAgent.openActivityDurationTrack(false);
            LogUtils.i("---");
        }
    }

    /**
     * Not called by onCreate. Each call registers a new callback object, and only the latest one
     * stays in the field.
     */
    public void initActivityLifecycleCallbacks() {
        //调用自定义实现好的生命周期方法
        activityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Empty body, though onCreate still calls it.
     */
    public void initUpdateConfig() {
    }

    /**
     * Empty body, though onCreate still calls it.
     */
    public void initGAD() {
    }

}
