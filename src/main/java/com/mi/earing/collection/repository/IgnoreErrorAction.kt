/*
 * Rx error callback that drops the throwable, letting subscribers discard failures silently.
 */
package com.mi.earing.collection.repository

import rx.functions.Action1

object IgnoreErrorAction : Action1<Throwable> {
    override fun call(e: Throwable?) {
        // ignore
    }
}
