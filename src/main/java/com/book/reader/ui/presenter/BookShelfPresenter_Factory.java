/*
 * Dagger factory for BookShelfPresenter: get() builds a new presenter from the BookApi provider
 * and then runs the members injector on it before returning it. create() is the static way to
 * build the factory.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookShelfPresenter_Factory implements Factory<BookShelfPresenter> {
  private final MembersInjector<BookShelfPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookShelfPresenter_Factory(
      MembersInjector<BookShelfPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookShelfPresenter get() {
    BookShelfPresenter presenter = new BookShelfPresenter(bookApiProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that wraps the given injector and provider in a new factory.
   */
  public static Factory<BookShelfPresenter> create(
      MembersInjector<BookShelfPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new BookShelfPresenter_Factory(membersInjector, bookApiProvider);
  }
}
