/*
 * Provides hex-encoded MD5 digests of strings, files and streams, DESede encryption of strings to
 * hex, and hex-to-byte decoding. Every MD5 path ends in MessageDigest followed by toHex, and
 * encrypt chains desEncrypt into toHex. Failures are caught rather than thrown: the MD5 variants
 * return an empty string, and encrypt and desEncrypt return null, so callers must read those
 * values as errors.
 */
package com.mi.earing.network.device

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object DesUtils {

    /**
     * encrypt turns this string into key bytes with Kotlin's toByteArray, which uses UTF-8.
     */
    private const val KEY = "PLACEHOLDER_DESEDE_KEY24"
    /**
     * The bare algorithm name leaves mode and padding to the provider's defaults.
     */
    private const val ALGORITHM = "DESede"

    @JvmStatic
    fun md5(content: String): String {
        // An empty result can therefore mean either empty input or a digest failure.
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val md5Content = md5(content.toByteArray())
        return md5Content
    }

    /**
     * A null array, or any exception from MessageDigest, yields an empty string instead of
     * propagating.
     */
    private fun md5(source: ByteArray?): String {
        return if (source == null) {
            ""
        } else {
            val s: String
            try {
                val algorithm = MessageDigest.getInstance("MD5")
                algorithm.reset()
                algorithm.update(source)
                val tmp = algorithm.digest()
                s = toHex(tmp)
            } catch (ex: Exception) {
                return ""
            }

            s
        }
    }

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val ret = StringBuilder()
        var length = bytes.size
        var i = 0
        while (i < length) {
            val b = bytes[i]
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes ff rather than
            // ffffffff. For example, 0x0A gives "a", which the loop below pads to "0a".
            var h = Integer.toHexString(b.toInt() and 0xFF)
            // Hex of 0..255 has one or two digits, so this pads at most once.
            while (h.length < 2) {
                h = "0$h"
            }
            ret.append(h)
            ++i
            length = bytes.size
        }

        return ret.toString()
    }

    @JvmStatic
    fun encrypt(inputString: String?): String? {
        return try {
            // Null or empty input returns null before any cipher work.
            if (inputString == null || inputString.length == 0) {
                return null
            }

            val key = KEY.toByteArray()
            val document = inputString.toByteArray()
            val bytes = desEncrypt(key, document)
            // A null from desEncrypt becomes an exception, so the catch below also returns null
            // for a failed encryption.
            bytes?.run {
                toHex(this)
            } ?: throw NullPointerException()

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun desEncrypt(keybyte: ByteArray, src: ByteArray): ByteArray? {
        try {
            val deskey = SecretKeySpec(keybyte, ALGORITHM)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, deskey)
            // The whole input is encrypted in one call. encrypt hex-encodes the result, so 16
            // ciphertext bytes become 32 characters.
            return cipher.doFinal(src)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun md5(file: File?): String {
        return if (file == null) {
            ""
        } else try {
            // The stream is closed by the finally block in md5(InputStream), not here.
            val fis = FileInputStream(file)
            md5(fis)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    @JvmStatic
    fun md5(inputStream: InputStream?): String {
        if (inputStream == null) return ""

        try {
            val buffer = ByteArray(1024)
            val md5 = MessageDigest.getInstance("MD5")
            var numRead = 0
            // The loop reads until read returns -1. A read of zero bytes adds nothing and the loop
            // simply repeats.
            while (numRead != -1) {
                numRead = inputStream.read(buffer)
                if (numRead > 0) {
                    md5.update(buffer, 0, numRead)
                }
            }
            return toHex(md5.digest())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 将16进制字符串转换为字节数组
     */
    @JvmStatic
    fun hexToBytes(hexString: String?): ByteArray? {
        if (hexString == null || hexString == "") {
            return null
        }
        // Each pair of characters makes one byte, so "a1ff" yields 2 bytes. Uppercasing lets
        // lowercase digits match the table in hexCharToByte.
        val bytesLength = hexString.uppercase(Locale.getDefault()).length / 2
        var dataArray = hexString.uppercase(Locale.getDefault()).toCharArray()
        val returnBytes = ByteArray(bytesLength)
        for (i in 0 until bytesLength) {
            val pos = i * 2
            // The first character of a pair supplies the high four bits: "A1" gives 10 shl 4 or 1
            // = 161, stored as the signed byte -95.
            returnBytes[i] = (hexCharToByte(dataArray[pos]).toInt() shl 4 or hexCharToByte(dataArray[pos + 1]).toInt()).toByte()
        }
        return returnBytes
    }

    /**
     * 将十六进制字符转换为字节
     */
    private fun hexCharToByte(char: Char): Byte {
        val dataArray = "0123456789ABCDEF"
        // The index in the table is the digit's value, 0..15, and a character outside the table
        // yields -1.
        return dataArray.indexOf(char).toByte()
    }

}
