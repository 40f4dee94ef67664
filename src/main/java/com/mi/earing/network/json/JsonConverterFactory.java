/*
 * Plugs into Retrofit as a converter factory that only claims the org.json JSONObject and
 * JSONArray types. Request bodies of either type are sent as their string form through one shared
 * converter. Response bodies are parsed into the matching org.json type. For every other type both
 * methods return null, which lets Retrofit move on to the next registered factory.
 */
package com.mi.earing.network.json;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <br>类描述:
 * 仅对返回值类型是JSONOBJECT/JSONARRAY的做特殊处理
 * <p>
 */
public class JsonConverterFactory extends Converter.Factory {

    private JsonConverterFactory() {
    }

    /**
     * The factory holds no state, so each call builds a new but interchangeable instance.
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // This is an exact class comparison: a subclass of JSONObject, or any parameterized type,
        // does not match and falls through to null.
        if (type ==  JSONObject.class || type == JSONArray.class) {
            return ToStringRequestBodyConverter.instance;
        }
        return null;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                           Retrofit retrofit) {
        // A return type of Object or a subclass is not matched here and is left to other
        // factories.
        if (type == JSONObject.class) {
            return JsonResponseConverters.JsonObjectConverter.instance;
        } else if (type == JSONArray.class) {
            return JsonResponseConverters.JsonArrayConverter.instance;
        }
        return null;
    }

}
