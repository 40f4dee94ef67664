/*
 * Skip, speed, seek-tracking and mode callbacks that the playback controls call on the player
 * side.
 */
package com.mi.earing.audioplay.wedgit

/**
 * 控制widget与player连接的纽带
 */
interface PlayControllerListener {
    fun onPrevious()
    fun onNext()
    fun getSpeed(): Float
    fun onProgressChanged(progress: Int, fromUser: Boolean)
    fun onStartTracking()
    fun onStopTracking()
    fun onMode()
}
