/*
 * MVP contract for a chapter list. The presenter fetches chapters either by book and source id or
 * by book id with query parameters, tagged with a type, and the view receives the resulting list.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.BookChapterList3;

import java.util.Map;

public interface BookChapterListContract3 {
    interface View extends BaseContract.BaseView{

        void showChapterList(BookChapterList3 bookChapterList);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{

        void getChapterList(String book_id, String source_id,String type);
        void getChapterList(String book_id, Map<String, String> params, final String type);
    }
}
