/*
 * Supplies the app-wide Context and BookApi from AppModule and BookApiModule through one provider
 * per binding, all wired in initialize when the component is built. Each provider calls its module
 * method and throws NullPointerException if that method returns null. The OkHttpClient and BookApi
 * providers are wrapped in ScopedProvider, which keeps the first result. The BookApi factory pulls
 * its client from the scoped client provider, so every BookApi request within one component sees
 * the same client.
 */
package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;
import com.book.reader.module.AppModule;
import com.book.reader.module.BookApiModule;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent from its two modules. Instances come only from builder(); appModule must
 * be set, bookApiModule defaults to a new one. The client and BookApi are made once per component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped: each getContext call runs AppModule.provideContext again rather than reusing an
   * earlier result.
   */
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<BookApi> provideBookServiceProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory copies the module reference from the builder at this point, so setting another
   * module on the same builder afterwards does not change this component.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        new Factory<Context>() {
          private final AppModule module = builder.appModule;

          @Override
          public Context get() {
            Context provided = module.provideContext();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
          }
        };

    this.provideOkHttpClientProvider = ScopedProvider.create(
        new Factory<OkHttpClient>() {
          private final AppModule module = builder.appModule;

          @Override
          public OkHttpClient get() {
            OkHttpClient provided = module.provideOkHttpClient();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
          }
        });

    // Nothing is created here: the first getReaderApi call builds the client and then the BookApi,
    // and later calls return the cached BookApi.
    this.provideBookServiceProvider = ScopedProvider.create(
        new Factory<BookApi>() {
          private final BookApiModule module = builder.bookApiModule;

          @Override
          public BookApi get() {
            BookApi provided = module.provideBookService(provideOkHttpClientProvider.get());
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
          }
        });
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public BookApi getReaderApi() {
    return provideBookServiceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private BookApiModule bookApiModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // A missing bookApiModule is filled in on the builder itself, so a second build() from the
      // same builder reuses that module instance but still gets its own scoped client and BookApi.
      if (bookApiModule == null) {
        this.bookApiModule = new BookApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected here, at the setter, rather than later at build().
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder bookApiModule(BookApiModule bookApiModule) {
      if (bookApiModule == null) {
        throw new NullPointerException("bookApiModule");
      }
      this.bookApiModule = bookApiModule;
      return this;
    }
  }
}
