/*
 * Injects a ThreeClassifyFragment in two steps: the BaseFragment fields through the supertype
 * injector, then mPresenter from its provider.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.ThreeClassifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreeClassifyFragment_MembersInjector implements MembersInjector<ThreeClassifyFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ThreeClassifyPresenter> mPresenterProvider;

  public ThreeClassifyFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<ThreeClassifyPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ThreeClassifyFragment instance) {
    // A null instance is rejected before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection; whether that yields a new or shared presenter is
    // the provider's choice.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static entry point that only wraps the two arguments.
   */
  public static MembersInjector<ThreeClassifyFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ThreeClassifyPresenter> mPresenterProvider) {
    return new ThreeClassifyFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
