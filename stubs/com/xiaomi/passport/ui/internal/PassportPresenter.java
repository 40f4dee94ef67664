// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the presenter of the login fragments. Its steps need the
// sign-in servers, which are not there, so each one only logs that it is not available.
package com.xiaomi.passport.ui.internal;

import android.util.Log;

public class PassportPresenter {
    private static final String TAG = "PassportPresenter";

    public static class PhoneWrapper {
        public final String phone;

        public PhoneWrapper(String phone) {
            this.phone = phone;
        }
    }

    public static class Step {
    }

    public Step getVerifyStep(String sid, String appId) {
        return new Step();
    }

    public void submitPassword(PasswordLoginStep step) {
        Log.w(TAG, "sign-in service not available");
    }

    public void requestTicket(PhoneWrapper phone) {
        Log.w(TAG, "sign-in service not available");
    }

    public void verifyTicket(PhoneWrapper phone, String ticket) {
        Log.w(TAG, "sign-in service not available");
    }
}
