// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the phone login controller's callbacks and its
// register query. The query needs the sign-in servers, which are not there, so it fails as with
// no network.
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PlayerProvider;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;

import java.io.IOException;

public class PhoneLoginController {
    public enum ErrorCode {
        NONE, ERROR_NETWORK, ERROR_UNKNOWN
    }

    public interface PhoneLoginCallback {
        void onSent(int residualTime);

        void onReachLimit();

        void onTokenExpired();

        void onPhoneNumberReceived(String phoneNumber);

        void onCancelled();

        void onFailed(ErrorCode errorCode, String errorMsg);
    }

    public interface PhoneRegisterCallback {
        void onSuccess(AccountInfo accountInfo);

        void onReachLimit();

        void onTokenExpired();

        void onFailed(ErrorCode errorCode, String errorMsg);
    }

    public interface PhoneRegisterStatusCallback {
        void onNotRegistered(RegisterUserInfo userInfo);

        void onRegistered(RegisterUserInfo userInfo);

        void onMaybeRecycled(RegisterUserInfo userInfo);

        void onTokenExpired();

        void onReachLimit();

        void onFailed(ErrorCode errorCode, String errorMessage);
    }

    public static class UserInfoQuery {
        public RegisterUserInfo query(PlayerProvider playerProvider) throws Exception {
            throw new IOException("sign-in service not available");
        }
    }
}
