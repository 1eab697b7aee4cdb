/*
 * Dagger members injector for LoginActivity: create builds one from the supertype injector and a
 * presenter provider, and injectMembers runs them in that order on a non-null activity.
 */
package com.book.reader.ui.activity;

import com.book.reader.ui.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LoginActivity's injected presenter field after the supertype injector has run.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<? super LoginActivity> supertypeInjector;

  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(MembersInjector<? super LoginActivity> supertypeInjector, Provider<LoginPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity fails fast with a NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider anew; whether that yields a new presenter depends on the
    // provider's binding.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(MembersInjector<? super LoginActivity> supertypeInjector, Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
