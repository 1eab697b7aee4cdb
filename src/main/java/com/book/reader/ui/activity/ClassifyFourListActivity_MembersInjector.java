/*
 * Injects ClassifyFourListActivity. injectMembers runs the BaseActivity injector on the instance
 * first, then stores a presenter from the provider in mPresenter; create builds the injector from
 * those two dependencies.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.ClassifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassifyFourListActivity_MembersInjector implements MembersInjector<ClassifyFourListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<ClassifyPresenter> mPresenterProvider;

  public ClassifyFourListActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ClassifyPresenter> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ClassifyFourListActivity instance) {  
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

  public static MembersInjector<ClassifyFourListActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ClassifyPresenter> mPresenterProvider) {  
      return new ClassifyFourListActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
