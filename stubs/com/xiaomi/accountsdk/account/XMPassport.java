// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): its passport calls. The profile is the one the platform
// account (AccountManager, type com.xiaomi) holds in its user data; the uploads need the sign-in
// servers, which are not there, so they fail as with no network.
package com.xiaomi.accountsdk.account;

import android.graphics.Bitmap;

import com.xiaomi.accountsdk.account.data.Gender;
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;
import com.xiaomi.accountsdk.account.data.XiaomiUserProfile;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.passport.data.XMPassportInfo;

import java.io.IOException;
import java.util.List;

public final class XMPassport {
    private XMPassport() {
    }

    public static XiaomiUserCoreInfo getXiaomiUserCoreInfo(XMPassportInfo passportInfo, String sid,
                                                           List<XiaomiUserCoreInfo.Flag> flags)
            throws AuthenticationFailureException {
        if (passportInfo == null || passportInfo.getAccount() == null) {
            throw new AuthenticationFailureException("no account");
        }
        String gender = passportInfo.getUserData("gender");
        return new XiaomiUserCoreInfo(passportInfo.getUserId(),
                passportInfo.getUserData("userName"),
                passportInfo.getUserData("nickName"),
                passportInfo.getUserData("avatarAddress"),
                passportInfo.getUserData("safePhone"),
                gender == null ? null : Gender.valueOf(gender));
    }

    public static String uploadXiaomiUserIcon(XMPassportInfo passportInfo, Bitmap bitmap) throws IOException {
        throw new IOException("sign-in service not available");
    }

    /** The profile's set fields become the platform account's userName and gender. */
    public static void uploadXiaomiUserProfile(XMPassportInfo passportInfo, XiaomiUserProfile profile)
            throws IOException, AuthenticationFailureException {
        if (passportInfo == null || passportInfo.getAccount() == null) {
            throw new AuthenticationFailureException("no account");
        }
        if (profile.getUserName() != null) {
            passportInfo.setUserData("userName", profile.getUserName());
        }
        if (profile.getGender() != null) {
            passportInfo.setUserData("gender", profile.getGender().name());
        }
    }
}
