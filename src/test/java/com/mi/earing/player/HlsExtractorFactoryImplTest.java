/*
 * Feeds segment URIs and formats to HlsExtractorFactoryImpl.createExtractor, then checks which
 * ExoPlayer extractor comes back and the Boolean paired with it. Segments ending in .aac, .mp3 and
 * .ec3 get the matching packed-audio extractors, with true checked for the .aac one. A WebVTT
 * format or a .webvtt suffix gets no extractor. A .m4s segment gets a fragmented MP4 extractor,
 * and a .ts segment gets a TS extractor with false, which is reused when passed back as the
 * previous extractor.
 */
package com.mi.earing.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HLS segment rule: packed audio by suffix, subtitles get none, fMP4 and TS otherwise. */
@RunWith(RobolectricTestRunner.class)
public class HlsExtractorFactoryImplTest {
    private final HlsExtractorFactoryImpl factory = new HlsExtractorFactoryImpl();

    /**
     * Only the final path segment, the format and the previous extractor vary; the last three
     * arguments are always null.
     */
    private Pair<Extractor, Boolean> segment(String name, Format format, Extractor previous) {
        return factory.createExtractor(previous, Uri.parse("http://host/hls/" + name), format, null, null, null);
    }

    @Test
    public void choosesTheExtractorBySegment() {
        Pair<Extractor, Boolean> aac = segment("a1.aac", null, null);
        assertTrue(aac.first instanceof AdtsExtractor);
        assertTrue(aac.second);
        assertTrue(segment("a2.mp3", null, null).first instanceof Mp3Extractor);
        assertTrue(segment("a3.ec3", null, null).first instanceof Ac3Extractor);

        Format vtt = new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).build();
        // The format takes precedence over the .ts suffix: a VTT sample type yields no extractor,
        // paired with false.
        Pair<Extractor, Boolean> subtitles = segment("s1.ts", vtt, null);
        assertNull(subtitles.first);
        assertFalse(subtitles.second);
        assertNull(segment("s2.webvtt", null, null).first);

        assertTrue(segment("v1.m4s", null, null).first instanceof FragmentedMp4Extractor);
        Pair<Extractor, Boolean> ts = segment("v2.ts", null, null);
        assertTrue(ts.first instanceof TsExtractor);
        assertFalse(ts.second);
        // Passing the earlier TsExtractor as previous returns that same instance rather than a new
        // one.
        assertSame(ts.first, segment("v3.ts", null, ts.first).first);
    }
}
