/*
 * Gives a ResultCallback the Album from a 2xx body with its toException(), or null and a
 * QTException wrapping the throwable when the call fails or the status is outside 200-299.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Album;

import retrofit2.Call;
import retrofit2.Response;

final class OnDemandCallback extends ResponseCallback<ApiResponse<Album>> {

    final ResultCallback callback;


    OnDemandCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<Album>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<Album>> call, Response<ApiResponse<Album>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
