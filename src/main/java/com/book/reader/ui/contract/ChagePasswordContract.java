/*
 * MVP contract for changing a password. The presenter sends a parameter map to an API, and the
 * view receives the base response.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.Basebean;

import java.util.Map;

public interface ChagePasswordContract {
    interface View extends BaseContract.BaseView{
        void showChagePasswordInfo(Basebean registerBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void ChagePassword(String api, Map<String, String> map);
    }
}
