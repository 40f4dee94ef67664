/*
 * Forwards a Retrofit call whose Response body holds a map from String keys to Album objects to
 * the SDK's ResultCallback.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Album;

import java.util.HashMap;

final class HashMapCallback extends ResponseCallback<Response<HashMap<String, Album>>> {

    final ResultCallback callback;

    HashMapCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleFailure(retrofit2.Call<Response<HashMap<String, Album>>> call, Throwable t) {
        // The caller receives null instead of an empty map when the call fails, and the Throwable
        // is wrapped in QTException.
        callback.onResult(null, new QTException(t));
    }

    @Override
    public void handleSuccess(retrofit2.Call<Response<HashMap<String, Album>>> call,
                              retrofit2.Response<Response<HashMap<String, Album>>> response) {
        // The map object is passed on as returned by getData.
        callback.onResult(response.body().getData(), response.body().toException());
    }

}
