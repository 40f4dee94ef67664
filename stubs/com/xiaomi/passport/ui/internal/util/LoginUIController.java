// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the phone login UI controller: the activity, the
// register query and the task it runs.
package com.xiaomi.passport.ui.internal.util;

import android.app.Activity;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

import java.util.List;
import java.util.concurrent.Future;

public class LoginUIController {
    public interface PhoneInfoCallback {
        void onSuccess(List<RegisterUserInfo> users);

        void onInvalidVerifyCode();

        void onError(int errorMessageId);
    }

    public final Activity activity;
    public final PhoneLoginController.UserInfoQuery userInfoQuery;
    private Future<?> currentTask;

    public LoginUIController(Activity activity) {
        this.activity = activity;
        this.userInfoQuery = new RegisterInfoProvider(this);
    }

    public void clearCurrentTask() {
        currentTask = null;
    }
}
