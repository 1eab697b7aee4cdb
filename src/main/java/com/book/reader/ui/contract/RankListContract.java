/*
 * MVP contract for ranking lists. The presenter requests by URL, parameters, type and a loading
 * flag, and the view shows the data or an error id.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ClassifySecondbean;

import java.util.Map;

public interface RankListContract {
    interface View extends BaseContract.BaseView{

        void showRankData(ClassifySecondbean classifySecondbean);
        void showError(int id);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getRankData(String url, Map<String, String> map, String type,boolean loading);
    }
}
