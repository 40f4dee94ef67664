// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): its passport calls. The profile is the one the platform
// account (AccountManager, type com.xiaomi) holds in its user data; an uploaded avatar is kept in
// the app's files and its address in that user data.
package com.xiaomi.accountsdk.account;

import android.graphics.Bitmap;
import android.net.Uri;

import com.xiaomi.accountsdk.account.data.Gender;
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;
import com.xiaomi.accountsdk.account.data.XiaomiUserProfile;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.passport.data.XMPassportInfo;

import java.io.File;
import java.io.FileOutputStream;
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

    /** The picture becomes a PNG in the app's files and its address the account's avatarAddress, which is returned. */
    public static String uploadXiaomiUserIcon(XMPassportInfo passportInfo, Bitmap bitmap)
            throws IOException, AuthenticationFailureException {
        if (passportInfo == null || passportInfo.getAccount() == null) {
            throw new AuthenticationFailureException("no account");
        }
        // a new name each time, as a new upload gets a new address
        File file = new File(passportInfo.getContext().getFilesDir(),
                "avatar-" + passportInfo.getUserId() + "-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String address = Uri.fromFile(file).toString();
        passportInfo.setUserData("avatarAddress", address);
        return address;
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
