/*
 * An empty report shows the outer layout's emptyView and a non-empty one hides it, like
 * ContentEmptyStateListener.
 */
package com.mi.earing.ui.widget.freshrecyclerview

class LoadStateListener internal constructor(private val outer: FreshRefreshLayout) : ContentEmptyListener {
    override fun onEmptyChanged(isEmpty: Boolean) {
        if (isEmpty) {
            outer.emptyView.show()
        } else {
            outer.emptyView.hide()
        }
    }
}
