/*
 * Wraps a PagedResponse<ProgramInfo> into a PageResult for a ResultCallback, or passes null with a
 * wrapped QTException when the call fails or the status is outside 2xx.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.PageResult;
import fm.qingting.qtsdk.entity.ProgramInfo;

import retrofit2.Call;
import retrofit2.Response;

final class OnDemandProgramPageCallback extends ResponseCallback<PagedResponse<ProgramInfo>> {

    final ResultCallback callback;


    OnDemandProgramPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<PagedResponse<ProgramInfo>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<PagedResponse<ProgramInfo>> call, Response<PagedResponse<ProgramInfo>> response) {
        // List, page, pageSize and total are copied one by one, so the callback receives the
        // paging data alongside the programs, with the error taken from the same body's
        // toException().
        PageResult<ProgramInfo> result = new PageResult<>();
        result.setData(response.body().getList());
        result.setPage(response.body().getPage());
        result.setPageSize(response.body().getPageSize());
        result.setTotal(response.body().getTotal());
        callback.onResult(result, response.body().toException());
    }
}
