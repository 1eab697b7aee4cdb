/*
 * Reads the logged-in user from JSON stored in shared preferences under "UserInfo", where being
 * logged in simply means that string is non-empty. Login and logout bind or unbind two push
 * aliases through UMengPushUtils, using the token and id parsed from that JSON. Separately, it
 * keeps an MD5 fingerprint of the push token plus the sorted bookshelf ids, so isUpdateSelfBookMd5
 * can tell whether the current shelf and token differ from the last saved pair.
 */
package com.book.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.book.reader.bean.UserInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;

import java.util.ArrayList;
import java.util.Collections;

public class UserUtils {

    //设置用户别名
    public static void setPushUserAlias(Context context, String aliasName) {
        // Two aliases are bound: the given name as type "userGroup" and the stored token as type
        // "userToken"; when no user is stored, getUserToken returns "".
        UMengPushUtils.GetInstance(context).addAlias(aliasName, "userGroup");
        UMengPushUtils.GetInstance(context).addAlias(UserUtils.getUserToken(), "userToken");
    }

    //移除用户别名
    public static void removePushUserAlias(Context context, String aliasName) {
        UMengPushUtils.GetInstance(context).delAlias(aliasName, "userGroup");
        UMengPushUtils.GetInstance(context).delAlias(UserUtils.getUserToken(), "userToken");
    }

    public static UserInfo getUserInfo() {
        String userInfo = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        return GsonUtils.GsonToBean(userInfo, UserInfo.class);
    }

    public static String getUserId() {
        String userInfo = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        // An empty preference returns "" before any parsing, so logged-out callers never reach
        // getData().
        if (TextUtils.isEmpty(userInfo)) return "";
        UserInfo bean = GsonUtils.GsonToBean(userInfo, UserInfo.class);
        String userId = String.valueOf(bean.getData().getUser_id());
        return userId;
    }

    public static String getUserToken() {
        String userInfo = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        if (TextUtils.isEmpty(userInfo)) return "";
        return GsonUtils.GsonToBean(userInfo, UserInfo.class).getData().getToken();
    }

    public static String getUserPhone() {
        String userPhone = SharedPreferencesUtil.getInstance().getString("UserPhone", "");
        if (TextUtils.isEmpty(userPhone)) return "";
        return userPhone;
    }

    public static boolean isLogin() {
        String userInfo = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        return !TextUtils.isEmpty(userInfo);
    }

    public static void LogOut(Context context) {
        // Aliases are removed before "UserInfo" is cleared because getUserId and getUserToken read
        // that value; after clearing, both would return "".
        removePushUserAlias(context, getUserId());//移除Push的alias
        SharedPreferencesUtil.getInstance().putString("UserInfo", "");//清除用户信息
    }


    //保存书架MD5
    public static void saveSelfBookMd5(String pushToken, String bookIds) {
        // The stored value is the MD5 of pushToken and bookIds joined with no separator. It only matches
        // isUpdateSelfBookMd5 when given the push token and the comma-joined, sorted book ids.
        String src = MD5Utils.getMD5String(pushToken + bookIds);
        SharedPreferencesUtil.getInstance().putString("selfBookMd5", src);
    }

    public static boolean isUpdateSelfBookMd5(Context context) {
        String md5 = SharedPreferencesUtil.getInstance().getString("selfBookMd5", "");
        // With no saved fingerprint, an update is reported as needed.
        if (md5 == null || md5.equals("")) return true;
        String otherMd5;
        String pushToken = UMengPushUtils.GetInstance(context).mPushDeviceToken;
        String records = "";
        ArrayList<BookShelfInfo> bookShelfInfos = (ArrayList<BookShelfInfo>) CacheManager.getInstance().getBookShelfInfos();
        // Sorts the returned list in place by BookShelfInfo's natural ordering, so the id string
        // matches the order saveSelfBookMd5 expects.
        Collections.sort(bookShelfInfos);
        for (BookShelfInfo bookShelfInfo : bookShelfInfos) {
            records += ("," + bookShelfInfo.getBook_id());
        }
        // The loop builds ",3,7", and dropping the first character gives "3,7"; an empty shelf
        // leaves "" untouched, so token "T" hashes "T3,7" or just "T".
        if (records.contains(",")) {
            records = records.substring(1);
        }
        otherMd5 = MD5Utils.getMD5String(pushToken + records);
        // A null hash is treated as changed.
        if (otherMd5 == null)
            return true;
        return !otherMd5.equals(md5);
    }

}
