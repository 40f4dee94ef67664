// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the login UI's error dialogs and captcha fetch. The
// captcha needs the sign-in servers, which are not there, so the fetch fails as with no network.
package com.xiaomi.passport.ui.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import rx.Observable;

public class ErrorDialogs {
    public static class CaptchaImage {
        public final Bitmap image;
        public final String token;

        public CaptchaImage(Bitmap image, String token) {
            this.image = image;
            this.token = token;
        }
    }

    public Observable<CaptchaImage> fetch(String captchaUrl) {
        return Observable.error(new IOException("sign-in service not available"));
    }

    public void showNetworkError(IOException e, Context context) {
        show(e, context);
    }

    public void show(Throwable e, Context context) {
        new AlertDialog.Builder(context).setMessage(String.valueOf(e.getMessage()))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showError(Context context, Throwable e) {
        show(e, context);
    }

    public void retry(Context context, Throwable e) {
        show(e, context);
    }
}
