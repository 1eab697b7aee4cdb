/*
 * Fills the dependencies of a RegisterActivity instance. injectMembers rejects null, then runs the
 * BaseActivity2 injector so inherited fields are filled, and then sets mPresenter from the
 * presenter provider. create is a static factory that passes both arguments straight to the
 * constructor.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity2;
import com.book.reader.ui.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {

  private final MembersInjector<BaseActivity2> supertypeInjector;

  private final Provider<RegisterPresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<BaseActivity2> supertypeInjector,
      Provider<RegisterPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass field, so the BaseActivity2 part is complete
    // first.
    supertypeInjector.injectMembers(instance);
    // Whether each call yields a new or a shared RegisterPresenter depends on the provider's
    // scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseActivity2> supertypeInjector,
      Provider<RegisterPresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
