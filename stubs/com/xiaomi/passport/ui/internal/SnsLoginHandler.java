// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the SNS login of one provider.
package com.xiaomi.passport.ui.internal;

import android.app.Activity;

public abstract class SnsLoginHandler implements SnsLoginCallback {
    public abstract void login(Activity activity, String sid);
}
