/*
 * MVP contract for top-level categories. The presenter requests them by URL and parameters, and
 * the view shows the result or a network error id.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.Classifybean;

import java.util.Map;

public interface ClassifyContract {
    interface View extends BaseContract.BaseView{

        void showClassify(Classifybean Classifybean);

        void netError(int id);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getClassify(String url, Map<String, String> map);
    }
}
