/*
 * Fills a BookStoreSecondFragment2's dependencies as a Dagger MembersInjector. After the
 * BaseFragment injector runs on the instance, the BookStorePresenter from its provider is stored
 * in the fragment's bookStorePresenter field.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.BookStorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookStoreSecondFragment2_MembersInjector implements MembersInjector<BookStoreSecondFragment2> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<BookStorePresenter> bookStorePresenterProvider;

  public BookStoreSecondFragment2_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookStorePresenter> bookStorePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.bookStorePresenterProvider = bookStorePresenterProvider;
  }

  @Override
  public void injectMembers(BookStoreSecondFragment2 instance) {
    // A null instance is rejected with an explicit NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs after the supertype step, so base fields are set first; the provider is asked once per
    // injectMembers call.
    instance.bookStorePresenter = bookStorePresenterProvider.get();
  }

  public static MembersInjector<BookStoreSecondFragment2> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<BookStorePresenter> bookStorePresenterProvider) {
    return new BookStoreSecondFragment2_MembersInjector(supertypeInjector, bookStorePresenterProvider);
  }
}
