/*
 * MVP contract for second-level categories. The presenter requests them by URL and parameters, and
 * the view shows the returned bean.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ClassifySecondbean;

import java.util.Map;

public interface ClassifySecondContract {
    interface View extends BaseContract.BaseView{
        void showClassifySecond(ClassifySecondbean classifySecondbean);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{

        void getClassifySecond(String url, Map<String, String> map);

    }
}
