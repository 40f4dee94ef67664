/*
 * Gives a ResultCallback the ProgramValidity from the body with its toException(), or null and a
 * QTException wrapping the failure. The callback must not be null, since neither handler checks
 * it.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ProgramValidity;

import retrofit2.Call;
import retrofit2.Response;

final class OnDemandAccessCallback extends ResponseCallback<ApiResponse<ProgramValidity>> {

    final ResultCallback callback;


    OnDemandAccessCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<ProgramValidity>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<ProgramValidity>> call, Response<ApiResponse<ProgramValidity>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
