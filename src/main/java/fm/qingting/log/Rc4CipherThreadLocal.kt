/*
 * Gives each thread its own RC4 Cipher, built on that thread's first get() and set to encrypt mode
 * with the shared key, because a Cipher keeps state between calls.
 */
package fm.qingting.log

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal class Rc4CipherThreadLocal(private val key: ByteArray) : ThreadLocal<Cipher>() {
    override fun initialValue(): Cipher {
        val rc4Cipher = Cipher.getInstance(RC4)
        rc4Cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, RC4))
        return rc4Cipher
    }

    companion object {
        private val RC4 = "RC4"
    }
}
