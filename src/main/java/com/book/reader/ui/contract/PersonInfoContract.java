/*
 * MVP contract for editing a profile. userEdit takes an OkHttp multipart image part plus flag, id
 * and update JSON as request bodies, and the view receives the updated user info.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PersonInfoContract {
    interface View extends BaseContract.BaseView{
        void showEditRsult(UserInfo userInfo);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void userEdit(MultipartBody.Part headImage, RequestBody flag, RequestBody id, RequestBody updateJson);
    }
}
