/*
 * Lets any implementing object become a request body: it is serialized to JSON, its UTF-8 bytes
 * are encrypted with AesCipher, then hex-encoded and lowercased.
 */
package com.mi.earing.data.jsondata

import android.support.annotation.Keep
import com.mi.earing.util2.JsonHelper
import com.mi.earing.util.crypto.AesCipher

@Keep
interface EncryptBody {
    fun toBody(): String {
        val body = JsonHelper.getInstance().toJson(this)
        val manager = AesCipher
        // The !! throws if encryption returns null.
        return manager.encrypt(body.toByteArray(Charsets.UTF_8))?.toHex()!!.toLowerCase()
    }
    companion object {
        private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
        private fun ByteArray.toHex(): String {
            val r = StringBuffer()
            for (b in this) {
                // The high nibble comes first, so byte 0x3C gives "3C".
                r.append(HEX_CHARS[b.toInt() and 0xF0 ushr 4])
                r.append(HEX_CHARS[b.toInt() and 0x0F])
            }
            return r.toString()
        }
    }
}
