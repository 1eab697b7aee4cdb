package com.book.reader.module;

import android.content.Context;

import com.book.reader.api.support.CookieJarImpl;
import com.book.reader.api.support.HeaderInterceptor;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    /**
     * The client behind the injected BookApi: the app's header hook and cookie jar, OkHttp's
     * default timeouts, no body logging.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .cookieJar(new CookieJarImpl())
                .build();
    }
}
