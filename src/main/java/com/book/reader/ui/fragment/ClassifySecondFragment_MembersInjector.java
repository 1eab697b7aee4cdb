/*
 * Dagger members injector for ClassifySecondFragment. It first runs the BaseFragment injector on
 * the instance, then sets mPresenter from its provider, so the base members are filled before the
 * presenter is assigned. A null instance throws NullPointerException before either step runs.
 * create builds the injector from the same two parts the constructor takes.
 */
package com.book.reader.ui.fragment;

import com.book.reader.base.BaseFragment;
import com.book.reader.ui.presenter.ClassifySecondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassifySecondFragment_MembersInjector implements MembersInjector<ClassifySecondFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ClassifySecondPresenter> mPresenterProvider;

  public ClassifySecondFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ClassifySecondPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ClassifySecondFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injectMembers call; whether that yields a new presenter
    // depends on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ClassifySecondFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ClassifySecondPresenter> mPresenterProvider) {
    return new ClassifySecondFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
