/*
 * Supplies PersonInfoPresenter to Dagger. Every get() builds a fresh presenter around the BookApi
 * taken from bookApiProvider and then runs member injection on it. The static create method only
 * wraps the two arguments in a new factory.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoPresenter_Factory implements Factory<PersonInfoPresenter> {
    private final MembersInjector<PersonInfoPresenter> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public PersonInfoPresenter_Factory(MembersInjector<PersonInfoPresenter> membersInjector,
                                       Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public PersonInfoPresenter get() {
        PersonInfoPresenter instance = new PersonInfoPresenter(bookApiProvider.get());
        // Runs after the constructor, so members injected here are unavailable inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PersonInfoPresenter> create(MembersInjector<PersonInfoPresenter> membersInjector,
                                                      Provider<BookApi> bookApiProvider) {
        return new PersonInfoPresenter_Factory(membersInjector, bookApiProvider);
    }
}
