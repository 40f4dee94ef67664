package com.mi.earing.audioplay.wedgit

/** Turns the cover over to its background side, 3 s after the first show of the day. */
class DelayShowCoverTask(private val owner: AudioCoverView) : Runnable {
    override fun run() {
        owner.dealCoverImgClick()
    }
}
