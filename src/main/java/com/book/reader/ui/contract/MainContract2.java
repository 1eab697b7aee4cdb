/*
 * MVP contract for the main screen. The presenter only requests configuration, while the view has
 * callbacks for both configuration and login success.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.bean.UserInfo;

public interface MainContract2 {
  interface View extends BaseContract.BaseView{
    void loginSuccess(UserInfo bean);
    void getConfigurationSuccess(ConfigurationBean bean);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void getConfiguration();
  }
}
