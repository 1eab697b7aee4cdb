/*
 * Unit tests for the response converter of GsonConverterFactory2. A body with code 0 must surface
 * as a JsonIOException whose message is the raw body, which callers can parse again as Basebean to
 * read msg; a String target gets the body untouched.
 */
package com.book.reader.utils;

import com.book.reader.bean.Basebean;
import com.book.reader.bean.UserInfo;
import com.google.gson.JsonIOException;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class GsonConverterFactory2Test {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built with an empty annotation array and a null Retrofit, so this works only while the
     * converter uses neither.
     */
    private static Object convert(Class<?> type, String body) throws Exception {
        Converter<ResponseBody, ?> converter =
                GsonConverterFactory2.create().responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(JSON, body));
    }

    @Test
    public void errorBodyBecomesJsonIOExceptionWhoseMessageReadsAsBasebean() throws Exception {
        // code 1 is a success body and parses fully into UserInfo.
        assertEquals(7, ((UserInfo) convert(UserInfo.class, "{\"code\":1,\"data\":{\"user_id\":7}}")).getData().getUser_id());

        String error = "{\"code\":0,\"msg\":\"密码错误\",\"data\":\"\"}";
        try {
            convert(UserInfo.class, error);
            fail();
        } catch (JsonIOException e) {
            assertEquals(error, e.getMessage());
            assertEquals("密码错误", GsonUtils.GsonToBean(e.getMessage(), Basebean.class).getMsg());
        }
    }

    @Test
    public void stringResultIsTheRawBody() throws Exception {
        assertEquals("ok token", convert(String.class, "ok token"));
    }
}
