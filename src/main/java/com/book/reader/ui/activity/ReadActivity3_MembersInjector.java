/*
 * Fills the dependencies of a ReadActivity3 instance. injectMembers rejects null, then runs the
 * BaseActivity injector so inherited fields are filled, and then sets mPresenter from the
 * presenter provider. create is a static factory that passes both arguments straight to the
 * constructor.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookReadPresenter3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadActivity3_MembersInjector implements MembersInjector<ReadActivity3> {

  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<BookReadPresenter3> mPresenterProvider;

  public ReadActivity3_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter3> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ReadActivity3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass field, so the BaseActivity part is complete
    // first.
    supertypeInjector.injectMembers(instance);
    // Whether each call yields a new or a shared presenter depends on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ReadActivity3> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookReadPresenter3> mPresenterProvider) {
    return new ReadActivity3_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
