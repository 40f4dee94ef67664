/*
 * Forwards StatManager's tracking calls to Baidu's StatService and takes the context from AppUtils
 * on every event call. The map-taking variants first copy their parameters into string form.
 */
package com.mi.earing.stat

import android.content.Context

import com.baidu.mobstat.StatService
import com.mi.earing.base.utils.AppUtils

import java.util.HashMap

class BaiduStatHandler : StatHandlerImp {

    override fun initStat(appContext: Context, channel: String?) {
        StatService.autoTrace(appContext, true, false)
        StatService.setAppChannel(appContext, channel, true)
    }

    override fun trackEvent(event: StatEvent) {
        StatService.onEvent(AppUtils.getContext(), event.key, event.label)
    }

    override fun trackEnd(event: StatEvent, params: HashMap<String, out Any>) {
        // Copies entries in iteration order, skipping any null key or value, and turns each value
        // into text with toString, so 3 becomes "3".
        val stringMap = LinkedHashMap<String, String>()
        for ((k, v) in params) {
            if (k != null && v != null) {
                stringMap[k] = v.toString()
            }
        }
        StatService.onEventEnd(AppUtils.getContext(), event.key, event.label, stringMap)
    }

    override fun trackEvent(event: StatEvent, params: HashMap<String, out Any>) {
        // This is the same conversion as trackEnd, and the event is reported with these string
        // attributes.
        val stringMap = LinkedHashMap<String, String>()
        for ((k, v) in params) {
            if (k != null && v != null) {
                stringMap[k] = v.toString()
            }
        }
        StatService.onEvent(AppUtils.getContext(), event.key, event.label, 1, stringMap)
    }

    override fun trackEvent(event: StatEvent, param: String) {
        StatService.onEvent(AppUtils.getContext(), event.key, param)
    }

    override fun trackStart(event: StatEvent) {
        // This starts a timed event; the matching trackEnd call passes the same key and label.
        StatService.onEventStart(AppUtils.getContext(), event.key, event.label)
    }

    companion object {
        private val TAG = "BaiduStatHandler"
    }
}
