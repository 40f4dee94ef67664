// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the password logins. They need the sign-in servers,
// which are not there, so they fail as with no network.
package com.xiaomi.passport.utils;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;

import java.io.IOException;

public final class LoginHelper {
    private LoginHelper() {
    }

    public static AccountInfo loginByPassword(PasswordLoginParams params) throws IOException {
        throw new IOException("sign-in service not available");
    }

    public static AccountInfo loginByStep2(String userId, String step2code, MetaLoginData metaLoginData,
                                           boolean trust, String step1Token, String serviceId) throws IOException {
        throw new IOException("sign-in service not available");
    }
}
