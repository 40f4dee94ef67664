package com.mi.earing.ui.widget.freshrecyclerview

/**
 * Same toggle as ContentEmptyStateListener: empty view shown on true, hidden on false.
 */
class LoadStateListener internal constructor(private val outer: FreshRefreshLayout) : ContentEmptyListener {
    override fun onEmptyChanged(isEmpty: Boolean) {
        if (isEmpty) {
            outer.emptyViewOf.show()
        } else {
            outer.emptyViewOf.hide()
        }
    }
}
