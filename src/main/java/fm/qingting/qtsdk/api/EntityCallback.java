package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ContentPage;

/**
 * Converts a Retrofit call for a Response-wrapped ContentPage into one onResult call on the SDK's
 * ResultCallback.
 */
final class EntityCallback extends ResponseCallback<Response<ContentPage>> {

    final ResultCallback callback;

    EntityCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<ContentPage>> call, Throwable t) {
        // With no body on failure, the result is null and the Throwable travels inside a
        // QTException.
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<ContentPage>> call,
                              retrofit2.Response<Response<ContentPage>> response) {
        // Both the data and the error come from the same decoded body.
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
