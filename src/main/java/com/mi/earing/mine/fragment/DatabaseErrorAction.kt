/*
 * Shared RxJava error callback, reachable as the static INSTANCE, that logs a failed database
 * access with the throwable's message.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class DatabaseErrorAction : Action1<Throwable> {

    companion object {
        @JvmField
        val INSTANCE = DatabaseErrorAction()
    }

    override fun call(t: Throwable) {
        Logger.e2("error", "访问数据库出错: " + t.message)
    }


}
