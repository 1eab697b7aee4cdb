/*
 * Shares a web page link through the WX open SDK and reports the outcome to an optional listener.
 * Callers build a ShareUtil, call register so ResponseReceiver listens for the
 * ACTION_SHARE_RESPONSE broadcast, set an OnResponseListener, then call one of the share
 * overloads; these build a SendMessageToWX request with a 150x150 PNG thumbnail and send it
 * through ReaderApplication's WX API. When a broadcast arrives carrying a parcelled Response under
 * EXTRA_RESULT, the receiver maps its errCode to onSuccess, onCancel or onFail. Callers must call
 * unregister when done, since the receiver stays registered on the context passed in.
 */
package com.book.reader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtil {

    /**
     * Read by ResponseReceiver when a broadcast arrives, so it can be set before or after
     * register; if it is still null, results are logged and dropped.
     */
    private OnResponseListener listener;

    private final Context context;
    /**
     * Set by register and never cleared, so a second unregister tries again and its failure is
     * swallowed by the catch there.
     */
    private ResponseReceiver receiver;

    /**
     * Action the receiver filters on; the result itself must be attached as a Response parcelable
     * under EXTRA_RESULT.
     */
    public static final String ACTION_SHARE_RESPONSE = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    public static final String EXTRA_RESULT = "result";

    public ShareUtil(Context context){
        this.context = context;
    }

    /**
     * Registers a new receiver each call; on Android 13 and later it is registered as not
     * exported, so only broadcasts from the same app or the system reach it. Returns this so share
     * can be chained, for example new ShareUtil(ctx).register().share(...).
     */
    public ShareUtil register(){
        LogUtils.e("ShareUtil","register");
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return this;
    }

    /**
     * Any exception from unregisterReceiver, such as the receiver not being registered, is caught
     * and printed rather than thrown.
     */
    public void unregister(){
        try{
            if(null != receiver){
                LogUtils.e("ShareUtil","unregister");
                context.unregisterReceiver(receiver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分享链接网页
     */
    public ShareUtil share(int scene, String url, String title, String description){
        // Uses a bundled drawable as the thumbnail, so it does no network work; the sendReq result
        // is only logged, and the outcome reaches the listener only through the broadcast.
        WXWebpageObject localWXMediaMessage = new WXWebpageObject();
        localWXMediaMessage.webpageUrl = url;
        LogUtils.e("ShareUtil","url"+url);
        WXMediaMessage msg = new WXMediaMessage(localWXMediaMessage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.loach_img_round5);
        // Scaled to a fixed 150x150 regardless of the source aspect ratio; the source is recycled
        // because only the scaled copy is used afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareurl");
        req.message = msg;
        // Only scene 1 selects the timeline; every other value, including 0 or negative numbers,
        // shares to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = ReaderApplication.getWxApi().sendReq(req);
        LogUtils.e("ShareUtil","b  = "+sent);
        return this;
    }

    /**
     * 分享链接网页，缩略图从网络地址加载
     */
    public ShareUtil share(int scene,String imgurl, String url, String title, String description){
        // Same request as the drawable overload, but the thumbnail is downloaded from imgurl on
        // the calling thread, so this call blocks until the download ends or fails.
        WXWebpageObject localWXMediaMessage = new WXWebpageObject();
        localWXMediaMessage.webpageUrl = url;
        LogUtils.e("ShareUtil","url"+url);
        WXMediaMessage msg = new WXMediaMessage(localWXMediaMessage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = returnBitMap(imgurl);
        // If the download fails the link is still shared, just with no thumbData.
        if (null != bmp) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareurl");
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ReaderApplication.getWxApi().sendReq(req);
        return this;
    }

    /* *
     *  根据网络地址加载图片，失败时返回 null
     * */
    public static Bitmap returnBitMap(String url) {
        // Blocks on network I/O, so it must run off the main thread, where Android throws
        // NetworkOnMainThreadException, a runtime exception this catch does not handle. Any
        // IOException, including a malformed URL, yields null; decodeStream also yields null for
        // data that is not an image. The finally block closes the stream and disconnects even when
        // null is returned early.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream bis = null;
        try{
            LogUtils.d("ShareUtil",url);
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            bis = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (IOException e) {
            return null;
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "shareurl" at 5000 ms gives
     * "shareurl5000", so requests sent in different milliseconds get distinct transaction ids.
     */
    private String buildTransaction(String type) {
        return (type == null) ?
                String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * 将bmp转化为byte数组形式
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // PNG is lossless, so the quality argument 100 has no effect on the output. When
        // needRecycle is true the bitmap is recycled here, so the caller must not use it after
        // this call; both share methods rely on this to free the scaled thumbnail.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    public void setListener(OnResponseListener listener){
        this.listener = listener;
    }

    /**
     * Inner (non-static) class so it can read the enclosing instance's listener; the context
     * parameter here shadows the outer field.
     */
    public class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("ShareUtil","分享  到這裏了  "+intent.getIntExtra("sendType",0));
            Response resp;
            try {
                // A parcel that cannot be read as a Response throws a runtime exception here; the
                // broadcast is then ignored, as it is when the extra is missing.
                resp = intent.getParcelableExtra(EXTRA_RESULT);
            } catch (RuntimeException e) {
                return;
            }
            if (null == resp) {
                return;
            }
            LogUtils.e("ShareUtil","type: "+resp.getType());
            LogUtils.e("ShareUtil","errCode: "+resp.errCode);
            LogUtils.e("ShareUtil","errCode: "+resp.type);
            LogUtils.e("ShareUtil","errCode: "+resp.respType);

            if(null != listener){
                // errCode 0 means success and -2 cancellation; -5 and -4 get their own failure
                // messages, and any other code goes to onFail with the generic message.
                switch (resp.errCode){
                    case 0:
                        listener.onSuccess();
                        break;
                    case -2:
                        listener.onCancel();
                        break;
                    default:
                        String info = "发送返回";
                        switch (resp.errCode){
                            case -5:
                                info = "不支持错误";
                                break;
                            case -4:
                                info = "发送被拒绝";
                                break;
                        }
                        listener.onFail(info);
                        break;
                }
            }
        }
    }

    public interface OnResponseListener{
        void onSuccess();
        void onFail(String info);
        void onCancel();
    }


    /**
     * Carries a BaseResp's result across an Intent as a Parcelable. It copies the values into its
     * own fields, including the type and the checkArgs outcome, so getType and checkArgs still
     * answer correctly after unparcelling, when no BaseResp is available.
     */
    public static class Response extends BaseResp implements Parcelable {

        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;
        public String code;
        private int type;// 类型
        private String respType;// 接收类型
        private boolean checkResult;

        /**
         * 构造方法
         */
        public Response(BaseResp resp, String respStr) {
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
            this.type = resp.getType();
            this.code = respStr;
            // Stored once at construction; later changes to resp do not affect the answer
            // checkArgs gives.
            this.checkResult = resp.checkArgs();
        }

        /**
         * Same as the two-argument constructor, which leaves respType null, except that respType
         * is also kept.
         */
        public Response(BaseResp resp, String respStr, String respType) {
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
            this.type = resp.getType();
            this.respType = respType;
            this.code = respStr;
            this.checkResult = resp.checkArgs();
        }

        @Override
        public int getType() {
            return this.type;
        }

        @Override
        public boolean checkArgs() {
            return this.checkResult;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor field for field; reordering either side
            // makes values land in the wrong fields when read back.
            dest.writeInt(this.errCode);
            dest.writeString(this.errStr);
            dest.writeString(this.transaction);
            dest.writeString(this.openId);
            dest.writeString(this.code);
            dest.writeString(this.respType);
            dest.writeInt(this.type);
            dest.writeByte(checkResult?(byte)0x1:(byte)0x0);
        }

        protected Response(Parcel in) {
            this.errCode = in.readInt();
            this.errStr = in.readString();
            this.transaction = in.readString();
            this.openId = in.readString();
            this.code = in.readString();
            this.respType = in.readString();
            this.type = in.readInt();
            this.checkResult = in.readByte() != 0x0;
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

}
