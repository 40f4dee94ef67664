// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the SNS authorisation screen and its progress dialog.
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.app.ProgressDialog;

public class SnsAuthActivity extends Activity {
    public static class ProgressHolder {
        private ProgressDialog dialog;

        public void dismissProgress() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public final ProgressHolder progressHolder = new ProgressHolder();
}
