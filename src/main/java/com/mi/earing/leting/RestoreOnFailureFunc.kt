/*
 * Passes a response through unchanged, but when the response is not a success it first appends
 * every backup item to the target list.
 */
package com.mi.earing.leting

import rx.functions.Func1

internal class RestoreOnFailureFunc<in T>(
    private val target: MutableList<T>,
    private val backup: List<T>?
) : Func1<LTUrlResp, LTUrlResp> {

    override fun call(resp: LTUrlResp): LTUrlResp {
        if (!resp.success()) {
            target.addAll(backup!!)
        }

        return resp
    }
}
