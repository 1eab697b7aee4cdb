/*
 * Dagger factory: each get() builds a new BookDetailPresenter2 from the provider's BookApi and
 * then runs the members injector on it, so constructor injection happens before any field or
 * method injection.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailPresenter2_Factory
  implements Factory<BookDetailPresenter2> {
  private final MembersInjector<BookDetailPresenter2> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookDetailPresenter2_Factory(
      MembersInjector<BookDetailPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookDetailPresenter2 get() {
    BookDetailPresenter2 instance = new BookDetailPresenter2(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point; returns a new factory that wraps the two arguments without calling either.
   */
  public static Factory<BookDetailPresenter2> create(
      MembersInjector<BookDetailPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookDetailPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
