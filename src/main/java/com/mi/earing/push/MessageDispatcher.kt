/*
 * Turns a push payload string into navigation: it reads the JSON fields pushType and data, maps
 * pushType to a route URI and passes the URI, the data object and the caller's bundle to
 * PushMessageHandler.navigate. The content is parsed twice, once for each field. A parse failure
 * in either pass only prints the stack trace and leaves that value null. handleExtras separately
 * checks the channel_id entry of a push's extras map.
 */
package com.mi.earing.push

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class MessageDispatcher {
    companion object {

        private val channelIdKey = "channel_id"
        private val miAdvertiseChannel = "mi_advertise"
        private val serverChannel = "erting_server"

        private val pushTypeKey = "pushType"
        private val dataKey = "data"
        private val mainType = "main"
        private val categoryType = "category"
        private val audioType = "audio"
        private val mineType = "mine"
        private val uploaderType = "uploader"
        private val webType = "web"
        private val rankType = "rank"
        private val fansType = "fans"
        /**
         * {
         *  "pushType": "main/category/audio/mine/uploader/web/rank/fans"
         *  "data":{}
         * }
         */
        fun dispatch(context: Context, content: String, bundle: Bundle? = null) {
            // pushType stays null when content is not valid JSON or has no string pushType, and
            // that null later selects the tab host URI with no data.
            var pushType: String? = null
            try {
                val json = JSONObject(content)
                pushType = json.getString(pushTypeKey)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // to fetch the data
            var json: JSONObject? = null
            // This separate parse keeps a valid pushType when data is missing or not an object;
            // for example, {"pushType":"rank"} yields the rank URI with json null.
            try {
                val content = JSONObject(content)
                json = content.getJSONObject(dataKey)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // to handle the pushType
            var uri = "erting://main/view/tabHost"
            if (pushType != null) {
                when (pushType) {
                    // main and unrecognised types discard any data, so the tab host gets null.
                    mainType -> json = null
                    categoryType -> {
                        // keeps the tab host uri and the data
                    }
                    audioType ->

                        uri = "erting://main/view/player"
                    mineType -> uri = "erting://main/view/mine"
                    uploaderType -> uri = "erting://main/view/uploader"
                    webType ->
                        uri = "erting://main/view/h5"
                    rankType -> uri = "erting://main/view/rank"
                    fansType -> uri = "erting://main/view/fans"
                    else -> json = null
                }
            } else {
                json = null
            }

            PushMessageHandler().navigate(context, uri, json, bundle)
        }

        /**
         * TextUtils.equals accepts a missing key (null) and treats it as unequal to both channel
         * constants.
         */
        fun handleExtras(extras: Map<String, String>) {
            val channel = extras.get(channelIdKey)
            if (TextUtils.equals(channel, miAdvertiseChannel)) {
                // TODO: the handle of advertise data
            } else if (TextUtils.equals(channel, serverChannel)) {
                // TODO: the handle of sever data

            }
        }
    }
}
