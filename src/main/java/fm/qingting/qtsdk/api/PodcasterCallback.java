package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Podcaster;

/**
 * Relays a Retrofit call for a Response-wrapped Podcaster to the SDK's ResultCallback, unwrapping
 * the Podcaster on success.
 */
final class PodcasterCallback extends ResponseCallback<Response<Podcaster>> {

    final ResultCallback callback;

    PodcasterCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<Podcaster>> call, Throwable t) {
        // On failure there is no Podcaster, so the caller gets null and the Throwable wrapped in
        // QTException.
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<Podcaster>> call,
                              retrofit2.Response<Response<Podcaster>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
