/*
 * Builds FeedbackPresenter instances for dependency injection. Each get() takes a BookApi from the
 * provider, constructs a new presenter with it, and runs the member injector on that presenter
 * before returning it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory   implements Factory<FeedbackPresenter> {
  private final MembersInjector<FeedbackPresenter> membersInjector;
  private final Provider<BookApi> bookApiProvider;

  public FeedbackPresenter_Factory(
      MembersInjector<FeedbackPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    this.membersInjector = membersInjector;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // The presenter is constructed first, because injectMembers needs an existing object.
    FeedbackPresenter instance = new FeedbackPresenter(bookApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedbackPresenter> create(
      MembersInjector<FeedbackPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
    return new FeedbackPresenter_Factory(membersInjector, bookApiProvider);
  }
}
