/*
 * Debug-logs each feedback response it receives under the LeTingRepository tag, using the
 * response's string form.
 */
package com.mi.earing.leting

import com.mi.earing.base.log.Logger
import rx.functions.Action1

object LogFeedbackResultAction : Action1<LTUrlResp> {
    override fun call(it: LTUrlResp) {
        Logger.d2("LeTingRepository", "uploadFeedBackData it=$it")
    }
}
