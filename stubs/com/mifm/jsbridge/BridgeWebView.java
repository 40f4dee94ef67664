// Stand-in for the JsBridge fork's BridgeWebView (com.mifm.jsbridge, not served): a WebView whose
// pages call the registered native handlers by name. The page side is the script BridgeWebViewClient
// puts into each loaded page: window.WebViewJavascriptBridge.callHandler(name, data, callback) goes
// to the Java object NATIVE_NAME's send(name, data, callbackId); the handler runs on the main thread
// and its answer is handed back to the page's callback.
package com.mifm.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String NATIVE_NAME = "_bridgeNative";

    static final String BRIDGE_SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='cb_'+(n++);"
            + "if(cb)cbs[id]=cb;" + NATIVE_NAME + ".send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_respond:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** The page-facing side: what the bridge script calls. */
    public class NativeSide {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    return;
                }
                handler.handler(data, response -> loadUrl("javascript:WebViewJavascriptBridge._respond("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ")"));
            });
        }
    }
}
