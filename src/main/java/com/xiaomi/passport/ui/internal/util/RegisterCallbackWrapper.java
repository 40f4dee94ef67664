/*
 * Wraps a phone registration-status callback so that each of its six outcomes first releases the
 * UI controller's current task and then passes the same arguments to the caller's callback. The
 * three status outcomes (not registered, registered, maybe recycled) carry the queried
 * RegisterUserInfo unchanged, while token-expired, limit-reached and failed carry no user info.
 * Nothing is logged or filtered here.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

// Clears the controller's current task before forwarding each result.
class RegisterCallbackWrapper implements PhoneLoginController.PhoneRegisterStatusCallback {

    final LoginUIController controller;
    /**
     * The caller's callback; it receives every outcome exactly once per call made on this wrapper.
     */
    final PhoneLoginController.PhoneRegisterStatusCallback callback;

    RegisterCallbackWrapper(LoginUIController controller, PhoneLoginController.PhoneRegisterStatusCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onNotRegistered(RegisterUserInfo userInfo) {
        controller.clearCurrentTask();
        callback.onNotRegistered(userInfo);
    }

    @Override
    public void onRegistered(RegisterUserInfo userInfo) {
        controller.clearCurrentTask();
        callback.onRegistered(userInfo);
    }

    @Override
    public void onMaybeRecycled(RegisterUserInfo userInfo) {
        controller.clearCurrentTask();
        callback.onMaybeRecycled(userInfo);
    }

    @Override
    public void onTokenExpired() {
        controller.clearCurrentTask();
        callback.onTokenExpired();
    }

    @Override
    public void onReachLimit() {
        controller.clearCurrentTask();
        callback.onReachLimit();
    }

    @Override
    public void onFailed(PhoneLoginController.ErrorCode errorCode, String errorMessage) {
        controller.clearCurrentTask();
        callback.onFailed(errorCode, errorMessage);
    }
}
