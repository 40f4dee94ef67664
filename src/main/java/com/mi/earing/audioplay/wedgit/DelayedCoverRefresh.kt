/*
 * A Runnable that calls blowUpCoverOf on the listener's AudioCoverView when run.
 */
package com.mi.earing.audioplay.wedgit

class DelayedCoverRefresh(private val owner: CoverLayoutListener) : Runnable {
    override fun run() {
        AudioCoverView.blowUpCoverOf(owner.owner.owner)
    }
}
