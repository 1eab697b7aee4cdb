package com.book.reader.component;

import android.content.Context;

import com.book.reader.api.BookApi;
import com.book.reader.module.AppModule;
import com.book.reader.module.BookApiModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Process-wide component, built once in ReaderApplication; the screen components depend on it.
 */
@Singleton
@Component(modules = {AppModule.class, BookApiModule.class})
public interface AppComponent {

    Context getContext();

    BookApi getReaderApi();
}
