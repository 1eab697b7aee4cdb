/*
 * Builds LoginPresenter instances for dependency injection. Each get() pulls a BookApi from its
 * provider, constructs a new presenter with it, and runs the member injector on that presenter
 * before returning it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory   implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public LoginPresenter get() {
    // The presenter is constructed first, because member injection needs an existing instance.
    LoginPresenter instance = new LoginPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new LoginPresenter_Factory(membersInjector, bookApiProvider);
  }
}
