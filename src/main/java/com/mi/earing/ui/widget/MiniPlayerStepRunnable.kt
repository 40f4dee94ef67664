/*
 * Wraps a call to step() on the given MiniPlayerView so it can be run or posted as a Runnable.
 */
package com.mi.earing.ui.widget

internal class MiniPlayerStepRunnable(private val view: MiniPlayerView) : Runnable {
    override fun run() {
        view.step()
    }
}
