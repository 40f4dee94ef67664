/*
 * Hashes and MACs byte data with the platform's MessageDigest and Mac.
 */
package com.mi.earing.base.utils

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Digests as upper-case hex strings. */
object EncryptUtils {

    /** MD5 of data followed by salt. */
    @JvmStatic
    fun encryptMD5ToString(data: String?, salt: String?): String =
        encryptMD5ToString(((data ?: "") + (salt ?: "")).toByteArray())

    @JvmStatic
    fun encryptMD5ToString(data: ByteArray): String = toHex(MessageDigest.getInstance("MD5").digest(data))

    @JvmStatic
    fun hmacSha1(data: ByteArray, key: ByteArray): ByteArray {
        // A fresh Mac is made for each call and keyed with the given bytes, so calls from several
        // threads share no state.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key, "HmacSHA1"))
        return mac.doFinal(data)
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        // Masking with 0xff turns a negative byte into 0..255, so -1 prints as FF rather than a
        // sign-extended value.
        for (b in bytes) sb.append(String.format("%02X", b.toInt() and 0xff))
        return sb.toString()
    }
}
