// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the dialog that confirms a phone's account. Without the
// SDK's dialog the account is taken as it is.
package com.xiaomi.passport.ui.internal.util;

import android.app.FragmentManager;
import android.content.Context;

import com.xiaomi.accountsdk.account.data.PlayerProvider;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;

public final class UserInfoConfirmHelper {
    private UserInfoConfirmHelper() {
    }

    public static RegisterUserInfo confirm(Context context, FragmentManager fragmentManager,
                                           RegisterUserInfo userInfo, PlayerProvider playerProvider) {
        return userInfo;
    }
}
