package com.book.reader.api.support;

import android.text.TextUtils;

import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UserUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header hook of the app's clients: while a user is logged in, his stored token goes out as the
 * "token" header, which is how the server knows the user of calls that name none (e.g. userEdit).
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPreferencesUtil.getInstance() == null ? "" : UserUtils.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
