/*
 * Forwards an ApiResponse<Void> to a ResultCallback, passing getData() typed as Void and the
 * body's toException(), or null and a wrapped QTException on failure; a null callback makes both
 * handlers do nothing.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;

import retrofit2.Call;
import retrofit2.Response;

final class VoidCallback2 extends ResponseCallback<ApiResponse<Void>> {

    final ResultCallback callback;


    VoidCallback2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<Void>> call, Throwable t) {
        if (callback != null) {
            callback.onResult(null, new QTException(t));
        }
    }

    @Override
    public void handleSuccess(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
        if (callback != null) {
            callback.onResult(response.body().getData(), response.body().toException());
        }
    }
}
