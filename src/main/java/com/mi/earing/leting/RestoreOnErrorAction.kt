/*
 * On any error, appends all backup items to the target list, so backup must be non-null.
 */
package com.mi.earing.leting

import rx.functions.Action1

internal class RestoreOnErrorAction<in T>(
    private val target: MutableList<T>,
    private val backup: List<T>?
) : Action1<Throwable> {
    override fun call(e: Throwable?) {
        target.addAll(backup!!)
    }
}
