package com.mi.earing.download.support

import android.content.Context
import com.mi.earing.base.log.Logger

/**
 * Callers pass their start call as the argument, so the download has been handed to
 * DownloadTasksManager by the time this runs; it only logs the hand-over.
 */
object DownloadStarter {
    fun start(context: Context, started: Unit) {
        Logger.i("DownloadStarter", "download started from $context")
    }
}
