/*
 * Dagger factory for BookReadPresenter3: get() takes a Context and a BookApi from their providers,
 * constructs the presenter and then runs the members injector on it. Every get() call returns a
 * new presenter, and create() is the static way to build the factory.
 */
package com.book.reader.ui.presenter;

import android.content.Context;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookReadPresenter3_Factory implements Factory<BookReadPresenter3> {
  private final MembersInjector<BookReadPresenter3> membersInjector;
  private final Provider<Context> mContextProvider;
  private final Provider<BookApi> bookApiProvider;

  public BookReadPresenter3_Factory(
      MembersInjector<BookReadPresenter3> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.mContextProvider = mContextProvider;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookReadPresenter3 get() {
    BookReadPresenter3 presenter =
        new BookReadPresenter3(mContextProvider.get(), bookApiProvider.get());
    // Member injection runs after the constructor, so any injected fields are set before the
    // presenter is returned.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BookReadPresenter3> create(
      MembersInjector<BookReadPresenter3> membersInjector,
      Provider<Context> mContextProvider,
      Provider<BookApi> bookApiProvider) {
    return new BookReadPresenter3_Factory(membersInjector, mContextProvider, bookApiProvider);
  }
}
