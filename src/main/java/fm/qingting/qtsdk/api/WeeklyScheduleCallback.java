package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.WeeklySchedule;

/**
 * Relays a Retrofit call for a Response-wrapped WeeklySchedule to the SDK's ResultCallback,
 * handing over the unwrapped WeeklySchedule on success.
 */
final class WeeklyScheduleCallback extends ResponseCallback<Response<WeeklySchedule>> {

    final ResultCallback callback;

    WeeklyScheduleCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<WeeklySchedule>> call, Throwable t) {
        // A failed call gives the caller a null result and the Throwable wrapped in a QTException.
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<WeeklySchedule>> call,
                              retrofit2.Response<Response<WeeklySchedule>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
