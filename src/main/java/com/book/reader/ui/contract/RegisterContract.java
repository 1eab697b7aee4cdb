/*
 * MVP contract for registration. The presenter requests a verification code and submits
 * registration, each through an API and parameter map. The view receives the code response and the
 * user info.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;

import java.util.Map;

public interface RegisterContract {
    interface View extends BaseContract.BaseView{

        void showRegisterInfo(UserInfo registerBean);

        void showCode(Basebean codeBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getCode(String api, Map<String, String> map);
        void register(String api, Map<String, String> map);
    }
}
