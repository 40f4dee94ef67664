/*
 * Turns any request value into a plain-text UTF-8 body by calling String.valueOf, so a JSONObject
 * is sent as its JSON text. One shared instance serves every type.
 */
package com.mi.earing.network.json;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class ToStringRequestBodyConverter<T> implements Converter<T,RequestBody> {
    static final ToStringRequestBodyConverter<Object> instance = new ToStringRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE =
            MediaType.parse("text/plain; charset=UTF-8");

    private ToStringRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // String.valueOf turns a null value into the text "null" rather than an empty body.
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
