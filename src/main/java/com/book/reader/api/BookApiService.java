/*
 * Declares the Retrofit endpoints behind BookApi as rx Observables. Almost every method is a GET
 * whose address comes from the caller through @Url and whose parameters go into the query string
 * through @QueryMap, so one interface serves endpoints whose paths are chosen elsewhere. The
 * exceptions fix or change the request shape: bookScore posts a form-encoded body, userEdit posts
 * multipart parts to a path built from BookApi.BOOK_API_URL, and getAdver reads a fixed URL. The
 * two token methods use POST but still send their map as query parameters. Whether String and
 * ResponseBody results work depends on the converters of the Retrofit instance that creates the
 * proxy.
 */
package com.book.reader.api;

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

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface BookApiService {
    //首页
    @GET
    Observable<BookStore> getBookStore(@Url String url, @QueryMap Map<String, String> body);

    //首页加载更多
    @GET
    Observable<LoadMoreBookStore> loadMoreBookStore(@Url String url);

    //详情页
    @GET
    Observable<BookDetail2> getBookDetail2(@Url String url, @QueryMap Map<String, String> body);

    //推荐热门
    @GET
    Observable<RecommendBook> getToRead(@Url String url, @QueryMap Map<String, String> body);

    //同类书籍
    @GET
    Observable<ThreeClassifyBean> getSameType(@Url String url, @QueryMap Map<String, String> body);

    //同步书架
    @GET
    Observable<BookShelfSync> syncBookShelf(@Url String url, @QueryMap Map<String, String> body);

    //刷新书架
    @GET
    Observable<BookShelfSync> refreshBookShelf(@Url String url, @QueryMap Map<String, String> body);

    //目录接口
    @GET
    Observable<BookChapterList3> getChapterList(@Url String url, @QueryMap Map<String, String> body);

    /**
     * Returns the chapter response unparsed as a String, with the caller's map as query
     * parameters; BookApi calls it only through service2, inside a synchronized method.
     */
    @GET
    Observable<String> getChapterRead2(@Url String url, @QueryMap Map<String, String> body);

    //删除书架
    @GET
    Observable<Basebean> deleteBoookShelf(@Url String url, @QueryMap Map<String, String> body);

    //添加书架
    @GET
    Observable<Basebean> addToBookShelf(@Url String url, @QueryMap Map<String, String> body);

    //统计搜索关键字  看过的书加一次热度
    @GET
    Observable<Basebean> bookSearchNum(@Url String url, @QueryMap Map<String, String> body);

    //热门搜索统计
    @GET
    Observable<Basebean> BookHot(@Url String url, @QueryMap Map<String, String> body);

    //分类接口
    @GET
    Observable<Classifybean> getClassify(@Url String url, @QueryMap Map<String, String> body);

    //二级分类接口
    @GET
    Observable<ClassifySecondbean> getClassifySecond(@Url String url, @QueryMap Map<String, String> body);

    //搜索热词接口
    @GET
    Observable<HotSearch> getHotSearch(@Url String url);

    //搜索书籍接口
    @GET
    Observable<SearchResust> search(@Url String url, @QueryMap Map<String, String> body);

    //用户注册接口
    @GET
    Observable<UserInfo> register(@Url String url, @QueryMap Map<String, String> body);

    //验证码接口
    @GET
    Observable<Basebean> getCode(@Url String url, @QueryMap Map<String, String> body);

    //用户登录接口
    @GET
    Observable<UserInfo> login(@Url String url, @QueryMap Map<String, String> body);

    //提交意见反馈
    @GET
    Observable<Basebean> feedBackProblem(@Url String url, @QueryMap Map<String, String> body);

    //评分
    @FormUrlEncoded
    @POST
    Observable<Score> bookScore(@Url String url, @FieldMap Map<String, String> body);

    //修改用户数据
    @Multipart
    @POST(BookApi.BOOK_API_URL + "/User/userEdit")
    Observable<UserInfo> userEdit(@Part MultipartBody.Part head,
                                  @Part("userid") RequestBody userid,
                                  @Part("nickname") RequestBody nickname,
                                  @Part("sex") RequestBody sex);

    //获取广告
    @GET("https://api.bookreader.example/s/advert/advert_id_com.xxxiangxiang8com.minread.txt")
    Observable<ADTokenData> getAdver();

    //获取Html静态页面
    @GET
    Observable<String> getHtmlBook(@Url String url);

    //获取Html静态页面
    @GET
    Observable<ResponseBody> getHtmlBookBody(@Url String url);

    //获取字体
    @GET
    Observable<BookFontList> getFontList(@Url String url, @QueryMap Map<String, String> body);

    //下载字体文件  返回inputStream
    @GET
    Observable<ResponseBody> downloadTypeFace(@Url String url);

    //提交AppToken
    @POST
    Observable<String> sendAddAppToken(@Url String url, @QueryMap Map<String, String> body);

    //提交ActivityAppToken
    @POST
    Observable<String> sendActivityAppToken(@Url String url, @QueryMap Map<String, String> body);

    //获取API 接口列表
    @GET
    Observable<ApiBean> getAPI(@Url String url);

    //获取配置信息
    @GET
    Observable<ConfigurationBean> getConfiguration(@Url String url, @QueryMap Map<String, String> body);

    //推荐列表
    @GET
    Observable<BookRecommendBean> getBookRecommend(@Url String url);

    //三级分类接口
    @GET
    Observable<ThreeClassifyBean> getThreeClassify(@Url String url);

    //章节金币数量
    @GET
    Observable<ChapterInfoBean> getChapterInfo(@Url String url, @QueryMap Map<String, String> body);

    //获取意见反馈列表
    @GET
    Observable<FeedbackBean> getFeedbackHistoryList(@Url String url, @QueryMap Map<String, String> body);

    //发送意见反馈
    @GET
    Observable<SendfeedbackSuccessBean> sendfeedback(@Url String url, @QueryMap Map<String, String> body);

    //回复反馈
    @GET
    Observable<Basebean> replyfeedback(@Url String url, @QueryMap Map<String, String> body);

    //删除回复
    @GET
    Observable<Basebean> delreply(@Url String url, @QueryMap Map<String, String> body);
}
