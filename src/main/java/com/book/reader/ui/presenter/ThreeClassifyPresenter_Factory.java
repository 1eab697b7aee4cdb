/*
 * Builds ThreeClassifyPresenter instances for Dagger. Each get call constructs a new presenter
 * from the current BookApi provider value, then runs the members injector on it before returning
 * it.
 */
package com.book.reader.ui.presenter;

import com.book.reader.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreeClassifyPresenter_Factory implements Factory<ThreeClassifyPresenter> {
    private final MembersInjector<ThreeClassifyPresenter> membersInjector;
    private final Provider<BookApi> bookApiProvider;

    public ThreeClassifyPresenter_Factory(MembersInjector<ThreeClassifyPresenter> membersInjector,
            Provider<BookApi> bookApiProvider) {
        this.membersInjector = membersInjector;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public ThreeClassifyPresenter get() {
        ThreeClassifyPresenter instance = new ThreeClassifyPresenter(bookApiProvider.get());
        // Member injection runs after the constructor, so fields filled here are not yet set while
        // the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ThreeClassifyPresenter> create(
            MembersInjector<ThreeClassifyPresenter> membersInjector, Provider<BookApi> bookApiProvider) {
        return new ThreeClassifyPresenter_Factory(membersInjector, bookApiProvider);
    }
}
