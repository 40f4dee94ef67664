/*
 * Passes the UserProfile2 from a 2xx body with its toException() to a ResultCallback, or null with
 * a QTException wrapping the failure; the callback is used without a null check.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.UserProfile2;

import retrofit2.Call;
import retrofit2.Response;

final class UserInfoCallback extends ResponseCallback<ApiResponse<UserProfile2>> {

    final ResultCallback callback;


    UserInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<UserProfile2>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<UserProfile2>> call, Response<ApiResponse<UserProfile2>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
