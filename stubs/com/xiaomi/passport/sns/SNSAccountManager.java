// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): its SNS (third-party) login manager: the web
// authorisation page's listener and URLs, and the listeners of the login and bind tasks.
package com.xiaomi.passport.sns;

import android.util.Log;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;

import java.util.concurrent.ExecutionException;

public class SNSAccountManager {
    public interface WebAuthListener {
        void onLoadFinished();

        void onRedirectUrlLoaded();

        void onHomeUrlLoaded();
    }

    public interface AccountInfoListener {
        /** A null account means the login failed. */
        void onDone(AccountInfo accountInfo);
    }

    public interface SNSBindListener {
        void onBindSuccess(SNSBindParameter bindParameter);

        void onBindFailed(int code, String message);

        void onIOError();
    }

    public static WebAuthListener webAuthListener;
    public static String redirectUrl;
    public static String homeUrl;

    public static void onAuthPageStarted() {
        Log.i("SNSAccountManager", "auth page started");
    }

    void handleLoginException(ExecutionException e, AccountInfoListener listener) {
        Log.w("SNSAccountManager", "sns login failed", e.getCause());
        listener.onDone(null);
    }
}
