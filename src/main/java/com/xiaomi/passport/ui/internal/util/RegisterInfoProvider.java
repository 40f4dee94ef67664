/*
 * Extends the phone-login user-info query so each result passes through
 * UserInfoConfirmHelper.confirm with the controller's activity context and fragment manager, and
 * the value confirm returns is what callers receive.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.PlayerProvider;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

class RegisterInfoProvider extends PhoneLoginController.UserInfoQuery {

    final LoginUIController controller;

    RegisterInfoProvider(LoginUIController controller) {
        this.controller = controller;
    }

    @Override
    public RegisterUserInfo query(PlayerProvider playerProvider) throws Exception {
        // The base query runs first; any exception it throws propagates before confirmation is
        // attempted.
        final RegisterUserInfo userInfo = super.query(playerProvider);
        return UserInfoConfirmHelper.confirm(controller.activity.getApplicationContext(), controller.activity.getFragmentManager(), userInfo, playerProvider);
    }

}
