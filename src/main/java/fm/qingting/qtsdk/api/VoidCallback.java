/*
 * Adapts a Retrofit reply of type Response<Void> to a ResultCallback. A transport failure becomes
 * a QTException wrapping the throwable. A success passes the data and toException, which is null
 * when errcode is 0. A null callback means the result is dropped.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;

import retrofit2.Call;

final class VoidCallback extends ResponseCallback<Response<Void>> {

    /**
     * Raw type, so a ResultCallback of any result type can be passed in.
     */
    final ResultCallback callback;

    VoidCallback(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<Response<Void>> call, Throwable t) {
        if (this.callback != null) {
            this.callback.onResult(null, new QTException(t));
        }
    }

    @Override
    public void handleSuccess(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
        if (this.callback != null) {
            Response<Void> result = response.body();
            this.callback.onResult(result.getData(), response.body().toException());
        }
    }
}
