/*
 * Contract for routing a push to a URI, with optional JSON data and an optional bundle.
 */
package com.mi.earing.push

import android.content.Context
import android.os.Bundle
import org.json.JSONObject

interface PushNavigator {
    fun navigate(context: Context, uri: String, data: JSONObject?, bundle: Bundle?)
}
