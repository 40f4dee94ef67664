/*
 * Shows the controller's footer on a true state and hides it on false, with no readiness check.
 */
package com.mi.earing.ui.widget.freshrecyclerview

class StateListener internal constructor(private val outer: RefreshController) : ScrollStateListener {
    override fun onStateChanged(state: Boolean) {
        if (state) {
            outer.footerOf.show()
        } else {
            outer.footerOf.hide()
        }
    }
}
