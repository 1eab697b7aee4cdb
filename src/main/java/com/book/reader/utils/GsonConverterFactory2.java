package com.book.reader.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response converter of BookApi: a String result gets the body text as it is; any other type is
 * read from the body's JSON. A body that does not fit the expected type (e.g. an error answer
 * such as {"code":0,"msg":"..."} where a bean with an object is expected) fails with a
 * JsonIOException whose message is the whole body, which the presenters read as a Basebean.
 */
public final class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory2 create() {
        return new GsonConverterFactory2(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String body = value.string();
                try {
                    return gson.fromJson(body, type);
                } catch (JsonSyntaxException e) {
                    throw new JsonIOException(body);
                }
            }
        };
    }
}
