/*
 * MVP contract for the bookshelf. The presenter fetches recommendations, removes shelf entries,
 * registers user tokens, and refreshes or syncs the shelf through URL and parameter-map requests.
 * The view gets the recommendations, a completion signal for removal, and shelf sync data.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookRecommendBean;
import com.book.reader.bean.BookShelfSync;

import java.util.Map;

public interface BookShelfContract {
    interface View extends BaseContract.BaseView{
        void showBookRecommend(BookRecommendBean bookRecommendBean);

        void removeBookComplete();

        /**
         * Refreshing and syncing both deliver BookShelfSync data, but each through its own
         * callback.
         */
        void showRefresh(BookShelfSync data);

        void syncBookShelfCompleted(BookShelfSync data);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getBookRecommend();

        void deleteBoookShelf(String url, final Map<String, String> map);

        void activityUserToken(String url);

        void addUserToken(String url, final Map<String, String> map);

        void refreshBookShelf(String url,  Map<String, String> map);

        void syncBookShelf(String url, final Map<String, String> map);
    }
}
