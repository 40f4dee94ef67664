/*
 * Builds functions matching LogConfig's encryptor and committer types. The encryptor gzips a
 * "type=…&content=…" line, passes it through a thread-local cipher and returns it in a LogBean.
 * The committer POSTs such a bean with a device id, an HMAC-MD5 signature over the body and a
 * millisecond timestamp, and a type flag, all in headers. Without a fixed url, each upload picks a
 * host and path at random. Hex-encoded strings are turned into text by hexToString.
 */
package fm.qingting.log

import android.util.Log
import app.digest.Digits
import fm.qingting.common.exception.ErrorReporter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random
import java.util.zip.GZIPOutputStream
import javax.crypto.CipherOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private typealias Uploader = (data: LogBean) -> Boolean

private typealias Encryptor = (dataType: String, plainText: String) -> LogBean

private typealias DeviceIdSupplier = () -> String

object LogUploader {
    private const val TAG = "DefaultFunctions"

    fun createEncryptor(key: ByteArray): Encryptor {
        // One thread-local holder is shared by every call of the returned function; get() supplies
        // the calling thread's cipher.
        val cipher = Rc4CipherThreadLocal(key)
        return { type, content ->
            val result = LogBean()
            ByteArrayOutputStream().let { buffer ->
                GZIPOutputStream(CipherOutputStream(buffer, cipher.get())).use { output ->
                    output.write("type=".toByteArray())
                    output.write(type.toByteArray())
                    output.write("&content=".toByteArray())
                    output.write(content.toByteArray())
                    output.write("\n".toByteArray())
                }
                result.content = buffer.toByteArray()
            }
            // The first character tells the log format
            when (content[0]) {
                '"' -> {
                    result.type = "1"
                }
                '[', '{' -> {
                    result.type = "2"
                }
                else -> {
                    Log.e(TAG, "日志必须是JSON和CSV格式之一")
                }
            }
            result
        }
    }

    fun createCommitter(key: ByteArray, deviceIdSupplier: DeviceIdSupplier, userAgent: String = "", url: String? = null): Uploader {
        val logTypes = arrayOf(
                hexToString("506c61794e6f6465"),
                hexToString("50616765436861696e"),
                hexToString("4261736963496e666f"),
                hexToString("537570707265737365644372617368"),
                hexToString("436c617373496e6974"),
                "32"
        )
        // A single Random is shared by every upload from this committer and feeds buildUri.
        val random = Random()

        return {
            // The url and device id are resolved on every call, so successive uploads may go to
            // different random hosts.
            upload(key,
                    url ?: buildUri(random),
                    deviceIdSupplier.invoke(),
                    it,
                    userAgent,
                    logTypes
            )
        }
    }

    /**
     * Returns true for any 2xx response. An IOException returns false so the log stays stored,
     * while any other exception is reported and returns true, so the caller deletes the log.
     */
    fun upload(key: ByteArray, url: String, deviceId: String, result: LogBean, userAgent: String, logTypes: Array<String>): Boolean {
        val timeStamp = System.currentTimeMillis().toString()
        return try {
            // The signature covers the encrypted body followed by the timestamp string, the same
            // value that is sent in X-QT-sec3.
            val sig = sign(key, result.content, timeStamp)

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            connection.requestMethod = "POST"
            // A body may only be written once output is on (the JDK's HttpURLConnection enforces it)
            connection.doOutput = true
            if (userAgent.isNotEmpty()) {
                connection.setRequestProperty("User-Agent", userAgent)
            }
            connection.setRequestProperty("X-QT-sec1", deviceId)
            connection.setRequestProperty("X-QT-sec2", sig)
            connection.setRequestProperty("X-QT-sec3", timeStamp)
            // The flag is "2" when result.type equals an entry of logTypes, otherwise "1".
            connection.setRequestProperty("X-QT-sec4", if (logTypes.contains(result.type)) "2" else "1")
            try {
                connection.outputStream.use {
                    it.write(result.content)
                    it.flush()
                }
                // Integer division accepts any 2xx, for example 204 / 100 == 2; disconnect runs
                // even if reading the code throws.
                connection.responseCode / 100 == 2
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        } catch (e: Exception) {
            ErrorReporter.report(e)
            true
        }
    }

    /**
     * Joins a scheme, one of five host names and a fixed domain, then one of three paths followed
     * by a number from 0 to 999.
     */
    fun buildUri(random: Random): String {
        val host = arrayOf("726563", "70726f66696c65", "6361636865", "6c697374", "616274657374").let { items ->
            hexToString("687474703a2f2f") +
                    hexToString(items[random.nextInt(items.size)]) +
                    hexToString("2e7a2e71696e6774696e672e666d")
        }
        val api = arrayOf("2f63617465676f72792f", "2f70726f6772616d2f", "2f6368616e6e656c2f").let { paths ->
            hexToString(paths[random.nextInt(paths.size)]) + random.nextInt(1000)
        }
        return host + api
    }

    // Turns each pair of hex digits into one character
    fun hexToString(hex: String): String {
        return StringBuilder().let { buffer ->
            for (i in 0 until hex.length - 1 step 2) {
                buffer.append(hex.substring(i, i + 2).toInt(radix = 16).toChar())
            }
            buffer
        }.toString()
    }

    /**
     * The same key that drives the cipher keys the MAC; the digest is returned as hex through
     * Digits.bytesToHex.
     */
    fun sign(key: ByteArray, rc4Encrypted: ByteArray, timeStamp: String): String {
        val secret = SecretKeySpec(key, "HmacMD5")
        val mac = Mac.getInstance("HmacMD5")
        mac.init(secret)
        mac.update(rc4Encrypted)
        mac.update(timeStamp.toByteArray())
        val hash = mac.doFinal()
        return Digits.bytesToHex(hash, true)
    }
}
