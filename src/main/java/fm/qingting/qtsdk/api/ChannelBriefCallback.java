/*
 * Adapts a Retrofit call whose body is a Response wrapping a ChannelBrief to the SDK's
 * ResultCallback. Success passes the body's data and its toException value; failure passes null
 * with the Throwable wrapped in QTException.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelBrief;

final class ChannelBriefCallback extends ResponseCallback<Response<ChannelBrief>> {

    /**
     * This is a raw ResultCallback, so the ChannelBrief reaches onResult as a plain Object with no
     * compile-time check against the caller's type.
     */
    final ResultCallback callback;

    ChannelBriefCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<ChannelBrief>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<ChannelBrief>> call,
                              retrofit2.Response<Response<ChannelBrief>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
