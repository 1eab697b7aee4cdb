/*
 * MVP contract for search. The presenter fetches hot searches and runs a search, each through a
 * URL and parameter map. The view shows hot terms, search results, or a network error id.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.HotSearch;
import com.book.reader.bean.SearchResust;

import java.util.Map;

public interface SearchContract2 {
    interface View extends BaseContract.BaseView{
        void showHotSearch(HotSearch hotSearch);

        void showSeachResult(SearchResust searchResust);

        void netError(int id);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getHotSearch(String url, Map<String, String> map);
        void search(String api, Map<String, String> stringStringMap);
    }
}
