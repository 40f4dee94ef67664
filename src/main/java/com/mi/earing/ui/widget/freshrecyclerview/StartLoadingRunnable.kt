/*
 * Runnable that switches the outer layout into loading when run.
 */
package com.mi.earing.ui.widget.freshrecyclerview

internal class StartLoadingRunnable(private val outer: FreshRefreshLayout) : Runnable {

    override fun run() {
        outer.setLoading(true)
    }
}
