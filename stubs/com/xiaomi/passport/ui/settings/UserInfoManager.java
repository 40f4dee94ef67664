// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): its account settings screens. Binding a phone needs the
// sign-in servers, which are not there, so the call only logs that it is not available.
package com.xiaomi.passport.ui.settings;

import android.app.Activity;
import android.util.Log;

public class UserInfoManager {
    private final Activity activity;

    public UserInfoManager(Activity activity) {
        this.activity = activity;
    }

    /** Opens the phone binding of the account settings (obfuscated name; the real one is not known). */
    public void d() {
        Log.w("UserInfoManager", "account settings not available in " + activity);
    }
}
