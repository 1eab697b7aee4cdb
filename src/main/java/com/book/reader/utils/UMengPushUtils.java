/*
 * Wraps the push SDK's agent in a single shared instance whose first GetInstance call configures
 * notifications, installs the message and click handlers, registers the device and starts the
 * agent. A successful registration stores the device token in mPushDeviceToken and posts the
 * string "push_token" on EventBus, which other code can wait for before reading the token. When a
 * notification click launches the app, every extra is passed to ClickAppPush, where a "bookId" key
 * opens the book detail screen. The tag, weighted-tag and alias methods forward to the agent, and
 * each result callback is posted to the shared Handler so its log line runs on that Handler's
 * thread.
 */
package com.book.reader.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.book.reader.ui.activity.BookDetailActivity3;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.tag.TagManager;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:UMeng推送
 */
public class UMengPushUtils {

    private final String TAG = "UMLog_Social";
    /**
     * Replaced on every GetInstance call, even after the instance exists, so ClickAppPush starts
     * activities from the most recently passed context, not necessarily the one the agent was
     * built with.
     */
    private static Context content;
    private static UMengPushUtils mInstance = null;
    private static Handler handler;
    private PushAgent mPushAgent;
    public String mPushDeviceToken = "";

    /**
     * Only the first call builds the agent and the Handler; later calls just swap the static
     * context and return the same instance.
     */
    public static UMengPushUtils GetInstance(Context content) {
        UMengPushUtils.content = content;
        if (mInstance == null) {
            mInstance = new UMengPushUtils(content);
            // The no-argument Handler binds to the Looper of the thread making this first call,
            // and every tag and alias callback later posts its log line there.
            handler = new Handler();
        }
        return mInstance;
    }

    private UMengPushUtils(Context context) {
        // The package name is set on the agent before initPush registers, so registration runs
        // with it already in place.
        mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.book.reader");
        initPush();
    }


    private void initPush() {
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(2);
        // Both handler fields are instance field initializers, which Java runs before the
        // constructor body, so they are already non-null when initPush installs them here.
        mPushAgent.setMessageHandler(messageHandler);
        // 点击通知的回调处理方法
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // Registration finishes asynchronously; until onSuccess runs, mPushDeviceToken stays "",
        // and isUpdateSelfBookMd5 in UserUtils reads whatever value is there at that moment.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.i(TAG, "device token: " + deviceToken);
                mPushDeviceToken = deviceToken;
                // The event is a plain String, so subscribers taking String events must compare
                // the value to tell this event apart.
                EventBus.getDefault().post("push_token");
            }

            @Override
            public void onFailure(String s, String s1) {
                //注册失败会返回错误信息
                LogUtils.i(TAG, "device token error:" + s + s1);
            }
        });
        mPushAgent.onAppStart();
        LogUtils.d(TAG, "Push initSuccess");
    }

    /**
     * Only getNotification is overridden: each extra goes to GetPushType, which has an empty body,
     * so the notification returned is the one built by super.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {

        /**
         * 自定义通知栏样式的回调方法
         * */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            //获取自定义参数
            Map<String, String> extras = msg.extra;
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Each key and value is converted with toString, so an extra whose value is
                    // null throws NullPointerException at this call.
                    GetPushType(key.toString(), value.toString());
                    LogUtils.d(TAG, "key:" + key + ",:value:" + value);
                }
            }
            return super.getNotification(context, msg);
        }
    };

    /**
     * Of the four overrides, launchApp and openActivity add behaviour; the other two log and then
     * defer to super.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            LogUtils.d(TAG, "dealWithCustomAction:" + msg.custom);
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            LogUtils.d(TAG, "launchApp");
            Map<String, String> extras = msg.extra;
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Each extra is handled in map order before super.launchApp runs; with extras
                    // {bookId: "42", source: "x"} only the bookId entry starts the detail screen,
                    // and the other key falls through ClickAppPush unhandled.
                    ClickAppPush(key.toString(), value.toString());
                    LogUtils.d(TAG, "key:" + key + ",:value:" + value);
                }
            }
            super.launchApp(context, msg);
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            LogUtils.d(TAG, "openUrl:" + msg.url);
            super.openUrl(context, msg);
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            LogUtils.d(TAG, "openActivity:" + msg.activity);
            // super is not called and ClickActivty has an empty body, so the activity named in the
            // message is logged but not opened.
            ClickActivty(msg.activity);
        }
    };

    /**
     * 根据推送内容，获得分类
     * */
    private void GetPushType(String key, String value) {

    }

    /**
     * 悬浮或通知栏，推送进APP回调的方法
     * */
    public void ClickAppPush(String key, String value) {
        // Any key other than "bookId" matches no case and does nothing; the value is passed on
        // unchanged as the book id.
        switch (key) {
            case "bookId":
                //跳转到对应书籍
                // content may be the Application, which starts activities only into a new task
                content.startActivity(new Intent(content, BookDetailActivity3.class).putExtra(BookDetailActivity3.INTENT_BOOK_ID, value)
                        .putExtra("fromActivity", "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * 根据推送内容，跳转到对应的页面
     *
     * @param activity
     */
    private void ClickActivty(String activity) {

    }

    /**
     * 添加标签(String)
     */
    public void addTAG(String tag) {
        // Only isSuccess is read; the Result object is ignored, so the log records success or
        // failure but no details.
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {

            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            LogUtils.d(TAG, "标签添加成功");
                        } else {
                            LogUtils.d(TAG, "标签添加失败");
                        }
                    }
                });
            }
        }, tag);
    }

    /**
     * 删除标签(String)
     */
    public void delTAG(String tag) {
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            LogUtils.d(TAG, "标签删除成功");
                        } else {
                            LogUtils.d(TAG, "标签删除失败");
                        }
                    }
                });
            }
        }, tag);
    }

    /**
     * 获取标签(String)
     */
    public void getTAG() {
        mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {

            @Override
            public void onMessage(final boolean isSuccess, final List<String> result) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (isSuccess) {
                            // The tags are joined with "、" and no separator after the last one, so
                            // ["a","b","c"] logs "a、b、c"; a null list on success logs an empty
                            // string.
                            StringBuilder sb = new StringBuilder();
                            if (result != null) {
                                int length = result.size();
                                for (int i = 0; i < length; i++) {
                                    String tag = result.get(i);
                                    sb.append(tag);
                                    if (i != length - 1) {
                                        sb.append("、");
                                    }
                                }
                            }
                            LogUtils.d(TAG, "标签获取成功:" + sb.toString());
                        } else {
                            LogUtils.d(TAG, "获取标签失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加加权标签(Hashtable<String,Integer>)
     */
    public void addWeightTAG(Hashtable<String, Integer> weightedTags) {
        mPushAgent.getTagManager().addWeightedTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            LogUtils.d(TAG, "加权标签添加成功");
                        } else {
                            LogUtils.d(TAG, "加权标签添加失败");
                        }
                    }
                });
            }
        }, weightedTags);
    }

    /**
     * 删除加权标签(String)
     */
    public void delWeightTAG(String weightTag) {
        mPushAgent.getTagManager().deleteWeightedTags(new TagManager.TCallBack() {

            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            LogUtils.d(TAG, "加权标签删除成功");
                        } else {
                            LogUtils.d(TAG, "加权标签删除失败");
                        }
                    }
                });
            }
        }, weightTag);

    }

    /**
     * 获取加权标签(Hashtable<String,Integer>)
     */
    public void getWeightTAG() {
        mPushAgent.getTagManager().getWeightedTags(new TagManager.WeightedTagListCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final Hashtable<String, Integer> result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            StringBuilder sb = new StringBuilder();
                            // Each entry becomes "key weight" plus a newline, so {"vip": 5} logs
                            // "vip 5"; the int unboxing assumes the map is non-null and holds no
                            // null weights.
                            for (String key : result.keySet()) {
                                int weight = result.get(key);
                                sb.append(key).append(" ").append(weight).append("\n");
                            }
                            LogUtils.d(TAG, "加权标签获取成功:" + sb.toString());
                        } else {
                            LogUtils.d(TAG, "加权标签获取失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加别名(String,String)
     *
     * @param alias
     * @param aliasType
     */
    public void addAlias(final String alias, final String aliasType) {
        // Neither isSuccess nor message is read, so the same "added" line is logged for every
        // outcome, and only the alias type is written.
        mPushAgent.addAlias(alias, aliasType, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 别名可能是用户token，不写入日志
                        LogUtils.d(TAG, "别名添加成功--->类型:" + aliasType);
                    }
                });
            }
        });
    }

    /**
     * 删除别名(String,String)
     *
     * @param alias
     * @param aliasType
     */
    public void delAlias(String alias, String aliasType) {
        // As in addAlias, the callback ignores isSuccess, so "deleted" is logged for every
        // outcome.
        mPushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "别名删除成功");
                    }
                });
            }
        });
    }

    /**
     * 设置别名(String,String)
     *
     * @param alias
     * @param aliasType
     */
    public void setAlias(String alias, String aliasType) {
        // As in addAlias, the callback ignores isSuccess, so "set" is logged for every outcome.
        mPushAgent.setAlias(alias, aliasType, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.d(TAG, "别名设置成功");
                    }
                });
            }
        });
    }

    private void showCardMessage(Activity activity) {
        InAppMessageManager manager =
                InAppMessageManager.getInstance(activity);
        // Shows the in-app card message registered under the label "main" on the given activity;
        // closing it only writes a log line.
        manager.showCardMessage(activity, "main",
                new IUmengInAppMsgCloseCallback() {
                    @Override
                    public void onClose() {
                        LogUtils.i(TAG, "card message close");
                    }
                });
    }


    /**
     * 检测通知是否打开
     */
    private boolean deviceCheck(Context context) {
        // The SDK returns this flag as a String, so only the exact text "true" gives true and any
        // other value gives false.
        return UmengMessageDeviceConfig.isNotificationEnabled(context).equals("true");
    }

    /**
     * 获取注册ID
     */
    private String getDeviceToken() {
        // Reads the registration id from the agent each time rather than using the
        // mPushDeviceToken value cached by the register callback.
        return mPushAgent.getRegistrationId();
    }
}
