/*
 * WebViewClient for the SNS authorization page that reports events through SNSAccountManager's
 * static fields. Page starts go to onAuthPageStarted and finished loads go to webAuthListener.
 * Navigation whose path matches the redirect or home URL is intercepted and reported instead of
 * loaded.
 */
package com.xiaomi.passport.sns;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (SNSAccountManager.webAuthListener != null) {
            SNSAccountManager.webAuthListener.onLoadFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SNSAccountManager.onAuthPageStarted();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 只记录路径, url的参数里可能带有授权码或token
        Log.i("authdev01","shouldOverrideUrlLoading..url="+Uri.parse(url).getPath());
        String redirectRrl = Uri.parse(SNSAccountManager.redirectUrl).getPath();
        String homeUrl = Uri.parse(SNSAccountManager.homeUrl).getPath();
        String urlPath = Uri.parse(url).getPath();
        boolean equalsRedirect = redirectRrl.equals(urlPath);
        boolean equalsHomeUrl = homeUrl.equals(urlPath);
        // webAuthListener must already be set here, because unlike in onPageFinished it is called
        // without a null check. Returning true stops the WebView loading the page.
        if (equalsRedirect) {
            SNSAccountManager.webAuthListener.onRedirectUrlLoaded();
            return true;
        } else if (equalsHomeUrl) {
            SNSAccountManager.webAuthListener.onHomeUrlLoaded();
            return true;

        }
        return false;

    }

}
