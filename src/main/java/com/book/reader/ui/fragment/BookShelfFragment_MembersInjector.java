/*
 * Fills a BookShelfFragment's dependencies as a Dagger MembersInjector. It first delegates to the
 * injector for BaseFragment, then assigns the presenter taken from its provider to the fragment's
 * bookShelfPresenter field.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.BookShelfPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookShelfFragment_MembersInjector implements MembersInjector<BookShelfFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<BookShelfPresenter> bookShelfPresenterProvider;

  public BookShelfFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookShelfPresenter> bookShelfPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.bookShelfPresenterProvider = bookShelfPresenterProvider;
  }

  @Override
  public void injectMembers(BookShelfFragment instance) {
    // A null target fails fast with an explicit NullPointerException before either injection step
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field, so inherited fields are already
    // set when the presenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.bookShelfPresenter = bookShelfPresenterProvider.get();
  }

  public static MembersInjector<BookShelfFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookShelfPresenter> bookShelfPresenterProvider) {
    return new BookShelfFragment_MembersInjector(supertypeInjector, bookShelfPresenterProvider);
  }
}
