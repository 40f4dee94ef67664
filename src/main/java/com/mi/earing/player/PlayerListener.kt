package com.mi.earing.player

/**
 * Receives the playback events of a MusicPlayer set through setListener.
 */
interface PlayerListener {
    fun onPrepared()
    fun onStart() {}
    fun onProgress(progress: Int) {}
    fun onSeek(position: Int, duration: Int)
    fun onCompletion()
    fun onError2(what: Int, extra: Int): Boolean = onError(what, extra)
    fun onInfo(what: Int, extra: Int): Boolean
    // The engine's callback (DefaultController) takes these forms; onError2 reaches onError.
    fun onError(what: Int, extra: Int): Boolean = false
    fun onBufferingUpdate(percent: Int) {}
    fun onSeekComplete() {}
}
