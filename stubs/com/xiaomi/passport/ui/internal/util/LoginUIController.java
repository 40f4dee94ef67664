// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the phone login UI controller: the activity, the
// register query.
package com.xiaomi.passport.ui.internal.util;

import android.app.Activity;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

import java.util.List;

public class LoginUIController {
    public interface PhoneInfoCallback {
        void onSuccess(List<RegisterUserInfo> users);

        void onInvalidVerifyCode();

        void onError(int errorMessageId);
    }

    public final Activity activity;
    public final PhoneLoginController.UserInfoQuery userInfoQuery;

    public LoginUIController(Activity activity) {
        this.activity = activity;
        this.userInfoQuery = new RegisterInfoProvider(this);
    }

    /** The stand-in runs no tasks of its own, so there is none to clear. */
    public void clearCurrentTask() {
    }
}
