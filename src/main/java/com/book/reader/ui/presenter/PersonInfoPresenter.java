/*
 * Sends a profile edit as a multipart request and reports the returned UserInfo or an error to the
 * attached view. The call runs on an IO scheduler, results are delivered on the Android main
 * thread, and the subscription is handed to addSubscrebe from RxPresenter.
 */
package com.book.reader.ui.presenter;

import android.util.Log;

import com.book.reader.api.BookApi;
import com.book.reader.base.RxPresenter;
import com.book.reader.bean.UserInfo;
import com.book.reader.ui.contract.PersonInfoContract;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoPresenter extends RxPresenter<PersonInfoContract.View> implements PersonInfoContract.Presenter<PersonInfoContract.View> {
    private BookApi bookApi;
    private static final String TAG = "PersonInfoPresenter";
    @Inject
    public PersonInfoPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    @Override
    public void userEdit(MultipartBody.Part file, RequestBody userid, RequestBody nickname, RequestBody sex) {
        addSubscrebe(bookApi.userEdit(file,userid,nickname,sex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A null UserInfo or a missing view skips the success callback entirely.
                        if(userInfo!=null&&mView!=null){
                            mView.showEditRsult(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e );
                        // An error reaches showError whenever mView is present, and the throwable
                        // itself is only logged.
                        if(mView!=null){
                            mView.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
