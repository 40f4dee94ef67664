/*
 * Rx result action for a praise request that first clears the fragment's praise loading state,
 * then shows a success or failure toast according to the returned status's success flag.
 */
package com.mi.earing.audioplay

import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.collection.data.CollectStatus
import rx.functions.Action1

class PraiseResultConsumer(private val fragment: AudioPlayFragment) :
    Action1<CollectStatus> {
    override fun call(status: CollectStatus) {
        fragment.setPraiseLoading(false)
        if (status.success()) {
            ToastUtils.show(R.string.praise_success)
        } else {
            ToastUtils.show(R.string.praise_failed)
        }
    }
}
