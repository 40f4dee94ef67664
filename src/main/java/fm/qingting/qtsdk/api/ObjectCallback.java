/*
 * Forwards the untyped data of an ApiResponse<Object> and its toException() to a ResultCallback,
 * or null and a wrapped QTException on failure; a null callback is allowed and turns both handlers
 * into no-ops.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;

import retrofit2.Call;
import retrofit2.Response;

final class ObjectCallback extends ResponseCallback<ApiResponse<Object>> {

    final ResultCallback callback;


    ObjectCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<Object>> call, Throwable t) {
        if (callback != null) {
            callback.onResult(null, new QTException(t));
        }
    }

    @Override
    public void handleSuccess(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
        if (callback != null) {
            callback.onResult(response.body().getData(), response.body().toException());
        }
    }
}
