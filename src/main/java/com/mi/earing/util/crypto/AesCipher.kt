package com.mi.earing.util.crypto

import com.mi.earing.base.log.Logger
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption of the bodies sent to the statistics and user endpoints.
 */
object AesCipher {
    private const val TAG = "AesCipher"
    private const val KEY = "PLACEHOLDER_AES1"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /** The encrypted bytes, or null when encryption fails. */
    fun encrypt(plain: ByteArray): ByteArray? = try {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"))
        cipher.doFinal(plain)
    } catch (e: Exception) {
        Logger.logError(TAG, e)
        null
    }
}
