/*
 * Dagger member injector for BookDetailActivity3. It runs the BaseActivity2 injector first and
 * then assigns mPresenter from its provider. A null instance throws NullPointerException before
 * any injection happens, and create is the static factory that pairs the two dependencies.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity2;
import com.book.reader.ui.presenter.BookDetailPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDetailActivity3_MembersInjector implements MembersInjector<BookDetailActivity3> {
    private final MembersInjector<BaseActivity2> supertypeInjector;
    private final Provider<BookDetailPresenter2> mPresenterProvider;

    public BookDetailActivity3_MembersInjector(
            MembersInjector<BaseActivity2> supertypeInjector,
            Provider<BookDetailPresenter2> mPresenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(BookDetailActivity3 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Assigns the mPresenter field directly, so that field cannot be private to the activity.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<BookDetailActivity3> create(
            MembersInjector<BaseActivity2> supertypeInjector,
            Provider<BookDetailPresenter2> mPresenterProvider) {
        return new BookDetailActivity3_MembersInjector(supertypeInjector, mPresenterProvider);
    }
}
