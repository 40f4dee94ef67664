/*
 * Receives the finished future of a phone-info query and turns it into one call on a
 * PhoneInfoCallback: the user list on success, onInvalidVerifyCode when the task failed with
 * InvalidVerifyCodeException, and an error message id otherwise. The controller's current task is
 * cleared in finally, so it is released on every path, even when the caller's callback throws.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.exception.InvalidVerifyCodeException;
import com.xiaomi.accountsdk.utils.AccountLogger;
import com.xiaomi.passport.uicontroller.SNSFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;

class QueryPhoneInfoCallback extends SNSFuture.FutureCallback<List<RegisterUserInfo>> {

    final LoginUIController controller;
    final LoginUIController.PhoneInfoCallback callback;

    QueryPhoneInfoCallback(LoginUIController controller, LoginUIController.PhoneInfoCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onDone(SNSFuture<List<RegisterUserInfo>> future) {
        try {
            // future.get() either returns the list built by the query task or throws
            // ExecutionException carrying the task's exception.
            callback.onSuccess(future.get());
        } catch (InterruptedException e) {
            AccountLogger.e("LoginUIController", "query user phone info", e);
            // An interrupt has no cause to map, so the generic unknown-error message id is used.
            callback.onError(ErrorInfo.ERROR_UNKNOWN.errorMessageId);
        } catch (ExecutionException e) {
            AccountLogger.e("LoginUIController", "query user phone info", e);
            // The cause is unwrapped so the task's own exception type picks the branch; for
            // example, an InvalidVerifyCodeException rethrown by QueryPhoneInfoTask ends in
            // onInvalidVerifyCode rather than onError.
            Throwable error = e.getCause();
            if (error instanceof InvalidVerifyCodeException) {
                callback.onInvalidVerifyCode();
            } else {
                callback.onError(ErrorInfo.getMsgIdGivenException(error));
            }
        } finally {
            controller.clearCurrentTask();
        }
    }

}
