/*
 * Load event listener whose overrides turn each callback into debug log lines. The overloads of a
 * differ only in their parameter lists, and b is the one override that writes its arguments into
 * the messages.
 */
package com.mi.earing.player

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.b_2
import com.google.android.exoplayer2.upstream.DataSpec
import timber.log.Timber
import java.io.IOException

/**
 * Each override only writes a tag to Timber and never affects loading or playback.
 */
class MediaLoadLogger internal constructor() : b_2{
    /**
     * Receives the load's request and timing details but logs only a fixed message.
     */
    override fun a(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long) {
        Timber.d("onLoadStarted")
    }

    /**
     * Writes the DataSpec, data type, track type and format in one message and the byte count in a
     * second, both at debug level.
     */
    override fun b(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long) {
        Timber.d("onLoadCompleted|DataSpec|" + dataSpec +  "|dataType|" + dataType + "|trackType|" + trackType + "|trackFormat|" + trackFormat);
        Timber.d("onLoadCanceled|bytesLoaded|" + bytesLoaded);
    }

    override fun a(trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaTimeMs: Long) {
        Timber.d("onDownstreamFormatChanged")
    }

    override fun a(trackType: Int, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {
        Timber.d("onUpstreamDiscarded")
    }

    /**
     * Takes the same parameters as b but logs only a fixed message.
     */
    override fun a(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long) {
        Timber.d("onLoadCanceled")
    }

    /**
     * The IOException and wasCanceled flag are received but not logged, so the error itself does
     * not appear in the output.
     */
    override fun a(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long, error: IOException?, wasCanceled: Boolean) {
        Timber.d("onLoadError")
    }

}
