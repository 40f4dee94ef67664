/*
 * Fits a call that needs a ResponseCallback but no result; even non-2xx statuses reach only the
 * empty handleFailure.
 */
package fm.qingting.qtsdk.api;

import retrofit2.Call;
import retrofit2.Response;

// ignores both success and failure
final class EmptyCallback extends ResponseCallback<ApiResponse<Void>> {

    @Override
    public void handleFailure(Call<ApiResponse<Void>> call, Throwable t) {

    }

    @Override
    public void handleSuccess(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {

    }
}
