package app.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gives each thread its own MD5 {@link MessageDigest}, since one instance is not thread-safe.
 */
class DigestThreadLocal extends ThreadLocal<MessageDigest> {

    @Override
    protected MessageDigest initialValue() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
