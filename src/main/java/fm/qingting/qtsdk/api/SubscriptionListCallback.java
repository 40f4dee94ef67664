/*
 * Hands the ChannelInfo list from a 2xx body and its toException() to a ResultCallback. A failed
 * call or non-2xx status hands over null and a QTException wrapping the throwable, and the
 * callback must be non-null.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class SubscriptionListCallback extends ResponseCallback<ApiResponse<List<ChannelInfo>>> {

    final ResultCallback callback;


    SubscriptionListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<List<ChannelInfo>>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<List<ChannelInfo>>> call, Response<ApiResponse<List<ChannelInfo>>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
