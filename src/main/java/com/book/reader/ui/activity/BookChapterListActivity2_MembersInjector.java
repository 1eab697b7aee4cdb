/*
 * Dagger member injector for BookChapterListActivity2. injectMembers first applies the
 * BaseActivity injector and then sets mPresenter from the provider, so base-class members are
 * filled before the presenter. A null instance throws NullPointerException before anything else
 * runs. create is the static factory that pairs the two dependencies.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookChapterListPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookChapterListActivity2_MembersInjector implements MembersInjector<BookChapterListActivity2> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<BookChapterListPresenter2> mPresenterProvider;

    public BookChapterListActivity2_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<BookChapterListPresenter2> mPresenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(BookChapterListActivity2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is queried on every injection, and whether it hands back a shared instance
        // depends on the scope of its binding.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<BookChapterListActivity2> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<BookChapterListPresenter2> mPresenterProvider) {
        return new BookChapterListActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
    }
}
