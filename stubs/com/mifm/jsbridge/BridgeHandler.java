// Stand-in for the JsBridge fork's BridgeHandler (com.mifm.jsbridge, not served): a native method a page calls by name.
package com.mifm.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
