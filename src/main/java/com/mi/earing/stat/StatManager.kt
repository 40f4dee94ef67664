/*
 * Fans every tracking call out to the registered analytics handlers after logging it, so callers
 * deal with one object instead of each backend. initStat must run first: it empties the handler
 * map, registers the Baidu handler and initializes it. Before that, calls are only logged.
 * Handlers are dispatched in registration order.
 */
package com.mi.earing.stat

import android.content.Context

import com.mi.earing.base.log.Logger

import java.util.HashMap

object StatManager : StatHandlerImp {
    private const val TAG = "StatManager"
    /**
     * Keyed by handler class name, so registering the same key again replaces the handler;
     * LinkedHashMap makes dispatch follow insertion order.
     */
    private val handlers: MutableMap<String, StatHandlerImp> = LinkedHashMap<String, StatHandlerImp>()

    override fun initStat(appContext: Context, channel: String?) {
        // Clearing first means a repeated initStat leaves exactly the Baidu handler, which undoes
        // any earlier unregisterHandler.
        handlers.clear()
        registerHandler(BaiduStatHandler::class.java.name, BaiduStatHandler())
        for ((k, v) in handlers) {
            v.initStat(appContext, channel)
        }
    }

    override fun trackEvent(event: StatEvent) {
        Logger.i(TAG, "trackEvent: " + event.name + ", key=" + event.key)
        // nothing is reported in the test flavor
        if ("standardEnvOnline" == "standardEnvTest") {
            return
        }
        for ((k, v) in handlers) {
            v.trackEvent(event)
        }
    }

    override fun trackEnd(event: StatEvent, params: HashMap<String, out Any>) {
        Logger.i(TAG, "trackEnd: " + event.name + ", key=" + event.key + ", params=" + params)
        if ("standardEnvOnline" == "standardEnvTest") {
            return
        }
        for ((k, v) in handlers) {
            v.trackEnd(event, params)
        }
    }

    override fun trackEvent(event: StatEvent, params: HashMap<String, out Any>) {
        Logger.i(TAG, "trackEvent: " + event.name + ", key=" + event.key + ", params=" + params)
        if ("standardEnvOnline" == "standardEnvTest") {
            return
        }
        for ((k, v) in handlers) {
            v.trackEvent(event, params)
        }
    }

    override fun trackEvent(event: StatEvent, param: String) {
        Logger.i(TAG, "trackEvent: " + event.name + ", key=" + event.key + ", param=" + param)
        if ("standardEnvOnline" == "standardEnvTest") {
            return
        }
        for ((k, v) in handlers) {
            v.trackEvent(event, param)
        }
    }

    override fun trackStart(event: StatEvent) {
        Logger.i(TAG, "trackStart: " + event.name + ", key=" + event.key)
        if ("standardEnvOnline" == "standardEnvTest") {
            return
        }
        for ((k, v) in handlers) {
            v.trackStart(event)
        }
    }

    private fun registerHandler(key: String, handler: StatHandlerImp) {
        handlers[key] = handler
    }

    /**
     * Removing a key stops its handler from receiving events until the next initStat registers it
     * again; an unknown key is ignored.
     */
    fun unregisterHandler(key: String) {
        handlers.remove(key)
    }
}
