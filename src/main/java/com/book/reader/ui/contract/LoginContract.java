/*
 * MVP contract for login. The presenter sends a parameter map to an API, and the view receives the
 * resulting user info.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.UserInfo;

import java.util.Map;

public interface LoginContract {
    interface View extends BaseContract.BaseView{
        void showLoginInfo(UserInfo registerBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void login(String api, Map<String, String> map);
    }
}
