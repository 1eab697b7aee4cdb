/*
 * Builds ClassifyPresenter instances for dependency injection. Each get() pulls a BookApi from the
 * provider, constructs a new presenter with it, and runs the member injector on that presenter
 * before returning it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifyPresenter_Factory implements Factory<ClassifyPresenter> {
  private final MembersInjector<ClassifyPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public ClassifyPresenter_Factory(
      MembersInjector<ClassifyPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public ClassifyPresenter get() {
    // The object has to exist before its members can be injected, hence this order.
    ClassifyPresenter instance = new ClassifyPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassifyPresenter> create(
      MembersInjector<ClassifyPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new ClassifyPresenter_Factory(membersInjector, bookApiProvider);
  }
}
