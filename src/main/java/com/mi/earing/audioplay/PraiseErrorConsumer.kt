/*
 * Rx error action for a praise request: clears the fragment's praise loading state, logs the error
 * and shows the praise-failed toast.
 */
package com.mi.earing.audioplay

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class PraiseErrorConsumer(private val fragment: AudioPlayFragment) :
    Action1<Throwable> {
    override fun call(t: Throwable) {
        fragment.setPraiseLoading(false)
        Logger.logError("AudioPlayFragment", t)
        ToastUtils.show(R.string.praise_failed)
    }
}
