/*
 * Delivers the PlayRecord list and the body's toException() to a ResultCallback on a 2xx status. A
 * failed call or any other status delivers null with a QTException wrapping the throwable, such as
 * "404error".
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.PlayRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class ListenHistoryCallback extends ResponseCallback<ApiResponse<List<PlayRecord>>> {

    final ResultCallback callback;


    ListenHistoryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<List<PlayRecord>>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<List<PlayRecord>>> call, Response<ApiResponse<List<PlayRecord>>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
