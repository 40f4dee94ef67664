/*
 * Tracking hooks that accept an action, a category and parameters but report nothing. Every call
 * returns without any effect.
 */
package com.mi.earing.util

import android.content.Context
import org.json.JSONObject

fun Context.trackEventWithParams(action: String, category:String, params:Map<String,String> = mapOf()) {
    // 不做任何上报
}

fun Context.trackEventWithJson(action: String, category:String, jsonObject:JSONObject? = null) {
    // 不做任何上报
}
