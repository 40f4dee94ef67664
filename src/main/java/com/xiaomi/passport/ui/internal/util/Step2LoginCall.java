/*
 * Performs the second step of a two-step login as a Callable, passing the user id, step-two code,
 * meta login data, trust value, step-one token and service id from Step2LoginParams to
 * LoginHelper.loginByStep2.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.passport.utils.LoginHelper;

import java.util.concurrent.Callable;

class Step2LoginCall implements Callable<AccountInfo> {

    final LoginUIController controller;
    final Step2LoginParams params;

    Step2LoginCall(LoginUIController controller, Step2LoginParams params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public AccountInfo call() throws Exception {
        Step2LoginParams p = this.params;
        // The params fields are read when call runs, not when the task is built; the argument
        // order must match loginByStep2's parameter list.
        return LoginHelper.loginByStep2(p.userId, p.step2code, p.metaLoginData, this.params.trust, this.params.step1Token, this.params.serviceId);
    }
}
