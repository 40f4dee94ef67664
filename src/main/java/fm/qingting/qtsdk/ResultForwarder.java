/*
 * Turns a result into a ResultListener call for loginWithToken's config fetch. On success the
 * listener gets the token read from TokenStore at that moment, not the ignored result; on error a
 * new QTException wraps the original. A null listener makes it a no-op.
 */
package fm.qingting.qtsdk;

import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.callback.ResultListener;

final class ResultForwarder implements ResultCallback<Object> {

    final ResultListener callback;

    ResultForwarder(ResultListener ra) {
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
