/*
 * Runnable that switches the outer layout's loading state off when run.
 */
package com.mi.earing.ui.widget.freshrecyclerview

internal class StopLoadingRunnable(private val outer: FreshRefreshLayout) : Runnable {

    override fun run() {
        outer.setLoading(false)
    }
}
