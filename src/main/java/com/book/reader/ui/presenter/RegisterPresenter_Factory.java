/*
 * Provides RegisterPresenter instances to Dagger. Each get() call makes a new presenter from the
 * provider's BookApi, then runs member injection on it. create is a static shortcut for the
 * constructor.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
    private final MembersInjector<RegisterPresenter> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public RegisterPresenter_Factory(MembersInjector<RegisterPresenter> membersInjector,
                                     Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public RegisterPresenter get() {
        RegisterPresenter instance = new RegisterPresenter(bookApiProvider.get());
        // Members are injected only after the constructor has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RegisterPresenter> create(MembersInjector<RegisterPresenter> membersInjector,
                                                    Provider<BookApi> bookApiProvider) {
        return new RegisterPresenter_Factory(membersInjector, bookApiProvider);
    }
}
