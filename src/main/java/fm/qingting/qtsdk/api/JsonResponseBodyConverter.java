/*
 * Turns a response body into the requested type with a Gson TypeAdapter. If parsing throws, it
 * does not fail the call. It builds a Response with errcode -1 and the exception text as errmsg,
 * then converts that into the target type, so callers get an error code through the normal success
 * path.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory, so the body is consumed here and cannot be
        // read again.
        String s = value.string();
        MediaType k = value.contentType();
        // Uses the charset from the Content-Type header, or UTF-8 when there is no header or the
        // header names no charset.
        Charset charset = k != null ? k.charset(Util.UTF_8) : Util.UTF_8;

        // The text is encoded back to bytes with the same charset and read again, so the reader
        // sees the same characters that string() produced.
        InputStream inputStream = new ByteArrayInputStream(s.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            return result;
        } catch (Exception e) {
            // 解析失败时返回带错误码-1的响应
            Response response = new Response();
            response.setErrorCode(-1);
            response.setErrorMessage(e.toString());

            // A Response with errcode -1 is handed to the adapter in place of the unparseable body.
            return adapter.fromJsonTree(gson.toJsonTree(response));
        } finally {
            // The body is closed on both the parsed and the fallback paths.
            value.close();
        }
    }
}
