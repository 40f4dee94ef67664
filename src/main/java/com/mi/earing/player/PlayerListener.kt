package com.mi.earing.player

/**
 * Receives the playback events of a MusicPlayer set through setListener.
 */
interface PlayerListener {
    fun onPrepared()
    fun onStart()
    fun onProgress(progress: Int)
    fun onSeek(position: Int, duration: Int)
    fun onCompletion()
    fun onError2(what: Int, extra: Int): Boolean
    fun onInfo(what: Int, extra: Int): Boolean
}
