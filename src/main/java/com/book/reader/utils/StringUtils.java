/*
 * Text helpers for reader content: building cache keys, tidying chapter text with paragraph
 * indents, three-digit numbering, score formatting, and rewriting a content URL according to the
 * first cached ad token's book number config.
 */
package com.book.reader.utils;

import android.text.TextUtils;

import com.book.reader.db.ADTokenData;
import com.book.reader.manager.CacheManager;

import java.util.List;

public class StringUtils {


    /**
     * 创建缓存的key
     */
    public static String creatAcacheKey(Object... keys) {
        String accacheKey = "";
        for (Object key : keys) {
            accacheKey = accacheKey + "-" + key;
        }
        return accacheKey.replaceFirst("-", "");
    }

    public static String getTwoSpaces() {
        StringBuilder sb = new StringBuilder();
        // Two ideographic full-width spaces, used as a paragraph indent.
        sb.append("\u3000\u3000");
        return sb.toString();
    }

    /**
     * 清除文章的空格换行等垃圾符号
     */
    public static String formatContent(final String content) {
        String sContent = content.replaceAll("[\u00a0]*","");
        sContent = sContent.replaceAll("[ ]*","");
        sContent = sContent.replace("\n\n", "\n");
        sContent = sContent.replace("\n", "\n" + StringUtils.getTwoSpaces());
        sContent = StringUtils.getTwoSpaces() + sContent;
        return sContent;
    }

    /**
     * 取模 : 3 (003) 23(023) 234 (234)
     */
    public static String mod1000(int i) {
        String aring = "";
        int j = i % 1000;
        if (j < 10) {
            aring = "00" + j;
        } else if (j < 100) {
            aring = "0" + j;
        } else {
            aring = j + "";
        }
        return aring;
    }

    /**
     * 取模 : 3 (003) 23(023) 234 (234)，非纯数字返回空串
     */
    public static String mod1000(String s) {

        // Empty or non-digit input, such as "12a" or "-5", returns an empty string before any
        // parsing.
        if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
            return "";
        }
        int i = Integer.valueOf(s);
        String aring = "";
        int j = i % 1000;
        if (j < 10) {
            aring = "00" + j;
        } else if (j < 100) {
            aring = "0" + j;
        } else {
            aring = j + "";
        }
        return aring;
    }

    /**
     * Treats a digit string of length two or more as a score with one decimal place: "85" becomes
     * "8.5" and "100" becomes "10.0". A single digit like "7", and any non-digit text such as
     * "8.5", are returned unchanged, while the literal text "null" becomes "0.0".
     */
    public static String TransScore(String score) {
        if (TextUtils.isEmpty(score))
            return "";

        if (TextUtils.isDigitsOnly(score) && score.length() > 1) {
            StringBuilder stringBuilder = new StringBuilder(score);
            stringBuilder.insert(score.length() - 1, ".");
            return stringBuilder.toString();
        } else if(score.equals("null")) {
            return "0.0";
        } else {
            return score;
        }
    }


    /**
     * 构建新链接
     */
    public static String getNewContentUrl(String ContentUrl,String no){
        // Chapter number no is mapped to a host index by groups of per_num: with per_num 100 and
        // no "250", (250-1)/100 gives 2, so the third configured host replaces the fixed host
        // prefix, or the last host if fewer than three exist. Any exception, such as a non-numeric
        // value, a missing config or per_num 0, leaves ContentUrl unchanged.
        try{
            List<ADTokenData> adTokens = CacheManager.getInstance().getADTokens();
            if (adTokens.size()>0){
                ADTokenData.BookNumconfigBean bookNumconfig = adTokens.get(0).getBookNumconfig();
                int per_num = Integer.valueOf(bookNumconfig.getNum());
                int num =  (Integer.valueOf(no)-1)/per_num ;
                int size = bookNumconfig.getContentUrl().size();
                if (size>0){
                    if (size>num){
                        ContentUrl = ContentUrl.replace("https://api.reader.example",bookNumconfig.getContentUrl().get(num));
                    }else {
                        ContentUrl = ContentUrl.replace("https://api.reader.example",bookNumconfig.getContentUrl().get(size-1));
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return ContentUrl;
    }



}
