/*
 * Dagger factory for BookSourceListPresenter2: get() constructs a new presenter with the BookApi
 * from its provider and then runs the members injector on it, so each call returns a separate
 * instance. create() is the static way to build the factory.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSourceListPresenter2_Factory implements Factory<BookSourceListPresenter2> {
  private final MembersInjector<BookSourceListPresenter2> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookSourceListPresenter2_Factory(
      MembersInjector<BookSourceListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookSourceListPresenter2 get() {
    // The BookApi comes from the provider on every get(), so whether presenters share one instance
    // depends on how that provider is scoped.
    BookSourceListPresenter2 presenter = new BookSourceListPresenter2(bookApiProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BookSourceListPresenter2> create(
      MembersInjector<BookSourceListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookSourceListPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
