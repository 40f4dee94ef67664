/*
 * Wraps a PagedResponse<Album> into a PageResult for a ResultCallback, or passes null with a
 * wrapped QTException when the call fails or the status is outside 2xx.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Album;
import fm.qingting.qtsdk.entity.PageResult;

import retrofit2.Call;
import retrofit2.Response;

final class OnDemandPageCallback extends ResponseCallback<PagedResponse<Album>> {

    final ResultCallback callback;


    OnDemandPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<PagedResponse<Album>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<PagedResponse<Album>> call, Response<PagedResponse<Album>> response) {
        // Page metadata is copied next to the list so the callback gets both in one PageResult,
        // and toException() is read from the same body.
        PageResult<Album> result = new PageResult<>();
        result.setData(response.body().getList());
        result.setPage(response.body().getPage());
        result.setPageSize(response.body().getPageSize());
        result.setTotal(response.body().getTotal());
        callback.onResult(result, response.body().toException());
    }
}
