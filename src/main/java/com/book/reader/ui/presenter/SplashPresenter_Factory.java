/*
 * Builds SplashPresenter instances for Dagger. get() constructs a new presenter from the
 * provider's BookApi and then runs member injection on it. Nothing is cached between calls.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector,
                                   Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public SplashPresenter get() {
        SplashPresenter instance = new SplashPresenter(bookApiProvider.get());
        // Runs after the constructor, so injected members cannot be used during construction.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector,
                                                  Provider<BookApi> bookApiProvider) {
        return new SplashPresenter_Factory(membersInjector, bookApiProvider);
    }
}
