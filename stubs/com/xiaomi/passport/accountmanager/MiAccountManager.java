// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the system-account manager, on the platform's
// AccountManager (account type com.xiaomi).
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class MiAccountManager {
    private final AccountManager accountManager;

    private MiAccountManager(Context context) {
        accountManager = AccountManager.get(context);
    }

    public static MiAccountManager get(Context context) {
        return new MiAccountManager(context);
    }

    public Account[] getAccounts() {
        return accountManager.getAccountsByType("com.xiaomi");
    }

    public Future<XmAccountVisibility> canAccessAccount(Context context) {
        Account[] accounts = getAccounts();
        Account account = accounts.length > 0 ? accounts[0] : null;
        FutureTask<XmAccountVisibility> task = new FutureTask<>(() -> new XmAccountVisibility(
                XmAccountVisibility.ErrorCode.ERROR_NONE, account != null, account));
        task.run();
        return task;
    }
}
