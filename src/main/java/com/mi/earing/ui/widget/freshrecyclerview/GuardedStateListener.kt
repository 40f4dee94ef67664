/*
 * Shows the controller's footer on a true state and hides it on false. Every report is dropped
 * while the controller's isReady is false.
 */
package com.mi.earing.ui.widget.freshrecyclerview

class GuardedStateListener internal constructor(private val outer: RefreshController) : ScrollStateListener {

    override fun onStateChanged(state: Boolean) {
        if (!outer.isReady) {
            return
        }

        if (state) {
            outer.footerOf.show()
        } else {
            outer.footerOf.hide()
        }
    }
}
