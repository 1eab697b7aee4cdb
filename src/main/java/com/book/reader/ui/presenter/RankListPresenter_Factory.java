/*
 * Creates RankListPresenter objects for Dagger. get() constructs a new presenter with the BookApi
 * from the provider and then hands it to the members injector. No instance is kept between calls.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankListPresenter_Factory implements Factory<RankListPresenter> {
    private final MembersInjector<RankListPresenter> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public RankListPresenter_Factory(MembersInjector<RankListPresenter> membersInjector,
                                     Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public RankListPresenter get() {
        RankListPresenter instance = new RankListPresenter(bookApiProvider.get());
        // Member injection follows construction, so the constructor cannot rely on injected
        // members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RankListPresenter> create(MembersInjector<RankListPresenter> membersInjector,
                                                    Provider<BookApi> bookApiProvider) {
        return new RankListPresenter_Factory(membersInjector, bookApiProvider);
    }
}
