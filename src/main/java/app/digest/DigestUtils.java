/*
 * Hashes raw bytes, or a string encoded as UTF-8, with a per-thread MessageDigest from a
 * thread-local holder, and can render the result as hex. The string methods delegate down to
 * digest, which resets the digest first so state left from an earlier use on the same thread is
 * cleared.
 */
package app.digest;

import java.security.MessageDigest;

import kotlin.text.Charsets;

public class DigestUtils {

    private static ThreadLocal<MessageDigest> digestHolder = new DigestThreadLocal();

    public static byte[] digest(byte[] plain) {
        MessageDigest md = digestHolder.get();
        // Resetting is needed because the instance is reused by every call on this thread.
        md.reset();
        md.update(plain);
        return md.digest();
    }

    public static String digestHexString(String source) {
        return digestHex(source, false);
    }

    public static String digestHex(String source, boolean uppercase) {
        byte[] byteArray = digestUtf8(source);
        return Digits.bytesToHex(byteArray, uppercase);
    }

    public static byte[] digestUtf8(String source) {
        byte[] plain = source.getBytes(Charsets.UTF_8);
        return digest(plain);
    }

}
