// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the passport of the signed-in account, taken from the
// platform's AccountManager (account type com.xiaomi; the service token is the account's auth
// token for the service id, else its password).
package com.xiaomi.passport.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class XMPassportInfo {
    public static final String ACCOUNT_TYPE = "com.xiaomi";

    private final Context context;
    private final AccountManager accountManager;
    private final Account account;
    private final String serviceId;

    private XMPassportInfo(Context context, AccountManager accountManager, Account account, String serviceId) {
        this.context = context;
        this.accountManager = accountManager;
        this.account = account;
        this.serviceId = serviceId;
    }

    /** Null when the device has no account of type com.xiaomi. */
    public static XMPassportInfo build(Context context, String serviceId) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            return null;
        }
        return new XMPassportInfo(context, accountManager, accounts[0], serviceId);
    }

    /** The app the passport was built for, whose files keep what the account service keeps. */
    public Context getContext() {
        return context;
    }

    public Account getAccount() {
        return account;
    }

    public String getUserId() {
        return account.name;
    }

    public String getServiceToken() {
        String token = accountManager.peekAuthToken(account, serviceId);
        return token != null ? token : accountManager.getPassword(account);
    }

    public String getUserData(String key) {
        return accountManager.getUserData(account, key);
    }

    /** Keeps a profile field in the account's user data, where getUserData reads it. */
    public void setUserData(String key, String value) {
        accountManager.setUserData(account, key, value);
    }

    /** Drops the cached service token, so the next getServiceToken asks the account again. */
    public void refreshAuthToken(Context context) {
        String token = accountManager.peekAuthToken(account, serviceId);
        if (token != null) {
            accountManager.invalidateAuthToken(ACCOUNT_TYPE, token);
        }
    }
}
