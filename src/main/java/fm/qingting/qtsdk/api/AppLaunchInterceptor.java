/*
 * Runs on every OkHttp call. When more than an hour has passed since the time kept under
 * "log_time" in PrefsStore, it logs a "UserOpenApp" event built from BasicInfoLog and stores the
 * current time. It then signs the request with AuthHeaders and sends it down the chain. Statuses
 * above 200 and below 500, and a QTException raised in that step, come back as status 200 with an
 * ApiResponse JSON body.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fm.qingting.log.Logger;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSdk;
import fm.qingting.qtsdk.entity.BasicInfoLog;
import fm.qingting.qtsdk.util.AuthHeaders;
import fm.qingting.qtsdk.utils.PrefsStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class AppLaunchInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        // With no saved value, the default of 0 makes the first request always log.
        long oldTime = (Long) PrefsStore.get(QTSdk.getContext(), "log_time", 0L);
        long newTime = System.currentTimeMillis();

        // The window is 3,600,000 ms. Example: a time stored at 10:00:00.000 skips a request at
        // 10:59, and a request at 11:00:00.001 logs and stores its own time.
        if (newTime - oldTime > 3600 * 1000) {//hour
            BasicInfoLog appLaunchLog = new BasicInfoLog();

            String log = appLaunchLog.toString();
            Logger.INSTANCE.logAsync("UserOpenApp", log);

            PrefsStore.put(QTSdk.getContext(), "log_time", newTime);
        }

        Response response;
        try {
            Request request = chain.request();
            request = AuthHeaders.apply(request);
            response = chain.proceed(request);
            // Values from 201 to 499 are rewritten as a 200 response carrying the re-serialized
            // ApiResponse. Fields that ApiResponse does not declare are lost in that round trip.
            // A body that is empty or not JSON gives errcode -1, as JsonResponseBodyConverter does.
            if (response.code() > 200 && response.code() < 500) {
                // string() drains and closes the original body, so from here on only the rebuilt
                // body below carries the content.
                String content = response.body().string();
                Gson gson = new Gson();
                ApiResponse resp;
                try {
                    resp = gson.fromJson(content, ApiResponse.class);
                } catch (JsonSyntaxException e) {
                    resp = null;
                }
                if (resp == null) {
                    resp = new ApiResponse();
                    resp.setErrorCode(-1);
                }
                // The HTTP message is the parsed error message when there is one, else the
                // original status text.
                response = new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message(resp.getErrorMessage() != null ? resp.getErrorMessage() : response.message()).body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(resp))).build();
            }
        } catch (QTException e) {
            // The exception's code and message travel in the JSON body, while the HTTP message
            // holds e.toString().
            ApiResponse resp = new ApiResponse();
            resp.setErrorCode(e.getErrorCode());
            resp.setErrorMessage(e.getMessage());
            Gson gson = new Gson();
            String content = gson.toJson(resp);
            response = new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message(e.toString()).body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), content)).build();
        }

        return response;
    }
}
