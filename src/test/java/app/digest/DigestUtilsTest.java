/*
 * Checks DigestUtils' hex output in lower and upper case. It also checks that digests computed on
 * several threads at once each match a digest made fresh on the test thread.
 */
package app.digest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DigestUtilsTest {

    @Test
    public void md5HexInBothCases() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.digestHexString("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DigestUtils.digestHex("abc", true));
        // The empty string still gives a full 32-digit digest, not an empty result.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DigestUtils.digestHexString(""));
    }

    @Test
    public void concurrentDigestsDoNotMix() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        Future<?>[] futures = new Future<?>[200];
        for (int i = 0; i < futures.length; i++) {
            final String text = "audio-" + i;
            futures[i] = pool.submit(() -> DigestUtils.digestUtf8(text));
        }
        for (int i = 0; i < futures.length; i++) {
            // The futures keep submission order, so index i pairs with the text "audio-" + i.
            // Digest state shared between threads would show up here as a mismatch.
            assertArrayEquals(java.security.MessageDigest.getInstance("MD5").digest(("audio-" + i).getBytes("UTF-8")),
                    (byte[]) futures[i].get());
        }
        pool.shutdown();
    }
}
