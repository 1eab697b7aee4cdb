/*
 * Builds BookStorePresenter instances for dependency injection. get() asks the BookApi provider
 * for a client on every call, constructs a new presenter with it, then runs the member injector on
 * that presenter before returning it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookStorePresenter_Factory   implements Factory<BookStorePresenter> {
  private final MembersInjector<BookStorePresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookStorePresenter_Factory(
      MembersInjector<BookStorePresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookStorePresenter get() {
    // The presenter is constructed first because member injection needs an existing object; each
    // call returns a new presenter.
    BookStorePresenter instance = new BookStorePresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BookStorePresenter> create(
      MembersInjector<BookStorePresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new BookStorePresenter_Factory(membersInjector, bookApiProvider);
  }
}
