/*
 * Logs a fixed success line after a cache save and ignores the emitted Boolean.
 */
package com.mi.earing.mine.repository

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object LogSuccessAction: Action1<Boolean>{
    override fun call(value: Boolean) {
        Logger.log("UploadFailDBRepository", "db save fail upload file OK!!! ")
    }
}
