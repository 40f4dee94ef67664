/*
 * Wraps a user-profile callback so that a successful result is stored in TokenStore.user before
 * being passed on. Errors are passed on without touching the stored user.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.UserProfile2;

final class TokenCacheCallback implements ResultCallback<UserProfile2> {
    final ResultCallback<UserProfile2> delegate;
    TokenCacheCallback(ResultCallback<UserProfile2> callback) {
        delegate = callback;
    }

    @Override
    public void onResult(UserProfile2 user, QTException e) {
        if (e == null) {
            TokenStore.user = user;
        }
        delegate.onResult(user, e);
    }
}
