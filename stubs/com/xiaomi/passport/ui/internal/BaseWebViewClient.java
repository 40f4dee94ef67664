// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the login web pages' client: it reports loaded pages
// and hands URL loading to onUrlLoading.
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.accountsdk.account.data.AccountInfo;

public class BaseWebViewClient extends WebViewClient {
    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onPageLoaded(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return onUrlLoading(view, url);
    }

    public void onPageLoaded(WebView view, String url) {
    }

    public boolean onUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean onLoginSuccess(AccountInfo account) {
        return false;
    }

    public boolean onSnsLoginSuccess(AccountInfo account) {
        return false;
    }
}
