package com.mi.earing.audioplay.wedgit

import com.mi.earing.base.log.Logger
import rx.functions.Action1

/**
 *  Logs a failed creation of the cover background
 */
object CoverErrorLogger : Action1<Throwable?> {
    /**
     * Only a fixed tag and message are written, not e.
     */
    override fun call(e: Throwable?) {
        Logger.e("AudioCoverView", "createCoverBgImg")
    }

}
