/*
 * Turns a boolean marked result into a successful CollectStatus with no favor count.
 */
package com.mi.earing.collection.repository

import com.mi.earing.collection.data.CollectStatus

import rx.functions.Func1

object CollectMarkMapper : Func1<Boolean, CollectStatus> {
    override fun call(isMarked: Boolean) = CollectStatus().apply {
        status = "success"
        is_marked = isMarked
        favor_count = null
    }
}
