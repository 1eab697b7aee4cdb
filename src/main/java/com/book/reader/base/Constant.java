/*
 * Process-wide static settings: fixed endpoint URLs and keys, plus mutable fields that start with
 * defaults, are overwritten from the start-up config, and are read and written by screens
 * directly. Being static, they go back to these defaults whenever the process restarts.
 */
package com.book.reader.base;

import com.book.reader.bean.ApiBean;
import com.book.reader.bean.ReadStringBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the book server, app keys and the settings the start-up config fills in at run time.
 */
public class Constant {

    /**
     * Every endpoint below except Book_Content is built on this base, so changing it moves all of
     * them together.
     */
    private static final String API = "https://api.bookreader.example/";

    // Endpoints: prefixes end with "/" where callers append path segments.
    public static final String OpenApp = API + "api/app/openapp";
    public static final String APP_UPDATE_URL = API + "api/app/update";
    public static final String Book_City = API + "book_city/";
    public static final String Book_Detail = API + "book_detail/";
    public static final String Book_Chapter_List = API + "book_chapter/";
    /**
     * On a separate host of its own, not derived from API.
     */
    public static final String Book_Content = "https://api.reader.example/book_content/";
    public static final String Book_Classify_List = API + "book_classify/";
    public static final String Book_Rank = API + "book_rank/";
    public static final String Base_URL_Uploads = API + "uploads/";
    public static final String ErrorBookDetail = API + "api/book/detail";
    public static final String ErrorChapter = API + "api/book/chapters";
    public static final String ErrorChapterInfo = API + "api/book/chapterinfo";
    public static final String BookRecommend = API + "api/book/recommend";
    public static final String BookHot = API + "api/book/hot";
    public static final String BookSearch_num = API + "api/book/searchnum";
    public static final String Hot_Search = API + "api/search/hot";
    public static final String Novel_Search = API + "api/search/novel";
    public static final String Add_BookShelf = API + "api/shelf/add";
    public static final String Delete_BookShelf = API + "api/shelf/delete";
    public static final String Sync_BookShelf = API + "api/shelf/sync";
    public static final String BookShelf_Refresh = API + "api/shelf/refresh";
    public static final String User_Register = API + "api/user/register";
    public static final String User_Login = API + "api/user/login";
    public static final String GetVerifcationCode = API + "api/user/code";
    public static final String EditUserPassToOld = API + "api/user/password";
    public static final String Report_BookError = API + "api/book/report";
    public static final String Font_List = API + "api/font/list";
    public static final String AddUserToken = API + "api/push/addtoken";
    public static final String ActivityUserToken = API + "api/push/activitytoken";

    // App keys (placeholders).
    public static final String AppId = "wx0000000000000000";
    public static final String Base_Unified_AppId = "1000000000";
    public static final String UMengAppkey = "000000000000000000000000";
    public static final String UMengPushAppkey = "00000000000000000000000000000000";
    public static final String UMengPushXIAOMIID = "0000000000000000000";
    public static final String UMengPushXIAOMIKEY = "0000000000000";
    public static final String UMengMeiZuAppID = "000000";
    public static final String UMengMeiZuAppKey = "00000000000000000000000000000000";

    // Filled from the start-up config (OpenApp).
    public static String Base_API_URL = API;
    public static String Base_IMG_URL = API;
    public static String Base_TEXT_URL = API;
    /**
     * The notice, version and download fields start empty, with VERSIONCODE at 1, until the config
     * arrives.
     */
    public static String notice = "";
    public static String VERSIONNAME = "";
    public static int VERSIONCODE = 1;
    public static String APKURL = "";
    public static String APPDESC = "";
    /**
     * The lists and maps start empty rather than null, so readers can iterate them before the
     * config is loaded.
     */
    public static List<ApiBean.AppBookRoomBean> BASE_BOOK_ROOM = new ArrayList<>();
    public static List<ApiBean.ClassifyBean> BASE_BOOK_CLASSIFY = new ArrayList<>();
    /**
     * Banner URLs and banner ids are kept in two separate maps, each from a string key to a list.
     */
    public static Map<String, List<String>> BASE_BANNER_URL = new HashMap<>();
    public static Map<String, List<String>> BASE_BANNER_ID = new HashMap<>();
    public static Map<String, String> BASE_TOP = new HashMap<>();
    /**
     * Named like the fields of ApiBean.BdyuyinBean; empty until set.
     */
    public static String speakAPP_ID = "";
    public static String speakAPI_KEY = "";
    public static String speakSECRET_KEY = "";

    // Ad slots: type id 0 = Pangle, 1 = GDT; code ids and pos ids of each.
    public static int Base_Shelf_AD_Id, Base_Splash_AD_Id, Base_Read_AD_Id, Base_Rank_AD_Id,
            Base_Book_Detail_AD_Id_Top, Base_Same_AD_Id, Base_Same_AD_Id_Interaction, Base_Read_AD_Id_Banner;
    /**
     * Before the config sets them, the int type ids above read 0 and every code id here is an
     * empty string.
     */
    public static String Base_TTAD_Shelf_codeId = "", Base_TTAD_Splash_codeId = "", Base_TTAD_Read_codeId = "",
            Base_TTAD_Rank_codeId = "", Base_TTAD_Book_Detail_codeId_Banner_top = "", Base_TTAD_Same_codeId = "",
            Base_TTAD_Same_codeId_Interaction = "", Base_TTAD_Read_codeId_Banner = "";
    /**
     * The pos id of a slot goes with the type id and code id that carry the same slot name above.
     */
    public static String Base_Unified_Shelf_PosId = "", Base_Unified_Shlash_PosId = "", Base_Unified_Read_PosId = "",
            Base_Unified_Rank_PosId = "", Base_Unified_Book_Detail_PosId_Banner_top = "", Base_Unified_Same_PosId = "",
            Base_Unified_Same_PosId_Interaction = "", Base_Unified_Read_PosId_Banner = "";

    // Run-time state shared between screens.
    public static int messageNum;
    /**
     * Plain statics shared by every screen: a value set on one screen stays until another screen
     * writes it.
     */
    public static int PAGE;
    public static int index;
    public static boolean isShow;
    public static int left;
    public static int top;
    public static int item;
    public static boolean JumpRank;
    public static int RankSex;
    public static int RankType;
    public static int SecondClassifyPosition;
    /**
     * One list instance for the whole process, so clearing or changing it affects every reader.
     */
    public static List<ReadStringBean> addedString2 = new ArrayList<>();
}
