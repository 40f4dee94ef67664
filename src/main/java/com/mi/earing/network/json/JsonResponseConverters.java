/*
 * Holds the two response converters the factory hands out. Each is a stateless singleton that
 * reads the whole body as a string and parses it with org.json. A body that isn't valid JSON of
 * the expected shape yields null instead of an exception, so callers receive a null result. I/O
 * errors while reading still propagate as IOException.
 */
package com.mi.earing.network.json;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * <br>类描述:
 * 1.添加对JSONObject,JsonArray的转化支持
 * <p>
 */
public class JsonResponseConverters {


    private JsonResponseConverters() {
    }


    static final class JsonObjectConverter implements Converter<ResponseBody, JSONObject> {
        static final JsonObjectConverter instance = new JsonObjectConverter();
        @Override
        public JSONObject convert(ResponseBody value) throws IOException {
            try {
                // string() reads the entire body into memory and consumes it, so the body cannot
                // be read again afterwards.
                String valueStr = value.string();
                return new JSONObject(valueStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when parsing failed. For example, the body "[1,2]" is a valid array but
            // not an object, so this converter returns null for it.
            return null;
        }
    }

    static final class JsonArrayConverter implements Converter<ResponseBody, JSONArray> {
        static final JsonArrayConverter instance = new JsonArrayConverter();
        @Override
        public JSONArray convert(ResponseBody value) throws IOException {
            try {
                String valueStr = value.string();
                return new JSONArray(valueStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
