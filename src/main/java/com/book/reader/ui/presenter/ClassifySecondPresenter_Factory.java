/*
 * Builds ClassifySecondPresenter instances for dependency injection. Each get() takes a BookApi
 * from the provider, constructs a fresh presenter with it, and runs the member injector on the new
 * instance before returning it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifySecondPresenter_Factory  implements Factory<ClassifySecondPresenter> {
  private final MembersInjector<ClassifySecondPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public ClassifySecondPresenter_Factory(
      MembersInjector<ClassifySecondPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public ClassifySecondPresenter get() {
    // The presenter is constructed before injectMembers, because injection works on an existing
    // instance.
    ClassifySecondPresenter instance = new ClassifySecondPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassifySecondPresenter> create(
      MembersInjector<ClassifySecondPresenter> membersInjector,
      Provider<BookApi> bookApiProvider) {
    return new ClassifySecondPresenter_Factory(membersInjector, bookApiProvider);
  }
}
