package com.mi.earing.push

import b.r.c.a.a.a_2
import com.tencent.mars.xlog.Log

/**
 * Routes output to xlog under FMPushLog; b drops its content.
 */
class PushLogAdapter internal constructor() : a_2 {
    override fun a(content: String, t: Throwable) {
        Log.d(MiPushManager.LOG_TAG, content, t)
    }

    override fun a(content: String) {
        Log.d(MiPushManager.LOG_TAG, content)
    }

    override fun b(content: String?) {
        return
    }


}
