/*
 * Presenter-view contract: presenters get attached and detached; views report errors and
 * completion.
 */
package com.book.reader.base;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {

        void showError();

        void complete();
    }
}
