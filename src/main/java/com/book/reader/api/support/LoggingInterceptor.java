/*
 * Sits in an OkHttp interceptor chain: each call reads the current level once and writes one line
 * per stage through the shared Logger, timing only the part of the call below this interceptor.
 */
package com.book.reader.api.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call through the Logger: BASIC the request and status lines, HEADERS adds the headers,
 * BODY adds the response body (peeked, so the caller still reads all of it).
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    /**
     * Volatile so a setLevel made on another thread is seen by the next call; NONE until set.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns this so the level can be set in the same expression that builds the interceptor.
     */
    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once so a level change in the middle of a call cannot log a request without its
        // response.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            logger.log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
        if (level != Level.BASIC) {
            logger.log(response.headers().toString());
        }
        if (level == Level.BODY) {
            // peekBody with Long.MAX_VALUE buffers the whole body in memory before logging it.
            logger.log(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
