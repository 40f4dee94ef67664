/*
 * Wraps a phone-registration callback so that each of its four outcomes releases the UI
 * controller's current task and then reaches the caller's callback with the same arguments. The
 * three non-success outcomes are also logged at info level under the "LoginUIController" tag,
 * while success is forwarded without logging.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.utils.AccountLogger;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

// Clears the controller's current task before forwarding each result.
class PhoneRegisterCallbackWrapper implements PhoneLoginController.PhoneRegisterCallback {
    final LoginUIController controller;
    final PhoneLoginController.PhoneRegisterCallback callback;

    PhoneRegisterCallbackWrapper(LoginUIController controller, PhoneLoginController.PhoneRegisterCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        controller.clearCurrentTask();
        callback.onSuccess(accountInfo);
    }

    @Override
    public void onReachLimit() {
        controller.clearCurrentTask();
        // The log entry is written after the task is released and before forwarding, so it exists
        // even if the caller's callback throws.
        AccountLogger.i("LoginUIController", "registerByPhone: reach register limit");
        callback.onReachLimit();
    }

    @Override
    public void onTokenExpired() {
        controller.clearCurrentTask();
        AccountLogger.i("LoginUIController", "registerByPhone: token expired");
        callback.onTokenExpired();
    }

    @Override
    public void onFailed(PhoneLoginController.ErrorCode errorCode, String errorMsg) {
        controller.clearCurrentTask();
        // The message is logged as given; a null errorMsg appears as "registerByPhone: null"
        // through string concatenation.
        AccountLogger.i("LoginUIController", "registerByPhone: " + errorMsg);
        callback.onFailed(errorCode, errorMsg);
    }
}
