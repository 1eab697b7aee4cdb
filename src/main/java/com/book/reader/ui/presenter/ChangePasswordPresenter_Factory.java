/*
 * Builds ChangePasswordPresenter instances for dependency injection. Each get() takes a BookApi
 * from its provider, constructs a fresh presenter with it, and then applies the member injector to
 * that presenter before handing it out.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory  implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Construction must come before injectMembers, which works on an existing instance.
    ChangePasswordPresenter instance = new ChangePasswordPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new ChangePasswordPresenter_Factory(membersInjector, bookApiProvider);
  }
}
