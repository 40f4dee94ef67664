// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): whether the app may see the system account.
package com.xiaomi.passport.servicetoken.data;

import android.accounts.Account;

public class XmAccountVisibility {
    public enum ErrorCode {
        ERROR_NONE, ERROR_NO_PERMISSION
    }

    public final ErrorCode errorCode;
    public final boolean visible;
    public final Account account;

    public XmAccountVisibility(ErrorCode errorCode, boolean visible, Account account) {
        this.errorCode = errorCode;
        this.visible = visible;
        this.account = account;
    }
}
