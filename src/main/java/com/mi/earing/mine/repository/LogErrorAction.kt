/*
 * Logs the message of a failed cache save under the UploadFailDBRepository tag.
 */
package com.mi.earing.mine.repository

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object LogErrorAction: Action1<Throwable>{
    override fun call(e: Throwable?) {
        Logger.log("UploadFailDBRepository", "db save fail upload file fail!!! : ${e!!.message}")
    }
}
