/*
 * Passes the Property list of a PagedResponse and the body's toException() to a ResultCallback, or
 * null and a QTException wrapping the throwable when the call fails or the status is outside 2xx.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Property;

import retrofit2.Call;
import retrofit2.Response;

final class AttributesCallback extends ResponseCallback<PagedResponse<Property>> {

    final ResultCallback callback;

    AttributesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<PagedResponse<Property>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<PagedResponse<Property>> call, Response<PagedResponse<Property>> response) {
        // Page, page size and total are dropped here; only the list is passed.
        callback.onResult(response.body().getList(), response.body().toException());
    }
}
