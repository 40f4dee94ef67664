/*
 * Logs each collector response's toString under the XMLYEvent tag. The private constructor leaves
 * the companion instance as the only one.
 */
package com.mi.earing.stat

import com.mi.earing.base.log.Logger

import rx.functions.Action1

internal class XMLYResponseLogger private constructor() : Action1<XMLYRecordResp>{
    override fun call(resp: XMLYRecordResp) {
        Logger.i("XMLYEvent", resp.toString())
    }
    companion object {
        val instance = XMLYResponseLogger()
    }
}
