/*
 * Turns a byte array into a hex string of twice its length, high nibble first, in lower or upper
 * case as the caller picks.
 */
package app.digest;

/**
 * Hex encoding of byte arrays, two digits a byte.
 */
public final class Digits {

    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    private Digits() {
    }

    public static String bytesToHex(byte[] bytes, boolean uppercase) {
        char[] digits = uppercase ? UPPER : LOWER;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask clears the sign bits the shift copies in: byte -1 (0xff) >> 4 is -1, and &
            // 0x0f makes it 15, giving 'f'.
            out[2 * i] = digits[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = digits[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
