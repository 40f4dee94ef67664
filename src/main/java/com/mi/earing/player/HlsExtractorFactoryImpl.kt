/*
 * Chooses an extractor for each HLS segment from its format and the suffix of the URI's last path
 * segment, and pairs it with a flag marking packed audio. Subtitle segments get no extractor, and
 * loose AAC, AC-3/E-AC-3 and MP3 files get a new extractor on every call. Any other segment reuses
 * the extractor passed in, or else gets a fragmented MP4 or transport stream extractor.
 */
package com.mi.earing.player

import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.mi.earing.player.HlsExtractorFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.TimestampAdjuster

class HlsExtractorFactoryImpl : HlsExtractorFactory {

    /**
     * Suffixes are tested with endsWith, except the m4 and fmp4 values, which are matched at fixed
     * offsets from the end of the segment name.
     */
    val aacExtension = ".aac";
    val ac3Extension = ".ac3";
    val ec3Extension = ".ec3";
    val mp3Extension = ".mp3";
    val mp4Extension = ".mp4";
    val m4Extension = ".m4";
    val fmp4Extension = ".mp4";
    val vttExtension = ".vtt";
    val webvttExtension = ".webvtt";

    /**
     * The returned Pair holds the extractor, which is null for subtitles, and a flag that is true
     * only in the three packed audio branches.
     */
    override fun createExtractor(previousExtractor: Extractor?,
                   uri: Uri,
                   format: Format?,
                   muxedCaptionFormats: List<Format>?,
                   drmInitData: DrmInitData?,
                   timestampAdjuster: TimestampAdjuster?): Pair<Extractor?, Boolean> {
        val lastPathSegment = uri.lastPathSegment
        var extractor: Extractor? = null

        // subtitle segments get no extractor
        val isPackedAudioExtractor: Boolean
        // A WebVTT sample MIME type wins over any suffix, so such a segment is treated as
        // subtitles whatever its name ends with.
        if (MimeTypes.TEXT_VTT == format?.sampleMimeType) {
            isPackedAudioExtractor = false
        } else if (lastPathSegment.endsWith(webvttExtension) || lastPathSegment.endsWith(vttExtension)) {
            isPackedAudioExtractor = false
        } else if (lastPathSegment.endsWith(aacExtension)) {
            isPackedAudioExtractor = true
            extractor = AdtsExtractor()
        } else if (lastPathSegment.endsWith(ac3Extension) || lastPathSegment.endsWith(ec3Extension)) {
            isPackedAudioExtractor = true
            extractor = Ac3Extractor()
        } else if (lastPathSegment.endsWith(mp3Extension)) {
            isPackedAudioExtractor = true
            extractor = Mp3Extractor(0, 0)
        } else {
            isPackedAudioExtractor = false
            extractor = when {
                // Checked before the suffix tests, so a segment that is neither packed audio nor
                // subtitles keeps the extractor passed in, whatever its own suffix.
                previousExtractor != null -> previousExtractor
                // The offset checks catch names whose suffix runs past the matched text, such as
                // seg.m4s, where .m4 begins four characters from the end, or seg.mp4v, where .mp4
                // begins five from the end.
                lastPathSegment.endsWith(mp4Extension)
                        || lastPathSegment.startsWith(m4Extension, lastPathSegment.length - 4)
                        || lastPathSegment.startsWith(fmp4Extension, lastPathSegment.length - 5) -> {
                    val muxedCaptionFormatList = if (muxedCaptionFormats != null) {
                        muxedCaptionFormats
                    } else {
                        emptyList()
                    }
                    FragmentedMp4Extractor(0, timestampAdjuster, null, muxedCaptionFormatList)
                }
                else -> {
                    // Transport stream path: when no TimestampAdjuster is passed, a new one that
                    // does not offset timestamps is built for this extractor.
                    val codecs = format?.codecs
                    // Caption descriptors are overridden only when the caller supplied caption
                    // formats; splice info is ignored in both cases.
                    var workaroundFlags = if (muxedCaptionFormats != null) {
                        DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM or DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS
                    } else {
                        DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM
                    }
                    val muxedCaptionFormatList = if (muxedCaptionFormats != null) {
                        muxedCaptionFormats
                    } else {
                        emptyList()
                    }
                    // When codecs are declared, AAC readers are turned off if the codecs name no
                    // AAC audio, and H.264 readers if they name no H.264 video. With no codecs
                    // string, neither flag is added here.
                    workaroundFlags = if (TextUtils.isEmpty(codecs)) {
                        workaroundFlags
                    } else {
                        if (MimeTypes.AUDIO_AAC != MimeTypes.getAudioMediaMimeType(codecs)) {
                            workaroundFlags = workaroundFlags or DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM
                        }
                        if (MimeTypes.VIDEO_H264 != MimeTypes.getVideoMediaMimeType(codecs)) {
                            workaroundFlags = workaroundFlags or DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM
                        }
                        workaroundFlags
                    }
                    // H.264 streams are ignored in any case
                    TsExtractor(2, timestampAdjuster ?: TimestampAdjuster(TimestampAdjuster.DO_NOT_OFFSET),
                            DefaultTsPayloadReaderFactory(workaroundFlags or DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM,
                                    muxedCaptionFormatList))
                }
            }
        }
        return Pair.create(extractor, isPackedAudioExtractor)
    }
}
