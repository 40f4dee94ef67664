// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the SNS login requests. They need the sign-in servers,
// which are not there, so they fail as with no network.
package com.xiaomi.passport.snscorelib.internal.request;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;

import java.io.IOException;

public final class SNSRequest {
    private SNSRequest() {
    }

    public static AccountInfo loginByAccessToken(SNSLoginParameter parameter) throws IOException {
        throw new IOException("sign-in service not available");
    }

    public static AccountInfo loginForAccountInfo(SNSLoginParameter parameter) throws IOException {
        throw new IOException("sign-in service not available");
    }

    public static SNSBindParameter bindByCodeOrToken(SNSLoginParameter parameter, AccountInfo accountInfo)
            throws IOException {
        throw new IOException("sign-in service not available");
    }

    public static SNSBindParameter bindByEnToken(SNSLoginParameter parameter, AccountInfo accountInfo)
            throws IOException {
        throw new IOException("sign-in service not available");
    }
}
