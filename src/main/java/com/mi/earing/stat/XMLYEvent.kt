/*
 * Builds and sends one signed play record to the collector. sendRecord fills a fixed parameter map
 * and serializes the record as a one-element JSON list. It joins the sorted parameters into
 * key=value pairs, signs that text and posts the map with the signature added. The request runs
 * through io(), and its results go only to the two logger callbacks.
 */
package com.mi.earing.stat

import android.support.annotation.Keep

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.Base64Utils
import com.mi.earing.base.utils.EncryptUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.util2.JsonHelper
import com.mi.earing.base.utils.UserUtils
import com.mi.earing.network.RetrofitManager

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Random

class XMLYEvent {
    companion object {
        private const val tag = "XMLYEvent"
        private const val appKey = "YOUR_XMLY_APP_KEY"
        private const val secretKey = "YOUR_XMLY_APP_SECRET"
        private const val salt = "YOUR_XMLY_SALT"
        private const val nonceChars = "0123456789qwertyuiopasdfghjklzxcvbnm"

        fun sendRecord(record: TrackPlayRecord) {
            val params = LinkedHashMap<String, String>()
            params["app_key"] = appKey
            params["client_os_type"] = "4"
            params["device_id"] = EncryptUtils.encryptMD5ToString(UserUtils.getAndroidID(), "mifm")
            params["nonce"] = generateNonce(32)
            params["server_api_version"] = "1.0.0"
            params["timestamp"] = System.currentTimeMillis().toString()
            val records = ArrayList<TrackPlayRecord>()
            records.add(record)
            params["track_records"] = JsonHelper.getInstance().toJson(records)
            //sig计算
            val ks = ArrayList(params.keys)
            ks.sort()
            val authInfo = StringBuilder()
            // Every pair except the last gets a trailing &, giving
            // app_key=...&...&track_records=... with no separator at the end. Values are joined
            // raw, not URL-encoded. The map always holds seven keys here, so the last-key lookup
            // has an element.
            for (i in 0 until ks.size - 1) {
                val k = ks[i]
                val v = params[k]
                authInfo.append(buildParam(k, v!!, false)).append("&")
            }
            val lastK = ks[ks.size - 1]
            val lastV = params[lastK]
            authInfo.append(buildParam(lastK, lastV!!, false))
            Logger.i(tag, "authInfo=$authInfo")
            // The signature is the Base64 of the joined string, run through HMAC-SHA1 keyed with
            // secretKey followed by salt, then the MD5 string of that digest in lower case.
            val signStr = Base64Utils.encode(authInfo.toString().toByteArray())
            val sig = EncryptUtils.encryptMD5ToString(EncryptUtils.hmacSha1(signStr.toByteArray(), (secretKey + salt).toByteArray())).toLowerCase()
            Logger.i(tag, "sig=$sig")
            // sig is added after signing, so it is never part of its own input.
            params["sig"] = sig
            RetrofitManager.create(XMLYRecordApi::class.java).trackBatchRecords(PreferenceHelper.getString(XMLYRecordApi.KEY_URL, XMLYRecordApi.URL), params).compose(io()).subscribe(XMLYResponseLogger.instance, ErrorLogger.instance)
        }

        private fun buildParam(key: String, value: String, needEncoder: Boolean): String {
            val sb = StringBuilder()
            sb.append(key).append("=")
            if (needEncoder) {
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    sb.append(value)
                }

            } else {
                sb.append(value)
            }
            return sb.toString()
        }

        /**
         * Picks each of len characters independently from the 36-character set, so len 32 gives a
         * 32-character nonce.
         */
        private fun generateNonce(len: Int): String {
            val rnd = Random()
            val sb = StringBuilder(len)
            for (i in 0 until len) {
                sb.append(nonceChars[rnd.nextInt(nonceChars.length)])
            }
            return sb.toString()
        }
    }

    @Keep
    class TrackPlayRecord(var track_id: Int, var started_at: Long) {
        var duration: Int = 0
        var play_type: Int = 0
        var played_secs: Int = 0
    }
}
