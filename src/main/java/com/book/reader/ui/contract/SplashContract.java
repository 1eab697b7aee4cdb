/*
 * MVP contract for the splash screen. The presenter's three parameterless requests, for the app
 * token, the API data and the configuration, each have a matching result callback on the view.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.ApiBean;
import com.book.reader.bean.ConfigurationBean;
import com.book.reader.db.ADTokenData;

public interface SplashContract {
  interface View extends BaseContract.BaseView {
    void showAppToken(ADTokenData appToken);
    void showApi(ApiBean apiBean);
    void getConfigurationSuccess(ConfigurationBean bean);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void getAppToken();
    void getApi();
    void getConfiguration();
  }
}
