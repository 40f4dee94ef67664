/*
 * Base for MusicPlayer implementations that records the current data source and listener and
 * answers capability questions from the source's Uri. setDataSource only stores the source, and
 * the pause and seek checks consult getDuration on each call. Subclasses read or replace the
 * listener through currentListener and assignListener.
 */
package com.mi.earing.player

import android.net.Uri
import java.io.IOException

abstract class AbstractPlayer: MusicPlayer {

    private var listener: PlayerListener? = null
    /**
     * Null until setDataSource runs, so every check below treats a missing source as having no
     * Uri.
     */
    private var dataSource: DataSource2? = null

    @Throws(IOException::class, IllegalArgumentException::class, SecurityException::class, IllegalStateException::class)
    override fun setDataSource(dataSource: DataSource2) {
        this.dataSource = dataSource
    }

    protected fun assignListener(listener: PlayerListener?) {
        this.listener = listener
    }

    // An rtsp stream without a known duration is live and cannot be paused or seeked
    override fun canPause(): Boolean {
        val uri: Uri? = dataSource?.getUri()
        // Examples: no source gives true, an http Uri gives true, and an rtsp Uri with a duration
        // of 0 gives false.
        return uri == null || "rtsp" != uri.scheme || getDuration() > 0
    }

    override fun canSeekBackward(): Boolean {
        val uri: Uri? = dataSource?.getUri()
        // Same rule as canPause.
        return uri == null || "rtsp" != uri.scheme || getDuration() > 0
    }

    override fun isLocalSource(): Boolean {
        val uri: Uri? = dataSource?.getUri()
        // Unlike the pause and seek checks, a missing source or Uri gives false here.
        return uri != null && (UriUtils.isFileUri(uri) || UriUtils.isContentUri(uri))
    }

    override fun canSeekForward(): Boolean {
        val uri: Uri? = dataSource?.getUri()
        return uri == null || "rtsp" != uri.scheme || getDuration() > 0
    }

    protected fun currentListener(): PlayerListener? {
        return listener
    }

    override fun setListener(listener: PlayerListener) {
        this.listener = listener
    }


}
