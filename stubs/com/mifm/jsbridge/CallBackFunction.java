// Stand-in for the JsBridge fork's CallBackFunction (com.mifm.jsbridge, not served): the answer to a page's call.
package com.mifm.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
