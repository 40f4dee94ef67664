// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share, not served; share target,
// not rebuilt). shareMessage hands the post's text to the Weibo app as a send intent for a result;
// Weibo's answer comes back to the activity's new intent with the extra RESULT_KEY (0 success,
// 1 cancelled, anything else failed), which doResultIntent reports to the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String RESULT_KEY = "weibo_share_result";
    public static final int REQUEST_SHARE = 765;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            throw new IllegalStateException("registerApp() first");
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message.textObject == null ? "" : message.textObject.text);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(RESULT_KEY)) {
            return;
        }
        int code = intent.getIntExtra(RESULT_KEY, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
