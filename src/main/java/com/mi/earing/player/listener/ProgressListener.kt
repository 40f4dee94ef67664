/*
 * Callbacks reporting a Long progress value and the end of progress.
 */
package com.mi.earing.player.listener

interface ProgressListener {

    fun onProgressUpdate(progress: Long)

    fun onProgressEnd()

}
