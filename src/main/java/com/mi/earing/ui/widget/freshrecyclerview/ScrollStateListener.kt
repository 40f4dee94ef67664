/*
 * Callback that hands a single boolean state change to a listener.
 */
package com.mi.earing.ui.widget.freshrecyclerview

interface ScrollStateListener {
    fun onStateChanged(state: Boolean)
}
