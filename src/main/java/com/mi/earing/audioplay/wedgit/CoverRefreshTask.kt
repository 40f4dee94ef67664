/*
 * A Runnable that refreshes the owner's cover through refreshCoverOf when run.
 */
package com.mi.earing.audioplay.wedgit

class CoverRefreshTask(private val owner: AudioCoverView) : Runnable {

    override fun run() {
        AudioCoverView.refreshCoverOf(owner)
    }
}
