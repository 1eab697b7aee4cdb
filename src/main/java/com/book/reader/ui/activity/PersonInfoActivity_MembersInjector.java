/*
 * Dagger members injector for PersonInfoActivity, built through create from the supertype injector
 * and a PersonInfoPresenter provider; injectMembers checks for null, runs the supertype injector,
 * then assigns the presenter field.
 */
package com.book.reader.ui.activity;

import com.book.reader.ui.presenter.PersonInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonInfoActivity's injected presenter field after the supertype injector has run.
 */
public final class PersonInfoActivity_MembersInjector implements MembersInjector<PersonInfoActivity> {
  private final MembersInjector<? super PersonInfoActivity> supertypeInjector;

  private final Provider<PersonInfoPresenter> mPresenterProvider;

  public PersonInfoActivity_MembersInjector(MembersInjector<? super PersonInfoActivity> supertypeInjector, Provider<PersonInfoPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    // Rejecting null here stops the supertype injector from ever seeing it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection rather than once at construction, so scoping is
    // up to its binding.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<PersonInfoActivity> create(MembersInjector<? super PersonInfoActivity> supertypeInjector, Provider<PersonInfoPresenter> mPresenterProvider) {
    return new PersonInfoActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
