/*
 * Rx error action for an un-praise request: clears the praise loading state, logs the error and
 * shows the un-praise-failed toast.
 */
package com.mi.earing.audioplay

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class UnPraiseErrorConsumer(private val fragment: AudioPlayFragment) :
    Action1<Throwable> {
    override fun call(throwable: Throwable) {
        fragment.setPraiseLoading(false)
        Logger.logError("AudioPlayFragment", throwable)
        ToastUtils.show(R.string.un_praise_failed)
    }
}
