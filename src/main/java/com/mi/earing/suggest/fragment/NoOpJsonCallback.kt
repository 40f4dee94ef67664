/*
 * Supplies an Action1 that accepts a JSON result and ignores it, shared as EMPTY.
 */
package com.mi.earing.suggest.fragment

import org.json.JSONObject
import rx.functions.Action1

internal class NoOpJsonCallback<T> : Action1<JSONObject> {

    override fun call(t: JSONObject?) {
    }

    companion object {
        @JvmField
        val EMPTY = NoOpJsonCallback<Any>()
    }

}
