/*
 * Dagger members injector that fills SearchActivity2's injectable fields. It first runs the
 * BaseActivity injector on the same instance, then takes a SearchPresenter2 from its provider and
 * assigns it to mPresenter.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.SearchPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity2_MembersInjector implements MembersInjector<SearchActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SearchPresenter2> mPresenterProvider;

  public SearchActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity2 instance) {
    // A null activity is rejected before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so mPresenter is assigned only after BaseActivity's
    // members are in place.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static factory that only wraps the constructor with the two given injectors.
   */
  public static MembersInjector<SearchActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter2> mPresenterProvider) {
    return new SearchActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
