/*
 * MVP contract for the book store. The presenter loads the store from an API with a parameter map
 * and a method name, and loads further pages from a URL alone. The view receives the first page,
 * later pages, or a load-more error.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookStore;
import com.book.reader.bean.LoadMoreBookStore;

import java.util.Map;

public interface BookStoreContract {
    interface View extends BaseContract.BaseView{

        void showCityStore(BookStore cityStore);

        void showLoadMoreCityStore(LoadMoreBookStore cityStore);

        void loadMoreCityStoreErroe();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getCityStore(String api, Map<String, String> map, String method);

        void loadmoreCityStore(String url);
    }
}
