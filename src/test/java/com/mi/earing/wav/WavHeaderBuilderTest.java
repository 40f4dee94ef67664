/*
 * Builds a 44-byte WAV header for 64000 bytes of 16-bit stereo PCM at 44100 Hz and reads each
 * field back in little-endian order, as RIFF stores them.
 */
package com.mi.earing.wav;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class WavHeaderBuilderTest {

    @Test
    public void headerDescribesThePcmThatFollows() {
        byte[] header = WavHeaderBuilder.INSTANCE.buildWavHeader(64000, 2, 44100, 16);
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, header.length);
        assertEquals("RIFF", new String(header, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size is the data length plus the 36 header bytes after this field: 64000 + 36 =
        // 64036.
        assertEquals(64000 + 36, b.getInt(4));
        assertEquals("WAVEfmt ", new String(header, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(2, b.getShort(22));
        assertEquals(44100, b.getInt(24));
        // Byte rate is 44100 × 2 channels × 2 bytes = 176400; block align is 2 × 2 = 4.
        assertEquals(44100 * 2 * 2, b.getInt(28));
        assertEquals(4, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(header, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(64000, b.getInt(40));
    }
}
