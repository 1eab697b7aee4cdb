/*
 * Supplies the app-wide BookApi, built once per component from the injected OkHttpClient via
 * BookApi.getInstance.
 */
package com.book.reader.module;

import com.book.reader.api.BookApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class BookApiModule {

    @Provides
    @Singleton
    public BookApi provideBookService(OkHttpClient okHttpClient) {
        return BookApi.getInstance(okHttpClient);
    }
}
