/*
 * MVP contract for a book detail screen. The presenter loads details, chapter lists and
 * recommendations, and sends shelf add and remove, hot, search-count and score requests. Most of
 * these requests take an endpoint URL and a parameter map. The view gets one callback for each
 * kind of result.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.RecommendBook;
import com.book.reader.bean.Score;
import com.book.reader.bean.ThreeClassifyBean;

import java.util.Map;

public interface BookDetailContract2 {

  interface View extends BaseContract.BaseView {

    void showBookDetail(BookDetail2 bookDetail);

    void showBookChapterList(BookChapterList3 booksBeans);

    void showRecommendBookList(ThreeClassifyBean recommendBeans);

    /**
     * Only detail loading and recommendation loading have their own error callbacks in this view.
     */
    void showBookDetailError();

    void showRecommendBookListError();

    void showReadSuccess(RecommendBook recommend);

    void showRecommendSucces(RecommendBook recommend);

    void showScoreResult(Score score);

  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {

    void getBookDetail(String book_id, String source_id);

    /**
     * There are two overloads, one of which adds a type string. getBookDetail is overloaded in the
     * same way, by ids or by URL, map and type.
     */
    void getBookChapterList(String book_title, String book_author);

    void getBookChapterList(String book_title, String book_author,String type);

    void getRecommendBookList(String book_title, Map<String, String> map,final String type);//推荐列表

    void BookHot(String url, Map<String, String> map);

    void deleteBoookShelf(String url, final Map<String, String> map);

    void addToBookShelf(String url, final Map<String, String> map);

    void bookSearchNum(String url, Map<String, String> map);

    void bookScore(String url, final Map<String, String> map);

    void getBookDetail(String url, final Map<String, String> map, final String type);
  }
}
