/*
 * Adapts a ResultCallback to a ResultListener. The result value is ignored: on success the
 * listener gets whatever token TokenStore holds at that moment, and a failure is wrapped in a new
 * QTException. A null listener drops the outcome.
 */
package fm.qingting.qtsdk;

import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.callback.ResultListener;

final class AlternateResultForwarder implements ResultCallback<Object> {

    final ResultListener callback;

    AlternateResultForwarder(ResultListener ra) {
        callback = ra;
    }

    @Override
    public void onResult(Object result, QTException error) {
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(TokenStore.getToken());
            } else {
                callback.onError(new QTException(error));
            }
        }
    }
}
