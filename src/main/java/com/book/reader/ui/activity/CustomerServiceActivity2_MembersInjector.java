/*
 * Fills in a CustomerServiceActivity2 instance's injected fields. It first runs the injector for
 * the BaseActivity part, then sets the presenter from its provider, so a fresh presenter or a
 * shared one depends on how that provider is scoped.
 */
package com.book.reader.ui.activity;

import com.book.reader.base.BaseActivity;
import com.book.reader.ui.presenter.FeedbackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerServiceActivity2_MembersInjector implements MembersInjector<CustomerServiceActivity2> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<FeedbackPresenter> mPresenterProvider;

  public CustomerServiceActivity2_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FeedbackPresenter> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;  
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(CustomerServiceActivity2 instance) {  
    // A null instance fails at once, before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static factory that only passes both arguments to the constructor.
   */
  public static MembersInjector<CustomerServiceActivity2> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FeedbackPresenter> mPresenterProvider) {  
      return new CustomerServiceActivity2_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
