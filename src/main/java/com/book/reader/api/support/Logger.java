package com.book.reader.api.support;

import com.book.reader.utils.LogUtils;

/**
 * Where LoggingInterceptor writes: the app log.
 */
public class Logger {

    public void log(String message) {
        LogUtils.i("http", message);
    }
}
