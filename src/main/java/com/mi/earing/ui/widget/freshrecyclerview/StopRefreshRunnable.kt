/*
 * Runnable that turns the controller's refreshing state off when run.
 */
package com.mi.earing.ui.widget.freshrecyclerview

internal class StopRefreshRunnable(private val outer: RefreshController) : Runnable {
    override fun run() {
        outer.setRefreshing(false)
    }
}
