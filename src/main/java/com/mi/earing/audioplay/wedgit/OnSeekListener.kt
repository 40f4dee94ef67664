package com.mi.earing.audioplay.wedgit

/** The cover's skip buttons: back and forward within the playing audio. */
interface OnSeekListener {
    fun onSeekBackward()
    fun onSeekForward()
}
