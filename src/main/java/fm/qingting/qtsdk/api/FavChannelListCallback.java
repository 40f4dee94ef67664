/*
 * Passes the ChannelDetail list and the body's toException() to a ResultCallback, or null and a
 * wrapped QTException on failure; unlike FavChannelCallback, it passes the data and needs a
 * non-null callback.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class FavChannelListCallback extends ResponseCallback<ApiResponse<List<ChannelDetail> >> {

    final ResultCallback callback;


    FavChannelListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<List<ChannelDetail>>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<List<ChannelDetail>>> call, Response<ApiResponse<List<ChannelDetail>>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
