/*
 * Contract shared by StatManager and each backend: initStat with the context and channel, then
 * calls that track the start, the end or a plain event.
 */
package com.mi.earing.stat

import android.content.Context

import java.util.HashMap

interface StatHandlerImp {
    fun initStat(appContext: Context, channel: String?)
    fun trackStart(event: StatEvent)
    fun trackEvent(event: StatEvent, param: String)
    fun trackEvent(event: StatEvent, params: HashMap<String, out Any>)
    fun trackEvent(event: StatEvent)
    fun trackEnd(event: StatEvent, params: HashMap<String, out Any>)
}
