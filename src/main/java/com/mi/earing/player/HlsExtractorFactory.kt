package com.mi.earing.player

import android.net.Uri
import android.util.Pair
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.util.TimestampAdjuster

/**
 * Chooses the extractor for an HLS media segment. The Boolean of the result is true when the
 * segment is packed audio.
 */
interface HlsExtractorFactory {
    fun createExtractor(previousExtractor: Extractor?,
                        uri: Uri,
                        format: Format?,
                        muxedCaptionFormats: List<Format>?,
                        drmInitData: DrmInitData?,
                        timestampAdjuster: TimestampAdjuster?): Pair<Extractor?, Boolean>
}
