/*
 * Fills a RankFragment's injected fields. injectMembers first lets the BaseFragment injector
 * handle the inherited members, then takes a value from the presenter provider for mPresenter. A
 * null instance is rejected with NullPointerException before any injection happens. create is a
 * static factory that pairs the two dependencies.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.RankListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankFragment_MembersInjector
    implements MembersInjector<RankFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<RankListPresenter> mPresenterProvider;
  public RankFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<RankListPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<RankFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<RankListPresenter> mPresenterProvider) {
    return new RankFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
