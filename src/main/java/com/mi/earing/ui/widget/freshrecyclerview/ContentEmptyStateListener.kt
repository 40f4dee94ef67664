/*
 * Maps emptiness reports onto the outer layout's emptyView: true shows it, false hides it.
 */
package com.mi.earing.ui.widget.freshrecyclerview

class ContentEmptyStateListener internal constructor(private val outer: FreshRefreshLayout) : ContentEmptyListener {
    override fun onEmptyChanged(isEmpty: Boolean) {
        if (isEmpty) {
            outer.emptyView.show()
        } else {
            outer.emptyView.hide()
        }
    }
}
