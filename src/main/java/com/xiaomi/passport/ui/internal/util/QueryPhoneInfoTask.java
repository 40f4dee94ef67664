/*
 * Queries registration info for two phone identities in turn through the controller's
 * userInfoQuery and gathers the results into one list. A single failed query is logged and
 * skipped, so the list may hold one or two entries. An invalid verify code from either query
 * aborts the whole call at once.
 */
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.accountsdk.account.data.PlayerProvider;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.exception.InvalidVerifyCodeException;
import com.xiaomi.accountsdk.utils.AccountLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class QueryPhoneInfoTask implements Callable<List<RegisterUserInfo>> {

    final LoginUIController controller;
    final PlayerProvider params1;
    final PlayerProvider params2;

    QueryPhoneInfoTask(LoginUIController controller, PlayerProvider params1, PlayerProvider params2) {
        this.controller = controller;
        this.params1 = params1;
        this.params2 = params2;
    }

    // Throws only if both queries fail or a verify code is invalid.
    @Override
    public List<RegisterUserInfo> call() throws Exception {
        // Records whether the first query failed, so the second query's catch can tell a partial
        // failure from a total one.
        boolean hasFailed = false;
        List<RegisterUserInfo> users = new ArrayList<RegisterUserInfo>();

        try {
            RegisterUserInfo user1 = controller.userInfoQuery.query(params1);
            users.add(user1);
        } catch (InvalidVerifyCodeException e) {
            AccountLogger.d("LoginUIController", "phone1", e);
            throw e;
        } catch (Exception e) {
            AccountLogger.w("LoginUIController", "phone1", e);
            // If the first query throws and the second returns, the list holds only the second
            // user, so index 0 is not always params1's result.
            hasFailed = true;
        }

        try {
            RegisterUserInfo user2 = controller.userInfoQuery.query(params2);
            users.add(user2);
        } catch (InvalidVerifyCodeException e) {
            AccountLogger.d("LoginUIController", "phone2", e);
            throw e;
        } catch (Exception e) {
            AccountLogger.w("LoginUIController", "phone2", e);
            if (hasFailed) {
                // When both fail, only the second query's exception propagates; the first is only
                // logged.
                throw e;
            }
        }

        // When both succeed the list is [params1 result, params2 result], in query order.
        return users;
    }

}
