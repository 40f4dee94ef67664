/*
 * Runnable that turns the controller's refreshing state on when run.
 */
package com.mi.earing.ui.widget.freshrecyclerview

internal class StartRefreshRunnable(private val outer: RefreshController) : Runnable {
    override fun run() {
        outer.setRefreshing(true)
    }
}
