/*
 * Wraps a call to finish() on the given MiniPlayerView so it can be run or posted as a Runnable.
 */
package com.mi.earing.ui.widget

internal class MiniPlayerFinishRunnable(private val view: MiniPlayerView) : Runnable {
    override fun run() {
        view.finish()
    }
}
