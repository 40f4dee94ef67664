// Stand-in for the JsBridge fork's BridgeWebViewClient (com.mifm.jsbridge, not served): puts the
// bridge script into every page that finished loading.
package com.mifm.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl(BridgeWebView.BRIDGE_SCRIPT);
    }
}
