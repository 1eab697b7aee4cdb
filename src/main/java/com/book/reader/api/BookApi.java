/*
 * Wraps BookApiService behind a shared BookApi, exposing one Observable-returning method per
 * endpoint. Two Retrofit proxies share the base URL and the OkHttp client. service parses
 * responses into beans with GsonConverterFactory2, while service2 uses ScalarsConverterFactory, so
 * chapter text and HTML pages come back as raw String and font files as ResponseBody. Most methods
 * forward the caller's URL and parameter map unchanged; a few take their URL from Constant or
 * build the parameters themselves. A request is sent only when the returned Observable is
 * subscribed.
 */
package com.book.reader.api;

import com.book.reader.base.Constant;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookRecommendBean;
import com.book.reader.bean.BookShelfSync;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.ChapterInfoBean;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.bean.Classifybean;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.LoadMoreBookStore;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.bean.SearchResust;
import com.book.reader.bean.SendfeedbackSuccessBean;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.bean.UserInfo;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.db.ADTokenData;
import com.book.reader.utils.GsonConverterFactory2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

/**
 * Book API Wrapper
 */
public class BookApi {
    public static final String BOOK_API_URL = "https://api.bookreader.example";
    /**
     * Set by the first getInstance call and reused afterwards.
     */
    public static BookApi instance;

    /**
     * JSON-converting proxy, used by every method that returns a typed bean.
     */
    private BookApiService service;
    /**
     * Proxy used where a raw String or ResponseBody is wanted; Retrofit's built-in converter
     * handles the ResponseBody cases.
     */
    private BookApiService service2;

    /**
     * Builds both proxies eagerly from the same client, so interceptors and timeouts configured on
     * it apply to every call.
     */
    public BookApi(OkHttpClient okHttpClient) {
        service = new Retrofit.Builder()
                .baseUrl(BOOK_API_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create())
                .client(okHttpClient)
                .build()
                .create(BookApiService.class);

        service2 = new Retrofit.Builder()
                .baseUrl(BOOK_API_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(BookApiService.class);
    }

    /**
     * Once instance exists, the client passed on later calls is ignored.
     */
    public static BookApi getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            instance = new BookApi(okHttpClient);
        }
        return instance;
    }

    //首页
    public Observable<BookStore> getBookStore(String url, Map<String, String> body) {
        return service.getBookStore(url, body);
    }

    //首页加载更多
    public Observable<LoadMoreBookStore> loadMoreBookStore(String url) {
        return service.loadMoreBookStore(url);
    }

    //详情页
    public Observable<BookDetail2> getBookDetail2(String url, Map<String, String> body) {
        return service.getBookDetail2(url, body);
    }

    //热门书籍
    public Observable<RecommendBook> gettoRead(String url, Map<String, String> body) {
        return service.getToRead(url, body);
    }

    //同类书籍
    public Observable<ThreeClassifyBean> getSameType(String url, Map<String, String> body) {
        return service.getSameType(url, body);
    }

    //同步书架
    public Observable<BookShelfSync> syncBookShelf(String url, Map<String, String> body) {
        return service.syncBookShelf(url, body);
    }

    //刷新书架
    public Observable<BookShelfSync> refreshBookShelf(String url, Map<String, String> body) {
        return service.refreshBookShelf(url, body);
    }

    //目录接口
    public Observable<BookChapterList3> getChapterList(String url, Map<String, String> body) {
        return service.getChapterList(url, body);
    }

    /**
     * The lock covers only creating the Observable. The HTTP request runs later, on subscription,
     * so it does not serialise concurrent chapter reads.
     */
    public synchronized Observable<String> getChapterRead2(String url, Map<String, String> body) {
        // Goes through service2, so the chapter body arrives as an unparsed String.
        return service2.getChapterRead2(url, body);
    }

    //删除书架
    public Observable<Basebean> deleteBoookShelf(String url, Map<String, String> body) {
        return service.deleteBoookShelf(url, body);
    }

    //添加书架
    public Observable<Basebean> addToBookShelf(String url, Map<String, String> body) {
        return service.addToBookShelf(url, body);
    }

    //看过的书加一次热度
    public Observable<Basebean> bookSearchNum(String url, Map<String, String> body) {
        return service.bookSearchNum(url, body);
    }

    //热门搜索统计
    public Observable<Basebean> BookHot(String url, Map<String, String> body) {
        return service.BookHot(url, body);
    }

    //分类接口
    public Observable<Classifybean> getClassify(String url, Map<String, String> body) {
        return service.getClassify(url, body);
    }

    //二级分类接口
    public Observable<ClassifySecondbean> getClassifySecond(String url, Map<String, String> body) {
        return service.getClassifySecond(url, body);
    }

    //搜索热词接口
    public Observable<HotSearch> getHotSearch(String url) {
        return service.getHotSearch(url);
    }

    //搜索接口
    public Observable<SearchResust> search(String url, Map<String, String> body) {
        return service.search(url, body);
    }

    //注册接口
    public Observable<UserInfo> register(String url, Map<String, String> body) {
        return service.register(url, body);
    }

    //手机验证码接口
    public Observable<Basebean> getCode(String url, Map<String, String> body) {
        return service.getCode(url, body);
    }

    //登录接口
    public Observable<UserInfo> login(String url, Map<String, String> body) {
        return service.login(url, body);
    }

    //提交问题
    public Observable<Basebean> feedBackProblem(String url, Map<String, String> body) {
        return service.feedBackProblem(url, body);
    }

    //评分
    public Observable<Score> bookScore(String url, Map<String, String> body) {
        return service.bookScore(url, body);
    }

    //修改用户资料
    public Observable<UserInfo> userEdit(MultipartBody.Part head, RequestBody body, RequestBody nickname, RequestBody sex) {
        // The second argument is sent as the "userid" part, whatever its parameter name suggests.
        return service.userEdit(head, body, nickname, sex);
    }

    /**
     * Takes no URL; the endpoint is fixed by the annotation on BookApiService.getAdver.
     */
    public Observable<ADTokenData> getAdver() {
        return service.getAdver();
    }

    //获取Html静态页面
    public Observable<String> getHtmlBook(String url) {
        // service2 returns the page as a String rather than a bean.
        return service2.getHtmlBook(url);
    }

    //获取Html静态页面
    public Observable<ResponseBody> getHtmlBookBody(String url) {
        return service2.getHtmlBookBody(url);
    }

    //字体列表
    public Observable<BookFontList> getFontList(String url, Map<String, String> body) {
        return service.getFontList(url, body);
    }

    //下载字体
    public Observable<ResponseBody> downloadTypeFace(String url) {
        // Returning ResponseBody lets the caller read the font file as bytes instead of text.
        return service2.downloadTypeFace(url);
    }

    //提交APpToken
    public Observable<String> sendAddAppToken(String url, Map<String, String> body) {
        return service.sendAddAppToken(url, body);
    }

    //第三方开屏计数
    public Observable<String> sendActivityAppToken(String url) {
        // The argument named url is the user token. The map becomes type=1 and
        // app_token=<argument>, sent as query parameters to Constant.ActivityUserToken.
        Map<String, String> body = new HashMap<>();
        body.put("type", "1");
        body.put("app_token", url);//用户Token
        return service.sendActivityAppToken(Constant.ActivityUserToken, body);
    }

    //获取API接口列表
    public Observable<ApiBean> getApi() {
        // The endpoint comes from Constant.OpenApp; callers pass nothing.
        return service.getAPI(Constant.OpenApp);
    }

    //获取配置信息
    public Observable<ConfigurationBean> getConfiguration(Map<String, String> body) {
        // The relative path is resolved against BOOK_API_URL, so the request goes to that host's
        // /api/dynamic/info with the caller's map as query parameters.
        return service.getConfiguration("api/dynamic/info", body);
    }

    //推荐
    public Observable<BookRecommendBean> getBookRecommend() {
        // The endpoint is fixed to Constant.BookRecommend.
        return service.getBookRecommend(Constant.BookRecommend);
    }

    //三级分类接口
    public Observable<ThreeClassifyBean> getThreeClassify(String url) {
        return service.getThreeClassify(url);
    }

    //章节金币数量
    public Observable<ChapterInfoBean> getChapterInfo(String url, Map<String, String> body) {
        return service.getChapterInfo(url, body);
    }

    //获取意见反馈列表
    public Observable<FeedbackBean> getFeedbackHistoryList(String url, Map<String, String> body) {
        return service.getFeedbackHistoryList(url, body);
    }

    //发送意见反馈
    public Observable<SendfeedbackSuccessBean> sendfeedback(String url, Map<String, String> body) {
        return service.sendfeedback(url, body);
    }

    //回复反馈
    public Observable<Basebean> replyfeedback(String url, Map<String, String> body) {
        return service.replyfeedback(url, body);
    }

    //删除回复
    public Observable<Basebean> delreply(String url, Map<String, String> body) {
        return service.delreply(url, body);
    }
}
