package fm.qingting.qtsdk.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {
    public abstract void handleFailure(Call<T> call, Throwable t);

    public abstract void handleSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Values from 200 through 299 inclusive count as success. Any other value goes to
        // onFailure; for example, 404 gives the message "404error".
        if (response.code() >= 200 && response.code() < 300) {
            handleSuccess(call, response);
        } else {
            RuntimeException e = new RuntimeException(response.code() + "error");
            onFailure(call, e);
        }
    }
}
