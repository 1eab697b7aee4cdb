/*
 * Injects ReadActivity3 with a presenter whose Context and BookApi come from the parent
 * AppComponent passed to the builder. initialize chains the providers in order: two adapters that
 * call the AppComponent's methods, then a presenter provider built from those adapters, then a
 * members injector for the activity built from the presenter provider. inject runs that injector
 * on the activity it is given.
 */
package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;
import com.book.reader.base.BaseActivity;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.ReadActivity3_MembersInjector;
import com.book.reader.ui.presenter.BookReadPresenter3;
import com.book.reader.ui.presenter.BookReadPresenter3_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements BookComponent: ReadActivity3 gets a BookReadPresenter3 built from the AppComponent's
 * Context and BookApi. Instances come only from builder().
 */
public final class DaggerBookComponent implements BookComponent {
  private Provider<Context> getContextProvider;

  private Provider<BookApi> getReaderApiProvider;

  private Provider<BookReadPresenter3> bookReadPresenter3Provider;

  private MembersInjector<ReadActivity3> readActivity3MembersInjector;

  private DaggerBookComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Neither adapter caches anything; every request asks the AppComponent again, so any sharing
    // of the Context or BookApi comes from the AppComponent's own scoping.
    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context context = appComponent.getContext();
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };

    this.getReaderApiProvider =
        new Factory<BookApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BookApi get() {
            BookApi readerApi = appComponent.getReaderApi();
            if (readerApi == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return readerApi;
          }
        };

    // noOp members injectors inject no fields, here into the presenter itself and into the
    // BaseActivity part of the activity.
    this.bookReadPresenter3Provider =
        BookReadPresenter3_Factory.create(
            MembersInjectors.<BookReadPresenter3>noOp(), getContextProvider, getReaderApiProvider);

    this.readActivity3MembersInjector =
        ReadActivity3_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), bookReadPresenter3Provider);
  }

  /**
   * Returns the same instance it was given, after its members are set.
   */
  @Override
  public ReadActivity3 inject(ReadActivity3 readActivity) {
    readActivity3MembersInjector.injectMembers(readActivity);
    return readActivity;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public BookComponent build() {
      // Unlike the AppComponent builder, this one has no default: the parent component must be
      // supplied before build().
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerBookComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
