/*
 * Injects ChangePasswordActivity. injectMembers runs the BaseActivity injector on the instance
 * first, then stores a presenter from the provider in mPresenter; create builds the injector from
 * those two dependencies.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.ChangePasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<ChangePasswordPresenter> mPresenterProvider;

  public ChangePasswordActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ChangePasswordPresenter> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {  
    // A null instance is rejected here, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each call takes provider.get(); whether that yields a new presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ChangePasswordActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ChangePasswordPresenter> mPresenterProvider) {  
      return new ChangePasswordActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
