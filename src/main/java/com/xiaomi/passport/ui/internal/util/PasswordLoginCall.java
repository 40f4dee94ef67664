/*
 * Runs a password login as a Callable so it can be submitted as a task, returning the AccountInfo
 * produced by LoginHelper.loginByPassword for the stored params.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.passport.utils.LoginHelper;

import java.util.concurrent.Callable;

class PasswordLoginCall implements Callable<AccountInfo> {
    final LoginUIController controller;
    final PasswordLoginParams params;

    PasswordLoginCall(LoginUIController controller, PasswordLoginParams params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public AccountInfo call() throws Exception {
        // Any exception from the login leaves call unchanged, so whoever runs this task sees it as
        // the failure.
        return LoginHelper.loginByPassword(params);
    }
}
