/*
 * Sends the request, reads the JSON error code from the response body, and re-sends the same
 * request while that code is 10003 or 10024. Before each resend it clears the token's expiry or
 * the saved token through TokenStore. Any other code, or a body that fails to parse, returns the
 * current response.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okio.Buffer;

public class AuthRetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        // Allows up to five retries, so one request can reach the server six times. The fifth
        // retry's response is returned without being checked.
        int tryCount = 5;
        while (tryCount-- > 0) {
            try {
                // The whole body is buffered first; until then the buffer holds only what was read.
                response.body().source().request(Long.MAX_VALUE);
                // The clone leaves the real body unread for the caller.
                Buffer buffer = response.body().source().buffer().clone();
                Charset charset = Util.bomAwareCharset(buffer,
                        response.body().contentType() != null ? response.body().contentType().charset(Util.UTF_8) : Util.UTF_8);
                String bodyString = buffer.readString(charset);
                Gson gson = new Gson();
                ApiResponse resp = gson.fromJson(bodyString, ApiResponse.class);
                // An empty body makes resp null. The NullPointerException then lands in the empty
                // catch, and the same response is parsed again, using up a try.
                try {
                    if (resp.getErrorCode() == 10003) {
                        // clear the token's expiry time so the token gets renewed
                        TokenStore.getToken().setExpiresAt(null);
                        // retry
                        Response retried = chain.proceed(request);
                        response.body().close();
                        response = retried;
                    } else if (resp.getErrorCode() == 10024) {
                        // drop the saved token, then retry
                        TokenStore.saveToken(null);
                        Response retried = chain.proceed(request);
                        response.body().close();
                        response = retried;
                    } else {
                        return response;
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception any) {
                return response;
            }

        }

        return response;
    }
}
