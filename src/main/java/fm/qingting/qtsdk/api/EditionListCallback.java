/*
 * Performs the same conversion as EditionCallback over the same Response<EditionResponse> type. On
 * success the caller receives the body's EditionResponse with its toException value; on failure it
 * receives null with the Throwable wrapped in QTException.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.EditionResponse;

final class EditionListCallback extends ResponseCallback<Response<EditionResponse>> {

    final ResultCallback callback;

    EditionListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<EditionResponse>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<EditionResponse>> call,
                              retrofit2.Response<Response<EditionResponse>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
