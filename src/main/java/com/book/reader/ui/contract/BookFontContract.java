/*
 * MVP contract for font choice. The presenter fetches a font list from an API with parameters and
 * downloads a typeface from a URL. The view shows the list and is told about the typeface.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.user.BookFontList;

import java.util.Map;

public interface BookFontContract {
    interface View extends BaseContract.BaseView{

        void showFontList(BookFontList cityStore);


        void showTypeFace();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getFontList(String api, Map<String, String> map);

        void downloadTypeFace(String url);
    }
}
