/*
 * Turns a PagedResponse<ChannelDetail> into a PageResult for a ResultCallback, or reports null
 * with a QTException when the call fails or the status is outside 2xx.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelDetail;
import fm.qingting.qtsdk.entity.PageResult;

import retrofit2.Call;
import retrofit2.Response;

final class ChannelPageCallback extends ResponseCallback<PagedResponse<ChannelDetail>> {

    final ResultCallback callback;


    ChannelPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<PagedResponse<ChannelDetail>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<PagedResponse<ChannelDetail>> call, Response<PagedResponse<ChannelDetail>> response) {
        // Page, page size and total are copied next to the list so the callback gets items and
        // paging data in one PageResult, with toException() read from the same body.
        PageResult<ChannelDetail> result = new PageResult<>();
        result.setData(response.body().getList());
        result.setPage(response.body().getPage());
        result.setPageSize(response.body().getPageSize());
        result.setTotal(response.body().getTotal());
        callback.onResult(result, response.body().toException());
    }
}
