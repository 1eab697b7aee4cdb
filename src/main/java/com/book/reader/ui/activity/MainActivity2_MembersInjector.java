/*
 * Dagger members injector for MainActivity2, shaped like the other activity injectors: it holds
 * the supertype injector and a MainActivityPresenter2 provider, and injectMembers applies them in
 * sequence.
 */
package com.book.reader.ui.activity;

import com.book.reader.ui.presenter.MainActivityPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity2's injected presenter field after the supertype injector has run.
 */
public final class MainActivity2_MembersInjector implements MembersInjector<MainActivity2> {
  private final MembersInjector<? super MainActivity2> supertypeInjector;

  private final Provider<MainActivityPresenter2> mPresenterProvider;

  public MainActivity2_MembersInjector(MembersInjector<? super MainActivity2> supertypeInjector, Provider<MainActivityPresenter2> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    // Null is rejected up front rather than left to fail on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited injected fields are filled before the presenter is
    // set.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MainActivity2> create(MembersInjector<? super MainActivity2> supertypeInjector, Provider<MainActivityPresenter2> mPresenterProvider) {
    return new MainActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
