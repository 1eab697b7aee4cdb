/*
 * Injects SameRecommendActivity's dependencies for Dagger. It first runs the BaseActivity injector
 * on the instance, then fills mPresenter from the BookDetailPresenter2 provider; create is the
 * factory that pairs the two.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookDetailPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SameRecommendActivity_MembersInjector implements MembersInjector<SameRecommendActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<BookDetailPresenter2> mPresenterProvider;

  public SameRecommendActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SameRecommendActivity instance) {
    // A null instance fails here, before the supertype injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so BaseActivity's fields are set before mPresenter is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SameRecommendActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookDetailPresenter2> mPresenterProvider) {
    return new SameRecommendActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
