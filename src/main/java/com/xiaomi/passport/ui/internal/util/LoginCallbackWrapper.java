/*
 * Wraps a phone-login callback so that every outcome (code sent, limit reached, token expired,
 * number received, cancelled or failed) first releases the UI controller's current task and then
 * reaches the caller's callback with the same arguments. The wrapper adds no logic of its own, so
 * the inner callback sees exactly what was reported to it.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.passport.uicontroller.PhoneLoginController;

// Clears the controller's current task before forwarding each result.
class LoginCallbackWrapper implements PhoneLoginController.PhoneLoginCallback {

    /**
     * The controller whose current task is released on each result; only clearCurrentTask is
     * called on it.
     */
    final LoginUIController controller;
    final PhoneLoginController.PhoneLoginCallback callback;

    LoginCallbackWrapper(LoginUIController controller, PhoneLoginController.PhoneLoginCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSent(int residualTime) {
        // Clearing comes before forwarding, so the task is already released when the caller's code
        // runs.
        controller.clearCurrentTask();
        callback.onSent(residualTime);
    }

    @Override
    public void onReachLimit() {
        controller.clearCurrentTask();
        callback.onReachLimit();
    }

    @Override
    public void onTokenExpired() {
        controller.clearCurrentTask();
        callback.onTokenExpired();
    }

    @Override
    public void onPhoneNumberReceived(String phoneNumber) {
        controller.clearCurrentTask();
        callback.onPhoneNumberReceived(phoneNumber);
    }

    @Override
    public void onCancelled() {
        controller.clearCurrentTask();
        callback.onCancelled();
    }

    @Override
    public void onFailed(PhoneLoginController.ErrorCode errorCode, String errorMsg) {
        controller.clearCurrentTask();
        callback.onFailed(errorCode, errorMsg);
    }
}
