/*
 * Dagger factory: each get() creates a new BookFontPresenter with the provider's BookApi and then
 * runs the members injector on it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookFontPresenter_Factory
  implements Factory<BookFontPresenter> {
  private final MembersInjector<BookFontPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public BookFontPresenter_Factory(
      MembersInjector<BookFontPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookFontPresenter get() {
    // Constructor injection comes first, so members injection works on a presenter that already
    // has its BookApi.
    BookFontPresenter instance = new BookFontPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns a new factory over the two arguments; neither is used until get().
   */
  public static Factory<BookFontPresenter> create(
      MembersInjector<BookFontPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookFontPresenter_Factory(membersInjector, bookApiProvider);
  }
}
