/*
 * Hands the outcome of a call returning ApiResponse<List<Category>> to a ResultCallback: on a 2xx
 * status the body's data and its toException(); otherwise, or when the call fails, null and a
 * QTException wrapping the throwable.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class CategoryListCallback extends ResponseCallback<ApiResponse<List<Category>>>{

    final ResultCallback callback;

    CategoryListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(Call<ApiResponse<List<Category>>> call, Throwable t) {
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(Call<ApiResponse<List<Category>>> call, Response<ApiResponse<List<Category>>> response) {
        callback.onResult(response.body().getData(), response.body().toException());
    }
}
