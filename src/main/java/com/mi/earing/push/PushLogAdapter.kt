package com.mi.earing.push

import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.tencent.mars.xlog.Log

/**
 * Routes output to xlog under FMPushLog; setTag drops its content.
 */
class PushLogAdapter internal constructor() : LoggerInterface {
    override fun log(content: String, t: Throwable) {
        Log.d(MiPushManager.LOG_TAG, content, t)
    }

    override fun log(content: String) {
        Log.d(MiPushManager.LOG_TAG, content)
    }

    override fun setTag(content: String?) {
        return
    }


}
