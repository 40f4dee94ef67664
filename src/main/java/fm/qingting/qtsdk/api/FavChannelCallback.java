/*
 * Reports only whether a call returning ApiResponse<List<ChannelDetail>> succeeded: data is null
 * even on success, the error comes from the body's toException() or a wrapped QTException, and a
 * null callback makes both handlers do nothing.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class FavChannelCallback extends ResponseCallback<ApiResponse<List<ChannelDetail>>> {

    final ResultCallback callback;


    FavChannelCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<List<ChannelDetail>>> call, Throwable t) {
        if (callback != null) {
            callback.onResult(null, new QTException(t));
        }
    }

    @Override
    public void handleSuccess(Call<ApiResponse<List<ChannelDetail>>> call, Response<ApiResponse<List<ChannelDetail>>> response) {
        if (callback != null) {
            callback.onResult(null, response.body().toException());
        }
    }
}
