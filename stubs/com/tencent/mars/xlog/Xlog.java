// Stand-in for Mars xlog's Xlog appender (com.tencent.mars:mars-xlog, not served): the stand-in Log
// writes to the platform log, so there is no file appender to close.
package com.tencent.mars.xlog;

public class Xlog {

    public void appenderClose() {
        Log.appenderClose();
    }
}
