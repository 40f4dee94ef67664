/*
 * Turns a Retrofit PagedResponse of ChannelBrief items into a PageResult for the SDK's
 * ResultCallback. A failed call yields a null result with the Throwable wrapped in QTException.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.ChannelBrief;
import fm.qingting.qtsdk.entity.PageResult;

final class PagedResultCallback extends ResponseCallback<PagedResponse<ChannelBrief>> {

    final ResultCallback callback;

    PagedResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<PagedResponse<ChannelBrief>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<PagedResponse<ChannelBrief>> call,
                              retrofit2.Response<PagedResponse<ChannelBrief>> response) {
        // The body's list and counters are copied one by one into a new PageResult, since the
        // caller expects PageResult rather than the response type. The body's exception is handed
        // over with the page.
        PageResult<ChannelBrief> result = new PageResult<>();
        result.setData(response.body().getList());
        result.setPage(response.body().getPage());
        result.setPageSize(response.body().getPageSize());
        result.setTotal(response.body().getTotal());
        callback.onResult(result, response.body().toException());
    }

}
