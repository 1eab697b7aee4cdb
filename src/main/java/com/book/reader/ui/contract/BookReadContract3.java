/*
 * MVP contract for the reading screen. The presenter loads chapter lists and chapter content,
 * records reading through toRead, and submits problem feedback. Each of these requests takes a URL
 * and, where needed, a parameter map. The view receives the book details, name, chapters and
 * content, feedback status, and separate errors for chapters, the table of contents and the
 * network.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.BookDetail2;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.RecommendBook;

import java.util.List;
import java.util.Map;

/**
 * 描述：阅读界面
 */
public interface BookReadContract3 {
    interface View extends BaseContract.BaseView{

        void showBookDetail(BookDetail2 mBookDetailBean);

        void showBookName(String book_name);

        void showBookChapterList(BookChapterList3 booksBeans);

        void showBookChapterError();


        void showBookMixATocError();

        /**
         * Chapter content arrives together with an int id. The network error callback also carries
         * an id.
         */
        void showChapterRead(ChapterRead.Chapter chapterRead, int id);

        /**
         * Retried chapter loads have their own callback, paired with getChapterRead2Retry. Like
         * showChapterRead, it passes an int id along with the chapter.
         */
        void showChapterReadRetry(ChapterRead.Chapter chapterRead, int id);

        void showReadSuccess(RecommendBook recommend);

        void showFeedBackProblem(int problem);

        void netError(int id);
        /**
         * 静默反馈
         */
        void silenceFeedBack(String chapters,String bookId,int statusCode);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getBookChapterList(String book_title, String book_author);

        void getBookChapterList(String book_title, String book_author, String type);

        void getChapterList(String url, int type);

        void getChapterRead2Retry(String url, final int current_id);

        void toRead(String url, final Map<String, String> map);

        void feedBackProblem(String url, final Map<String, String> map);

    }
}
