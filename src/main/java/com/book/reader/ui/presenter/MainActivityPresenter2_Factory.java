/*
 * Builds MainActivityPresenter2 instances for Dagger. Each get() call creates a new presenter from
 * the BookApi the provider supplies, then lets the members injector fill its injectable members.
 * Nothing is cached, so repeated calls give separate presenters.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityPresenter2_Factory implements Factory<MainActivityPresenter2> {
    private final MembersInjector<MainActivityPresenter2> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public MainActivityPresenter2_Factory(MembersInjector<MainActivityPresenter2> membersInjector,
                                          Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public MainActivityPresenter2 get() {
        MainActivityPresenter2 instance = new MainActivityPresenter2(bookApiProvider.get());
        // Member injection runs after construction, so injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MainActivityPresenter2> create(MembersInjector<MainActivityPresenter2> membersInjector,
                                                         Provider<BookApi> bookApiProvider) {
        return new MainActivityPresenter2_Factory(membersInjector, bookApiProvider);
    }
}
