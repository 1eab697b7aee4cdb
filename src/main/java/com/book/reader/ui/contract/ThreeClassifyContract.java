/*
 * MVP contract for third-level category data. The presenter requests by title, type and a loading
 * flag, and the view shows the data or an error id.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ThreeClassifyBean;

public interface ThreeClassifyContract {
  interface View extends BaseContract.BaseView{

    void showThreeClassifyData(ThreeClassifyBean recommendBeans);
    void showError(int id);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void getThreeClassifyData(String book_title, String type,boolean loading);
  }
}
