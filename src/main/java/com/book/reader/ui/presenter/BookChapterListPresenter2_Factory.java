/*
 * Supplies a BookChapterListPresenter2 on each get(): it builds one through the @Inject
 * constructor with the BookApi from its provider, then runs the members injector on it before
 * returning.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookChapterListPresenter2_Factory implements Factory<BookChapterListPresenter2> {
  private final MembersInjector<BookChapterListPresenter2> membersInjector;

  private final Provider<BookApi> bookApiProvider;

  public BookChapterListPresenter2_Factory(
      MembersInjector<BookChapterListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public BookChapterListPresenter2 get() {
    BookChapterListPresenter2 instance = new BookChapterListPresenter2(bookApiProvider.get());
    // Member injection follows construction, so the instance is complete only after this step.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps its arguments.
   */
  public static Factory<BookChapterListPresenter2> create(
      MembersInjector<BookChapterListPresenter2> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new BookChapterListPresenter2_Factory(membersInjector, bookApiProvider);
  }
}
