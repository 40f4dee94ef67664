// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the login screen.
package com.xiaomi.passport.ui.internal;

import android.app.Activity;

import com.xiaomi.accountsdk.account.data.AccountInfo;

public class LoginFlowActivity extends Activity {
    public void finishLoading() {
    }

    public void loginSuccess(AccountInfo account) {
        setResult(RESULT_OK);
        finish();
    }
}
