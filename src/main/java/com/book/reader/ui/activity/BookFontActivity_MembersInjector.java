/*
 * Dagger member injector for BookFontActivity. It fills the fields inherited from BaseActivity
 * first, then sets mPresenter from its provider.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.BookFontPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookFontActivity_MembersInjector implements MembersInjector<BookFontActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<BookFontPresenter> mPresenterProvider;

  public BookFontActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookFontPresenter> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BookFontActivity instance) {
    // A null activity fails fast with a NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<BookFontActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<BookFontPresenter> mPresenterProvider) {
    return new BookFontActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
