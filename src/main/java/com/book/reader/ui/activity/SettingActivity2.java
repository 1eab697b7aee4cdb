/*
 * Settings screen that shows the book cache size, the volume-flip switch, the app version and a
 * logout row, and handles clearing the cache, logging out and checking for an update. getCacheSize
 * scans book files on a worker thread and leaves the filtered list in fileList, which the
 * clear-cache confirmation deletes before rescanning. The update path runs check, then
 * showDownloadDialog, then downloadAPK on a worker thread, which reports to mUpdateProgressHandler
 * by message code. Code 2 leads to installAPK, which reads the mSavePath that the download set.
 * The dialog field is shared by the cache prompt and the update prompt.
 */
package com.book.reader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.component.AppComponent;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.NetworkUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.UpdataAPPProgressBar;
import com.book.reader.view.richtxtview.XRichText;

import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity2 extends BaseActivity {


    /**
     * Holds whichever prompt was opened last, either the clear-cache prompt or the update prompt;
     * check dismisses the previous one before replacing it.
     */
    private Dialog          dialog;
    LocationListener        locationListener;
    LocationManager         locationManager;
    @Bind(R.id.noneCoverCompat)
    SwitchCompat            noneCoverCompat;
    @Bind(R.id.tvVerson)
    TextView                tvVerson;
    /**
     * Book files not on the shelf. The getCacheSize worker thread writes this list and the
     * clear-cache confirmation reads it; it stays null until a scan finds files.
     */
    ArrayList<File>         fileList;
    @Bind(R.id.tvCacheSize)
    TextView                tvCacheSize;
    @Bind(R.id.tv_unlogin)
    TextView                tv_unlogin;
    /**
     * Download percentage from 0 to 100, written by the download thread and read on the UI thread
     * when message 1 arrives.
     */
    private int             mProgress;
    private Dialog          mDownloadDialog;
    private UpdataAPPProgressBar     mProgressBar;
    /**
     * Checked before each chunk is read in downloadAPK; the close button or a download error sets
     * it to stop the loop.
     */
    private boolean         mIsCancel  = false;
    /**
     * Set by downloadAPK and read by installAPK, so installAPK depends on a download having run
     * first.
     */
    private String          mSavePath;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the dialogs. Code 1 refreshes the bar, 2 closes the dialog and installs, 3
     * reports an unknown host, and 4 reports any other failure.
     */
    private Handler         mUpdateProgressHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    mProgressBar.setProgress(mProgress);
                    break;
                case 2:
                    mDownloadDialog.dismiss();
                    installAPK();
                    break;
                case 3:
                    ToastUtils.showLongToast("安装包下载链接错误！！");
                    break;
                case 4:
                    ToastUtils.showLongToast("下载失败！！");
                    break;
            }
        }
    } ;

    /**
     * Plain explicit intent with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity2.class);
        context.startActivity(intent);
    }

    /**
     * No dependencies are injected into this activity.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initDatas() {
        // Starts the asynchronous scan; the size label is filled in later from the UI thread.
        getCacheSize();
    }
    /**
     * Runs the file scan off the UI thread and posts only the final text back. Once filtered, the
     * scanned list becomes fileList, which the cache-clearing click later walks through.
     */
    public void getCacheSize(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the UI-thread runnable read a value the worker sets,
                // since captured locals must be effectively final.
                final long[] cachesize = {0};
                File[] file = FileUtils.getBookFileList();
                // When the scan returns null or an empty array, fileList keeps its previous value
                // and the label shows "0".
                if (file!=null&&file.length>0){
                    ArrayList<File> fileList = new ArrayList<>(Arrays.asList(file));
                    // Shelf entries are loaded once, and each one's book id is checked against
                    // every remaining file.
                    ArrayList<BookShelfInfo> bookShelfList = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
                    LogUtils.i("lgh_fileList","fileList  = "+fileList.size());
                    LogUtils.i("lgh_fileList","bookShelfList  = "+bookShelfList.size());
                    ArrayList<File> fileTemps = new ArrayList<>();
                    for (int i=0;i<bookShelfList.size();i++) {
                        LogUtils.i("lgh_fileList","bookShelfList  = "+bookShelfList.get(i).getBook_id());
                        // Walking j downward means remove(j) only shifts entries already checked,
                        // so no file is skipped.
                        for (int j=fileList.size()-1;j>=0;j--) {
                            LogUtils.i("lgh_fileList","fileList  = "+fileList.get(j).getAbsolutePath());
                            // A file whose absolute path contains a book id from the shelf leaves
                            // fileList, so the size and the clearing cover books off the shelf.
                            if (fileList.get(j).getAbsolutePath().contains(bookShelfList.get(i).getBook_id())) {
                                fileList.remove(j);
                            }
                        }
                    }
                    // The size counts only the files left after filtering. For example, with files
                    // for books 101 and 202 and only 101 on the shelf, only 202's file is counted.
                    cachesize[0] = FileUtils.getAllBookSize(fileList.toArray(new File[fileList.size()]));
                    LogUtils.i("lgh_fileList","cachesize[0]  = "+cachesize[0]);
                    // The list is stored only after filtering, so the clearing step never sees a
                    // half-filtered list.
                    SettingActivity2.this.fileList = fileList;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A zero total shows a bare "0" instead of a formatted size string.
                        if (cachesize[0] == 0){
                            tvCacheSize.setText("0");
                        }else {
                            tvCacheSize.setText(FileUtils.formatFileSizeToString(cachesize[0]));
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public void configViews() {
            // The switch starts from the saved volume-flip setting, and every toggle writes the
            // new value straight back.
            noneCoverCompat.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        noneCoverCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveVolumeFlipEnable(isChecked);
            }
        });
        // The logout row appears only for a logged-in user.
        if (UserUtils.isLogin()){
            tv_unlogin.setVisibility(View.VISIBLE);
        }else {
            tv_unlogin.setVisibility(View.GONE);
        }

        // The version label comes from AppUtils.getVersionName, not from Constant.VERSIONNAME.
        tvVerson.setText(AppUtils.getVersionName(this));

    }
    public void location(){
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(criteria.ACCURACY_FINE);
        String provider = locationManager.getBestProvider(criteria, true);
        Location location =locationManager.getLastKnownLocation(provider);
        if (location!=null){
            Log.i("--","--loc "+location.getLatitude());
        }
        //检查网络定位是否开启

        if (!locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(this, "请开启网络导航...", Toast.LENGTH_SHORT).show();
            Log.i("--","--请开启网络导航");
        }

        locationListener = new LocationListener() {
            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
                Toast.makeText(SettingActivity2.this, "--onStatusChanged", Toast.LENGTH_LONG)
                        .show();
                Log.i("--","--onStatusChanged ");
                switch (status) {
                    case LocationProvider.AVAILABLE:
                        Log.i("--","--当前GPS状态为可见状态");
                        break;
                    case LocationProvider.OUT_OF_SERVICE:
                        Log.i("--","--当前GPS状态为服务区外状态");
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        Log.i("--","--当前GPS状态为暂停服务状态");
                        break;
                }
            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {
                Toast.makeText(SettingActivity2.this, "--onProviderEnabled", Toast.LENGTH_LONG)
                        .show();
                Log.i("--","--Enabled ");
            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {
                Toast.makeText(SettingActivity2.this, "--onProviderDisabled", Toast.LENGTH_LONG)
                        .show();
                Log.i("--","--Disabled ");
            }

            @Override
            public void onLocationChanged(Location location) {
                StringBuilder info = new StringBuilder();
                info.append( "纬度：" + location.getLatitude());
                info.append("经度：" + location.getLongitude());
                info.append("海拔："+location.getAltitude());
                info.append("时间："+location.getTime());
                Toast.makeText(SettingActivity2.this, info, Toast.LENGTH_LONG)
                        .show();
                Log.i("--", "--LocationChang info "+info);
            }
        };
        // 坐标改变是触发
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
                0, locationListener);

    }
    public void getLocation(){    //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener	locationListener	=	new	LocationListener()	{
            //位置发生改变后调用
            @Override
            public void onLocationChanged(Location location)	{
                Toast.makeText(SettingActivity2.this, "onLocationChanged", Toast.LENGTH_LONG)
                        .show();
                StringBuilder info = new StringBuilder();
                info.append( "纬度：" + location.getLatitude());
                info.append("经度：" + location.getLongitude());
                info.append("海拔："+location.getAltitude());
                info.append("时间："+location.getTime());
                Toast.makeText(SettingActivity2.this, info, Toast.LENGTH_LONG)
                        .show();
                //定位完成 停止定位
                locationManager.removeUpdates(this);
            }
            //provider 状态变化时调用 开启 关闭 可用 不可用
            @Override
            public void onStatusChanged(String	provider,	int	status,	Bundle	extras)	{
                Toast.makeText(SettingActivity2.this, "onStatusChanged", Toast.LENGTH_LONG)
                        .show();
            }
            @Override
            public void onProviderEnabled(String	provider)	{
                Toast.makeText(SettingActivity2.this, "onProviderEnabled", Toast.LENGTH_LONG)
                        .show();
            }
            //provider 被关闭时调用
            @Override
            public void onProviderDisabled(String	provider)	{
                Toast.makeText(SettingActivity2.this, "onProviderDisabled", Toast.LENGTH_LONG)
                        .show();
            }
        };
//创建位置查询条件对象
        Criteria	criteria	=	new	Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);			//设置定位精准度
        criteria.setAltitudeRequired(true);											//是否提供海拔
        criteria.setBearingRequired(true);												//是否提供航向
        criteria.setCostAllowed(true);														//是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);					//耗电量是否允许 LOW MEDIUM HIGH
        //查询满足条件的提供器（结果未使用）
        locationManager.getBestProvider(criteria,	true);

        //通过网络定位请求位置更新（位置提供器、最短时间间隔、最短间隔距离、位置监听对象）
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,	0,	0,	locationListener);

    }
    @Override
    protected void onPause() {
        super.onPause();

        // Only the listener kept in the fields is removed, and both fields are set only after
        // location() has run.
        if (locationManager!=null&&locationListener!=null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @OnClick(R.id.chang_password)
    public void changePassword(){
        // Password change opens only for a logged-in user; otherwise a toast asks the user to log
        // in.
        if (UserUtils.isLogin()){
            ChangePasswordActivity.startActivity(SettingActivity2.this);
        }else {
            ToastUtils.showSingleToast("请先登录");
        }
    }

    @OnClick(R.id.cleanCache)
    public void onClickCleanCache() {
        // The prompt reuses the add-to-bookshelf dialog layout and relabels its title, message and
        // confirm button.
        dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_readbook_add_bookshelf);
        ((TextView) dialog.findViewById(R.id.tv_info_title)).setText("清除缓存");
        ((TextView) dialog.findViewById(R.id.tv_info_content)).setText("是否清除缓存数据？");
        ((TextView) dialog.findViewById(R.id.tv_addbookshelf)).setText("确定");
        dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Because the null check sits in the loop condition, the loop ends at once when no
                // scan has stored a list.
                for (int i = 0; fileList != null&&i<fileList.size(); i++) {
                    try {
                        String absolutePath = fileList.get(i).getAbsolutePath();
                        // The last path segment is taken as the book id, so ".../1024" gives
                        // "1024". Only an all-digit id is deleted. The empty check is needed
                        // because isDigitsOnly accepts an empty string.
                        String book_id = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                        LogUtils.i("lgh_fileList", "book_id  = " + book_id);
                        if (!TextUtils.isEmpty(book_id)&&TextUtils.isDigitsOnly(book_id)) {
                            CacheManager.getInstance().deleteBookAndBookInfo(book_id);
                        }
                    }catch (Exception e){
                        LogUtils.i("lgh_fileList", "e  = " + e.toString());
                        e.getStackTrace();
                    }
                }

                // Footprints and cached network responses are cleared on every confirmation,
                // whether or not any book was deleted.
                CacheManager.getInstance().removeAllFootPrint();
                CacheManager.getInstance().removeAllNetResponseData();
                // Rescans so the label and fileList reflect what remains after deletion.
                getCacheSize();
                ToastUtils.showSingleToast("清除缓存成功");
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A back press or an outside touch closes the prompt without clearing anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @OnClick({R.id.tv_unlogin, R.id.ll_back, R.id.feedBack})
    public void onclick(View view){
        // Dispatches by view id, since the three bound views share this handler.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.feedBack:
                // The update manager flags are set before each check; check itself does the
                // version comparison.
                UpdateManager.setDebuggable(false);
                UpdateManager.setWifiOnly(false);
                check();


                break;
            case R.id.tv_unlogin:
                UserUtils.LogOut(mContext);
                ToastUtils.showSingleToast("退出登陆成功");
                // Subscribers on the default EventBus learn of the logout through this string
                // event before the screen closes.
                EventBus.getDefault().post("unlogin_success");
                finish();
                break;
        }
    }
    private void check() {


        // An update is offered only when the installed version code is lower than
        // Constant.VERSIONCODE; an equal or higher code shows a latest-version toast.
        if (AppUtils.getVersionCode(this)< Constant.VERSIONCODE){
            // isForce is not set here, so its value is whatever UpdateInfo starts with. It decides
            // whether the prompt can be cancelled and whether closing it ends the activity.
            final UpdateInfo    info   = new UpdateInfo();


            info.versionCode = Constant.VERSIONCODE;
            info.versionName = Constant.VERSIONNAME;
            info.size = 10149314;
            info.isIgnorable = false;
            info.isSilent = false;

            // A dialog still open, such as the clear-cache prompt, is closed before the field is
            // replaced.
            if (dialog!=null){
                dialog.dismiss();
            }
            dialog = new Dialog(this, R.style.dialog_loading);
            // The description in Constant.APPDESC holds literal backslash-n pairs, which are
            // turned into real line breaks before it is shown.
            dialog.setContentView(R.layout.dialog_update);


            ((XRichText)dialog.findViewById(R.id.tv_content)).text(Constant.APPDESC.replace("\\n","\n"));
            dialog.findViewById(R.id.tv_addbookshelf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only when a network is available. mIsCancel is reset
                    // first so that an earlier cancel does not stop the new download at once.
                    if (NetworkUtils.isAvailable(SettingActivity2.this)) {//网络可用
                        mIsCancel = false;
                        showDownloadDialog();
                        dialog.dismiss();
                    }else{
                        ToastUtils.showLongToast("网络不可用，请检查网络状态");
                    }
                }
            });

            dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // On a forced update, closing the prompt also closes this screen.
                    if (info.isForce){
                        finish();
                    }
                }
            });

            // A forced update cannot be dismissed by back press or an outside touch, only through
            // its buttons.
            dialog.setCancelable(!info.isForce);
            dialog.setCanceledOnTouchOutside(!info.isForce);
            dialog.show();

        }else{
            ToastUtils.showLongToast("当前已是最新版本！");
        }
    }

    protected void showDownloadDialog()
    {
        mDownloadDialog = new Dialog(this, R.style.dialog_loading);
        mDownloadDialog.setContentView(R.layout.dialog_progress);

        // mProgressBar must be assigned before downloadAPK starts, since message 1 calls
        // setProgress on it.
        mProgressBar = mDownloadDialog.findViewById(R.id.id_progress);
        mDownloadDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting mIsCancel makes the download loop exit before its next read.
                mDownloadDialog.dismiss();
                mIsCancel = true;
            }
        });
        mDownloadDialog.show();
        downloadAPK();

    }

    private void downloadAPK()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Nothing is downloaded unless external storage is mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {

                        String sdPath = Environment.getExternalStorageDirectory() + "/";
                        // The folder sits directly under the external storage root, so mkdir only
                        // needs to create this one level.
                        mSavePath = sdPath + "feiduzhuishu";
                        File dir = new File(mSavePath);
                        if (!dir.exists())
                            dir.mkdir();

                        URL url = new URL(Constant.APKURL);

                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        //下载本地文件
                        InputStream is = conn.getInputStream();
                        // The content length from the response headers is the denominator of the
                        // percentage.
                        int length = conn.getContentLength();
                        // The file is named after Constant.VERSIONNAME, the same name installAPK
                        // looks for.
                        File file = new File(mSavePath, Constant.VERSIONNAME+".apk");
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int total = 0;
                        while (!mIsCancel)
                        {
                            len = is.read(buffer);
                            total += len;
                            // Percentage of bytes read so far; for example, 512000 of 2048000
                            // bytes gives 25.
                            mProgress = (int) (((float) total / length) * 100);
                            //更新进度
                            mUpdateProgressHandler.sendEmptyMessage(1);
                            //下载完成
                            if (len < 0) {
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        // Reached after either the end of the stream or a cancel.
                        fos.close();
                        is.close();
                    }
                }catch(UnknownHostException e){
                    LogUtils.i("update","e  = "+e.toString());
                    mDownloadDialog.dismiss();
                    mIsCancel = true;
                    mUpdateProgressHandler.sendEmptyMessage(3);
                }catch (Exception e)
                {
                    LogUtils.i("update","e  = "+e.toString());
                    mDownloadDialog.dismiss();
                    mIsCancel = true;
                    mUpdateProgressHandler.sendEmptyMessage(4);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    protected void installAPK() {
        File apkfile = new File(mSavePath,Constant.VERSIONNAME+".apk" );
        // Nothing happens when no downloaded file exists.
        if (!apkfile.exists())  return;
        // The APK is opened only when its package name and signatures match this installed app;
        // otherwise it is deleted and the failure toast is shown.
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            ToastUtils.showLongToast("下载失败！！");
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer is opened with a file URI and the package-archive MIME type, started as a
        // new task.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Reads the signatures in the archive and those of the installed package, then compares them
     * element by element with Arrays.equals, so the count and order must match. A null archive,
     * another package name, an empty signature list or a failed lookup of the installed package
     * all give false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
