/*
 * Dagger member injector for BookSourceListActivity2. It runs the BaseActivity injector on the
 * instance first, then assigns mPresenter from the presenter provider.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookSourceListPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookSourceListActivity2_MembersInjector implements MembersInjector<BookSourceListActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookSourceListPresenter2> mPresenterProvider;

  public BookSourceListActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookSourceListPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookSourceListActivity2 instance) {
    // Null is rejected up front with a NullPointerException, so neither the supertype injector nor
    // the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the same two dependencies and returning a
   * new injector on each call.
   */
  public static MembersInjector<BookSourceListActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookSourceListPresenter2> mPresenterProvider) {
    return new BookSourceListActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
