/*
 * Produces SearchPresenter2 objects for Dagger. Each get() builds a new presenter with the BookApi
 * from the provider, then applies member injection. Instances are not shared between calls.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter2_Factory implements Factory<SearchPresenter2> {
    private final MembersInjector<SearchPresenter2> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public SearchPresenter2_Factory(MembersInjector<SearchPresenter2> membersInjector,
                                    Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public SearchPresenter2 get() {
        SearchPresenter2 instance = new SearchPresenter2(bookApiProvider.get());
        // Injection happens after construction, so injected members are unset inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SearchPresenter2> create(MembersInjector<SearchPresenter2> membersInjector,
                                                   Provider<BookApi> bookApiProvider) {
        return new SearchPresenter2_Factory(membersInjector, bookApiProvider);
    }
}
