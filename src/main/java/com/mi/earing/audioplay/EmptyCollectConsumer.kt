/*
 * Rx action that ignores every CollectStatus it receives; EMPTY is a shared instance for callers
 * that need no result handling.
 */
package com.mi.earing.audioplay

import com.mi.earing.collection.data.CollectStatus
import rx.functions.Action1

class EmptyCollectConsumer : Action1<CollectStatus> {
    override fun call(response: CollectStatus?) {
        //no operation
    }

    companion object {
        val EMPTY = EmptyCollectConsumer();
    }
}
