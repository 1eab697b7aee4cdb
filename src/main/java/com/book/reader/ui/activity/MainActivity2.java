/*
 * Hosts a five-page main screen: a non-swipeable pager holds the bookshelf, store, classify, rank
 * and "my" fragments, and the bottom rows switch pages through changeItem, which recolours the
 * tabs and tells fragments whether they are visible. A delayed check compares the installed
 * version code with Constant.VERSIONCODE. If it is lower, a dialog lets the user download the APK
 * on a worker thread, which reports progress to a main-thread Handler. The installer opens only
 * when the file's package name and signatures match this app. While logged in, it polls the
 * presenter every ten minutes for the unread message count, and it drives the bookshelf's animated
 * delete bar and the back-key exit rule.
 */
package com.book.reader.ui.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.UpgradeCompat;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.contract.MainContract2;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.ClassifyFragment;
import com.book.reader.ui.fragment.MyFragment;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.ui.presenter.MainActivityPresenter2;
import com.book.reader.utils.ACache;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.GenderPopupWindow;
import com.book.reader.view.LoginPopupWindow;
import com.book.reader.view.NoScrollViewPager;
import com.book.reader.view.UpdataAPPProgressBar;
import com.book.reader.view.richtxtview.XRichText;

import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view through MainContract2.View; the presenter is attached in
 * initDatas and detached in onDestroy.
 */
public class MainActivity2 extends BaseActivity implements MainContract2.View {


    /**
     * Filled by the Dagger component in setupActivityComponent; initDatas, task and onDestroy all
     * assume it is non-null.
     */
    @Inject
    MainActivityPresenter2 mPresenter;
    /**
     * The view fields are package-private and non-final because MainActivity2$$ViewBinder assigns
     * them directly.
     */
    @Bind(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.ll_item0)
    LinearLayout ll_item0;
    @Bind(R.id.ll_item1)
    LinearLayout ll_item1;
    @Bind(R.id.ll_item2)
    LinearLayout ll_item2;
    @Bind(R.id.ll_item3)
    LinearLayout ll_item3;
    @Bind(R.id.img_item0)
    ImageView img_item0;
    @Bind(R.id.img_item1)
    ImageView img_item1;
    @Bind(R.id.img_item2)
    ImageView img_item2;
    @Bind(R.id.img_item3)
    ImageView img_item3;
    @Bind(R.id.img_item4)
    ImageView img_item4;
    @Bind(R.id.tv_item0)
    TextView tv_item0;
    @Bind(R.id.tv_item1)
    TextView tv_item1;
    @Bind(R.id.tv_item2)
    TextView tv_item2;
    @Bind(R.id.tv_item3)
    TextView tv_item3;
    @Bind(R.id.tv_item4)
    TextView tv_item4;
    @Bind(R.id.ll_bottom_deleteview)
    LinearLayout ll_bottom_deleteview;
    @Bind(R.id.ll_delete_btn)
    LinearLayout ll_delete_btn;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Badge for the unread message count; setRedDot decides its visibility and text from
     * Constant.messageNum.
     */
    @Bind(R.id.tv_red_dot)
    TextView tv_red_dot;
    private Dialog mDownloadDialog;
    private UpdataAPPProgressBar mProgressBar;
    private LinearLayout ll_progress;
    public int height;

    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    /* 保存文件下载路径的变量 */
    private String mSavePath;
    /**
     * Download percentage, written by the download thread and read by mUpdateProgressHandler on
     * the main thread.
     */
    private int mProgress;
    private LoginPopupWindow popupWindow;
    private GenderPopupWindow genderPopupWindow;
    /**
     * Two Back presses closer together than this many milliseconds finish the activity; see
     * dispatchKeyEvent.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;
    private TextView tvProgress;

    /**
     * On API 23 and above it calls Context.checkSelfPermission through reflection, and any
     * reflective failure counts as not granted. Below API 23 it asks
     * PackageManager.checkPermission about this package. It returns true only when the result
     * equals PERMISSION_GRANTED.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }
    /**
     * Returns r.top of the window's visible display frame, in pixels: the distance from the top of
     * the screen to where the area not covered by system decorations begins.
     */
    public int getHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the main component on top of the shared app component and injects mPresenter into
        // this activity.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }
    /**
     * Holds the fragment last passed to switchContent, so the next call knows which one to hide.
     */
    Fragment fragment;
    /**
     * Tab labels and icons kept in page order, filled in configViews; changeBtn indexes them in
     * step with imgs and imgsGray.
     */
    List<TextView> TextViews = new ArrayList<>();
    List<ImageView> ImageViews = new ArrayList<>();
    BookShelfFragment fragment_bookshelf;
    BookStoreFragment fragment_bookstore;
    MyFragment fragment_my;
    RankFragment rankFragment;
    ClassifyFragment fragment_classify;
    /**
     * Selected icons by page index, where index i belongs to mFragments.get(i); imgsGray holds the
     * unselected icon at the same index.
     */
    int imgs[] = {R.drawable.bookjia_ico, R.drawable.bookcity_ico, R.drawable.icon_classify, R.drawable.rank_ico, R.drawable.my_ico};
    int imgsGray[] = {R.drawable.bookjia_ico_gray, R.drawable.bookcity_ico_gray, R.drawable.icon_classify_gray, R.drawable.rank_ico_gray, R.drawable.my_ico_gray};
    /**
     * Pages in pager order: 0 bookshelf, 1 bookstore, 2 classify, 3 rank, 4 my; every changeItem
     * position refers to this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    @Override
    public void initToolBar() {

    }

    private List<String> mDatas;
    /**
     * Static copy of Constant.APP_UPDATE_URL, set in initDatas, so other classes can read it
     * without an instance.
     */
    public static String mCheckUrl;

    @Override
    public void initDatas() {
        // Registers for EventBus String events, handled by EventListener, and attaches the
        // presenter; onDestroy undoes both.
        EventBus.getDefault().register(this);
        mPresenter.attachView(this);
        mCheckUrl = Constant.APP_UPDATE_URL;
        LogUtils.i("--", "--mCheckUrl:" + mCheckUrl);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's ApplicationInfo; any exception yields false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void complete() {

    }

    @Override
    public void configViews() {

        // The announcement dialog appears only when Constant.notice is non-empty.
        if (!TextUtils.isEmpty(Constant.notice)) {
            showAnnouncementialog();
        }

        // Clearing first keeps each list at five entries if configViews runs again. Views are
        // added in the order 0, 1, 4, 2, 3 so that list index matches page index: view 4 belongs
        // to classify (page 2), and views 2 and 3 belong to rank and my.
        TextViews.clear();
        ImageViews.clear();
        TextViews.add(tv_item0);
        TextViews.add(tv_item1);
        TextViews.add(tv_item4);
        TextViews.add(tv_item2);
        TextViews.add(tv_item3);
        ImageViews.add(img_item0);
        ImageViews.add(img_item1);
        ImageViews.add(img_item4);
        ImageViews.add(img_item2);
        ImageViews.add(img_item3);
        // The fragments must exist before changeItem(Position) below, because changeItem calls
        // setVisibleHint on them and changeBtn indexes the lists just filled.
        fragment_bookshelf = new BookShelfFragment();
        fragment_bookstore = new BookStoreFragment();
        fragment_my = new MyFragment();
        rankFragment = new RankFragment();
        fragment_classify = new ClassifyFragment();

        mFragments.add(fragment_bookshelf);
        mFragments.add(fragment_bookstore);
        mFragments.add(fragment_classify);
        mFragments.add(rankFragment);
        mFragments.add(fragment_my);
        // getItem returns the instances built above rather than new ones, so fields such as
        // fragment_bookshelf point at the pages the pager shows and can be called directly.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                LogUtils.i("--> GET http:", "position  = " + position);
                return mFragments.get(position);
            }
        });
        // Position is 0 on the first run, which selects the bookshelf.
        changeItem(Position);
        // With swiping off, pages change only through changeItem. An offscreen limit equal to the
        // page count keeps all five fragments alive once created.
        mViewPager.setScroll(false);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Lets content lay out under the status bar while keeping the layout stable when system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The bookshelf reports edit-mode changes and the selected count through
        // onBottomViewChange.
        fragment_bookshelf.setOnBottomViewChange(onBottomViewChange);
        // The pager first applies insets itself; if that consumed them, they are returned
        // unchanged. Otherwise every child receives the same insets in turn rather than stopping
        // at the first.
        ViewCompat.setOnApplyWindowInsetsListener(mViewPager, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                WindowInsetsCompat result = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
                if (result.isConsumed()) {
                    return result;
                }
                boolean consumed = false;
                int childCount = mViewPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewCompat.dispatchApplyWindowInsets(mViewPager.getChildAt(i), result);
                    if (result.isConsumed()) {
                        consumed = true;
                    }

                }
                return consumed ? result.consumeSystemWindowInsets() : result;

            }
        });
        // The delete button starts disabled until the bookshelf reports a non-zero selection
        // count.
        ll_delete_btn.setEnabled(false);


        // objectAnimator1 slides the delete bar up by 57dp over 700ms, and objectAnimator2 slides
        // it back to 0; onBottomViewChange starts them.
        objectAnimator1 = ObjectAnimator.ofFloat(ll_bottom_deleteview, "translationY", 0, -ScreenUtils.dpToPx(57));
        objectAnimator1.setDuration(700);
        objectAnimator2 = ObjectAnimator.ofFloat(ll_bottom_deleteview, "translationY", -ScreenUtils.dpToPx(57), 0f);
        objectAnimator2.setDuration(700);

        // The update check is posted to run on the main thread 500ms later. checkUpdateTime opens
        // the ten-hour window that onResume uses to decide on a recheck.
        tv_item0.postDelayed(updatRunnable, 500);
        checkUpdateTime = System.currentTimeMillis();
        // Polling starts only when logged in; the first configuration request runs ten minutes
        // (600000ms) after start, and task then reschedules itself.
        if (UserUtils.isLogin()) {
            handler.postDelayed(task, 10 * 60 * 1000);
        }
    }

    private long checkUpdateTime = 0;

    public void showSelectSex() {
    }

    /**
     * Turns off the update library's debug and wifi-only modes before running check; runs at
     * start-up and again from onResume.
     */
    Runnable updatRunnable = new Runnable() {
        @Override
        public void run() {
            UpdateManager.setDebuggable(false);
            UpdateManager.setWifiOnly(false);
            check();
            showSelectSex();
        }
    };
    /**
     * Setting this true stops the download loop; the update dialog's confirm button resets it to
     * false before each download.
     */
    private boolean mIsCancel = false;
    /**
     * Re-posts itself every ten minutes while the user stays logged in. After logout it stops
     * rescheduling, and onDestroy removes any pending run.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (UserUtils.isLogin()) {
                mPresenter.getConfiguration();
                handler.postDelayed(this, 10 * 60 * 1000);
            }
        }
    };
    /**
     * Created during field initialisation on the main thread, so task and any other posted
     * runnables run on the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Shows the update dialog only when the installed version code is below Constant.VERSIONCODE,
     * for example installed 12 against 13; an equal or higher code does nothing. Any earlier
     * dialog is dismissed first so repeated checks do not stack, and Back or an outside touch
     * cannot cancel this one.
     */
    private void check() {
        if (AppUtils.getVersionCode(this) < Constant.VERSIONCODE) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.versionCode = Constant.VERSIONCODE;
            updateInfo.versionName = Constant.VERSIONNAME;
            updateInfo.size = 10149314;
            updateInfo.isIgnorable = false;
            updateInfo.isSilent = false;
            if (dialog != null)
                dialog.dismiss();
            dialog = new Dialog(this, R.style.dialog_loading);
            dialog.setContentView(R.layout.dialog_update);

            XRichText tv_content = dialog.findViewById(R.id.tv_content);
            // Turns literal backslash-n sequences in the description into real line breaks before
            // rendering.
            String str = Constant.APPDESC.replace("\\n", "\n");
            tv_content.text(str);

            // Starts the download only when the network is available, clearing mIsCancel so the
            // loop in downloadAPK runs; otherwise the dialog stays open and a toast is shown.
            dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isAvailable(MainActivity2.this)) {
                        mIsCancel = false;
                        showDownloadDialog();
                        dialog.dismiss();
                    } else {
                        ToastUtils.showLongToast("网络不可用，请检查网络状态");
                    }
                }
            });
            dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    Dialog dialogSelectSex;
    /**
     * Shared by the update dialog and the delete confirmation; each new use replaces the previous
     * reference.
     */
    private Dialog dialog;

    /**
     * Shows a progress dialog that cannot be cancelled, then starts the download thread.
     * mProgressBar must be set here before the first DOWNLOAD message reaches the handler.
     */
    protected void showDownloadDialog() {
        // 构造软件下载对话框
        mDownloadDialog = new Dialog(this, R.style.dialog_loading);
        // 给下载对话框增加进度条
        mDownloadDialog.setContentView(R.layout.dialog_progress);
        mProgressBar = mDownloadDialog.findViewById(R.id.id_progress);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setCanceledOnTouchOutside(false);

        mDownloadDialog.show();
        // 下载文件
        downloadAPK();
    }


    public void showAnnouncementialog() {

        // Builds a new announcement dialog on each call; its close control dismisses it.
        Dialog dialog = new Dialog(this, R.style.MY_AlertDialog3);
        dialog.setContentView(R.layout.dialog_announcement);
        TextView dialog_context = dialog.findViewById(R.id.dialog_context);
        dialog_context.setText(Constant.notice);
        dialog.findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void getConfigurationSuccess(ConfigurationBean configurationBean) {
        // Stores the unread count in Constant.messageNum and asks the my fragment to refresh its
        // badge from it.
        Constant.messageNum = configurationBean.getData().getNew_message_count();
        fragment_my.setRedDot();
    }

    /**
     * A count of 0 hides the badge but keeps its space (INVISIBLE), 1 to 99 shows the number, and
     * anything above 99 shows a fixed ellipsis; 150, for example, shows the ellipsis. A negative
     * count falls into the second branch and is shown as a number.
     */
    public void setRedDot() {
        if (Constant.messageNum == 0) {
            tv_red_dot.setVisibility(View.INVISIBLE);
        } else if (Constant.messageNum <= 99) {
            tv_red_dot.setVisibility(View.VISIBLE);
            tv_red_dot.setText(String.valueOf(Constant.messageNum));
        } else if (Constant.messageNum > 99) {

            tv_red_dot.setVisibility(View.VISIBLE);
            tv_red_dot.setText(" ··· ");
        }
    }

    /** 下载更新文件的线程 */
    private void downloadAPK() {
        // Runs on a new thread because network and file I/O must not block the main thread. It
        // reports to mUpdateProgressHandler by message code: 1 progress, 2 finished, 4 failure, 6
        // unknown host.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /* 判断sd卡是否存在 */
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        /* 獲取存儲空間路徑 */
                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        /* 記錄下載文件的存放路徑 */
                        mSavePath = sdpath + "feiduzhuishu";

                        // mkdir creates only the last path element, the download folder, under the
                        // external storage root.
                        File file = new File(mSavePath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        /* 連接網絡地址並下載到文件中 */
                        URL url = new URL(Constant.APKURL);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            is = conn.getInputStream();
                            /* 顯示下載條形長度值 */
                            int length = conn.getContentLength();
                            /* 需要安裝的apk文件 */
                            File apkFile = new File(mSavePath, Constant.VERSIONNAME
                                    + ".apk");
                            /* 寫入數據到文件中 */
                            fos = new FileOutputStream(apkFile);
                            // count adds up the bytes read, and progress is count / length * 100;
                            // for example 512000 of 1024000 bytes gives 50. The buffer reads at
                            // most 1024 bytes per pass.
                            int count = 0;
                            // 緩存
                            byte buf[] = new byte[1024];
                            /* 下載文件，當取消則終止 */
                            while (!mIsCancel) {
                                // read returns -1 at end of stream. The DOWNLOAD message is sent
                                // before that check, so the last progress update precedes
                                // DOWNLOAD_FINISH, and the -1 read is never written to the file.
                                int numread = is.read(buf);
                                count += numread;
                                /* 將進度傳給進度條更新主UI */
                                mProgress = (int) (((float) count / length) * 100);
                                mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD);
                                /* 數據讀取結束進入if更行UI */
                                if (numread < 0) {
                                    // 下載完畢
                                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                    break;
                                }
                                // 寫到文檔中
                                fos.write(buf, 0, numread);

                            }
                        } finally {
                            // Nested finally blocks close the file, then the input stream, then
                            // disconnect, so a failure closing one still releases the others.
                            try {
                                if (fos != null) fos.close();
                            } finally {
                                try {
                                    if (is != null) is.close();
                                } finally {
                                    conn.disconnect();
                                }
                            }
                        }
                    } else {
                        // Without mounted external storage nothing is downloaded, and code 4 shows
                        // the failure toast.
                        mDownloadDialog.dismiss();
                        mUpdateProgressHandler.sendEmptyMessage(4);
                    }
                } catch (UnknownHostException e) {
                    // An unresolvable host in Constant.APKURL gets its own code, 6, and toast.
                    // Both failure paths set mIsCancel and dismiss the progress dialog.
                    LogUtils.i("lgh_update","e  = "+e.toString());
                    LogUtils.i("lgh_update","Constant.APKURL  = "+Constant.APKURL);
                    mDownloadDialog.dismiss();
                    mIsCancel = true;
                    mUpdateProgressHandler.sendEmptyMessage(6);
                } catch (Exception e) {
                    LogUtils.i("lgh_update","e  = "+e.toString());
                    mDownloadDialog.dismiss();
                    mIsCancel = true;
                    mUpdateProgressHandler.sendEmptyMessage(4);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /* 更新進度條 */
    private Handler mUpdateProgressHandler = new Handler() {
        // Runs on the main thread. DOWNLOAD moves the bar to mProgress, DOWNLOAD_FINISH installs
        // the APK and closes the dialog if it is still showing, and 4 and 6 show failure toasts.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 設置進度條
                    mProgressBar.setProgress(mProgress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安裝文件
                    LogUtils.i("lgh_update", "安装 APK 文件 ");
                    installAPK();
                    if (mDownloadDialog.isShowing()) mDownloadDialog.dismiss();
                    break;

                case 4:
                    ToastUtils.showLongToast("下载失败！！");
                    break;
                case 6:
                    LogUtils.i("lgh_update", "e  = " + msg.toString());
                    ToastUtils.showLongToast("安装包下载链接错误！！");
                    break;
            }
        }
    };
    /**
     * Index of the selected page; changeBtn sets it, and configViews reads it to restore the
     * selection.
     */
    int Position = 0;

    /**
     * 安裝APK文件
     */
    protected void installAPK() {
        // Uses the same file name downloadAPK wrote: mSavePath plus VERSIONNAME.apk. It returns
        // silently if the file is missing, and deletes it with a failure toast if its signatures
        // do not match the installed app.
        File apkfile = new File(mSavePath, Constant.VERSIONNAME + ".apk");
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSignature(apkfile)) {
            apkfile.delete();
            ToastUtils.showLongToast("下载失败！！");
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Returns true only when the archive can be parsed, declares this app's package name, and has
     * a set of signing certificates equal to the installed app's set. Comparing HashSets ignores
     * order. Any exception, or a null or empty signature array, yields false.
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    public void showChooseSexPopupWindow() {
        // Creates the gender popup lazily, then shows it centred only if the user has not chosen a
        // sex yet and it is not already showing.
        if (genderPopupWindow == null) {
            genderPopupWindow = new GenderPopupWindow(this);
        }
        if (!SettingManager.getInstance().isUserChooseSex() && !genderPopupWindow.isShowing())
            genderPopupWindow.showAtLocation(tv_item0, Gravity.CENTER, 0, 0);
    }

    /**
     * The bookshelf sends either show_bottom or hide_bottom, which slides the delete bar and sets
     * bottom_isShow, or the selected book count as text. For a count, "0" disables the delete
     * button, any other value enables it, and the label shows the count: "3" gives 删除（3）.
     */
    BookShelfFragment.OnBottomViewChange onBottomViewChange = new BookShelfFragment.OnBottomViewChange() {
        @Override
        public void change(String text) {
            if (text.equals("show_bottom")) {
                bottom_isShow = true;
                objectAnimator1.start();
            } else if (text.equals("hide_bottom")) {
                bottom_isShow = false;
                objectAnimator2.start();
            } else {
                if (text.equals("0")) {
                    ll_delete_btn.setEnabled(false);
                } else
                    ll_delete_btn.setEnabled(true);
                tv_delete.setText("删除（" + text + "）");
            }
        }
    };
    /**
     * True while the delete bar is shown; dispatchKeyEvent uses it so Back leaves edit mode before
     * counting toward exit.
     */
    boolean bottom_isShow = false;
    ObjectAnimator objectAnimator1, objectAnimator2;
    String text;

    /**
     * Maps rows to pages: ll_item0 to 0, ll_item1 to 1, ll_item4 to 2, ll_item2 to 3 and ll_item3
     * to 4. Pages 0, 1 and 4 use the default stable fullscreen flags, while pages 2 and 3 also
     * request LIGHT_STATUS_BAR for dark status bar icons.
     */
    @OnClick({R.id.ll_item0, R.id.ll_item1, R.id.ll_item3, R.id.ll_item2, R.id.ll_item4, R.id.ll_delete_btn})
    public void onclick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.ll_item0:
                changeItem(0);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.ll_item1:

                changeItem(1);
                LogUtils.i("--> GET http:", "position == 1");
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.ll_item2:
                changeItem(3);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
            case R.id.ll_item3:
                changeItem(4);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.ll_item4:
                changeItem(2);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
            case R.id.ll_delete_btn:

                // The delete confirmation reuses the shared dialog field. Confirming dismisses it
                // and calls postDelet on the bookshelf; cancelling or touching outside only closes
                // it.
                dialog = new Dialog(this, R.style.dialog_loading);
                dialog.setContentView(R.layout.dialog_readbook_add_bookshelf);
                ((TextView) dialog.findViewById(R.id.tv_info_title)).setText("删除书籍");
                ((TextView) dialog.findViewById(R.id.tv_info_content)).setText("是否删除所选书籍？");
                ((TextView) dialog.findViewById(R.id.tv_addbookshelf)).setText("确定");


                dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        fragment_bookshelf.postDelet();
                    }
                });
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the tab bar, clears JumpRank so the rank page opens without a preset, and switches
     * pages without animation. It then tells the first four pages which one is visible; the my
     * page (4) gets no setVisibleHint call.
     */
    public void changeItem(int position) {
        changeBtn(position);
        Constant.JumpRank = false;
        mViewPager.setCurrentItem(position, false);
        LogUtils.i("lgh_item","position == "+position);
        fragment_bookshelf.setVisibleHint(position == 0);
        fragment_bookstore.setVisibleHint(1 == position);
        fragment_classify.setVisibleHint(2 == position);
        rankFragment.setVisibleHint(3 == position);

    }

    /**
     * Jumps to the classify page (2) and sets its visible hint. Unlike changeItem(int), it leaves
     * Constant.JumpRank unchanged and does not notify the other fragments.
     */
    public void changeItem() {
        changeBtn(2);
        fragment_classify.setVisibleHint(true);
        mViewPager.setCurrentItem(2, false);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Opens the rank page (3) with a sex and type stored in Constant. JumpRank is set true before
     * setUserVisibleHint and before the page switch.
     */
    public void changeItem(int sex, int type) {
        changeBtn(3);
        Constant.RankSex = sex;
        Constant.RankType = type;
        Fragment fragment = mFragments.get(3);
        Constant.JumpRank = true;
        fragment.setUserVisibleHint(true);
        mViewPager.setCurrentItem(3, false);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Stores the position and highlights exactly one tab: index i gets imgs[i] and the primary
     * dark colour when i equals position, and imgsGray[i] with gray otherwise. A position outside
     * 0 to 4 leaves every tab gray.
     */
    public void changeBtn(int position) {
        Position = position;
        for (int i = 0; i < TextViews.size(); i++) {

            if (position == i) {
                TextViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                ImageViews.get(i).setImageResource(imgs[i]);
            } else {
                TextViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.stringGray));
                ImageViews.get(i).setImageResource(imgsGray[i]);
            }
        }
    }

    /**
     * Hides the current fragment and either adds the target to main_framelayout or shows it if
     * already added; the first call only adds. Passing the current fragment again changes nothing.
     */
    public void switchContent(Fragment to) {
        LogUtils.i("switchContent", "aa  = " + System.currentTimeMillis());
        if (fragment != null && fragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过

                transaction.hide(fragment).add(R.id.main_framelayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {

                transaction.hide(fragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        } else if (fragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_framelayout, to).commit();
        }
        fragment = to;
        LogUtils.i("switchContent", "bb  = " + System.currentTimeMillis());

    }

    /**
     * Receives String events posted on EventBus, including the one loginSuccess posts.
     */
    @Subscribe
    public void EventListener(String code) {

        if (!TextUtils.isEmpty(code) && code.contains("code:"))
            code.replace("code:", "");
        else if (!TextUtils.isEmpty(code))
            code.contains("weixin_to_login");
    }


    /**
     * Time of the last Back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long currentBackPressedTime = 0;

    /**
     * Back on key down: if the delete bar is shown, it cancels bookshelf edit mode; otherwise the
     * first press shows the exit hint and a second press within 2000ms finishes. Presses at
     * t=10000 and t=11500 exit, but t=10000 and t=12500 show the hint again. Menu key events are
     * always swallowed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bottom_isShow) {
                bottom_isShow = false;
                fragment_bookshelf.postCancel();
                return true;
            } else if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                ToastUtils.showToast(getString(R.string.exit_tips));
                return true;
            } else {
                finish();
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showError() {
        // Shows a sync-failure toast and closes any loading dialog the base activity shows.
        ToastUtils.showSingleToast("同步异常");
        dismissDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-entry with extra from=BookDetailActivity2 returns to the bookshelf page, and
        // from=SameRecommendActivity goes to the store page; any other intent leaves the page as
        // it is.
        if (intent != null && "BookDetailActivity2".equals(intent.getStringExtra("from")) && !isFinishing()) {
            changeItem(0);
        } else if (intent != null && "SameRecommendActivity".equals(intent.getStringExtra("from")) && !isFinishing()) {
            changeItem(1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the update check once more than ten hours (36000000ms) have passed since the last
        // one. checkUpdateTime stays 0 until configViews sets it, so no recheck happens before
        // that.
        if (checkUpdateTime > 0 && System.currentTimeMillis() - checkUpdateTime > 10 * 60 * 60 * 1000) {
            checkUpdateTime = System.currentTimeMillis();
            runOnUiThread(updatRunnable);
        }
    }

    /**
     * Does not call super, so no fragment or view state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the book download service, unregisters from EventBus, removes the pending
        // polling task and detaches the presenter, undoing what initDatas and configViews set up.
        super.onDestroy();
        DownloadBookService2.cancel();
        stopService(new Intent(this, DownloadBookService2.class));
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(task);
        mPresenter.detachView();
    }

    @Override
    public void loginSuccess(UserInfo data) {
        // Saves the user info as JSON under the UserInfo preference key, sets the push alias to
        // the user id, and posts a login-success String event.
        LogUtils.i("--", "--data string" + GsonUtils.GsonToString(data));
        SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(data));
        UserUtils.setPushUserAlias(mContext, String.valueOf(data.getData().getUser_id()));
        EventBus.getDefault().post("weixin_login_success");
    }

    public void upgradeCompatible() {
        // A stored user id with no token logs the user out and offers a dialog that can open the
        // login screen.
        if (!TextUtils.isEmpty(UserUtils.getUserId()) && TextUtils.isEmpty(UserUtils.getUserToken())) {

            UserUtils.LogOut(mContext);

            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您的登陆信息已过期，请重新登录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LoginActivity.startActivity(MainActivity2.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }


        UpgradeCompat upgradeCompat = CacheManager.getInstance().getUpgradeCompat();


        // When the cached marker is missing or "0", the ACache text cache is cleared and the
        // marker saved as "1", so later calls skip the clear.
        if (upgradeCompat == null || "0".equals(upgradeCompat.getChapterList())) {
            // 清除ACache中的文本缓存
            ACache.get(ReaderApplication.getsInstance()).clear();
            upgradeCompat = new UpgradeCompat();
            upgradeCompat.setChapterList("1");
            CacheManager.getInstance().saveUpgradeCompat(upgradeCompat);
        }
    }


}
