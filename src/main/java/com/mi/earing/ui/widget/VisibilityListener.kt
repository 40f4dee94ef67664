/*
 * Declares paired onShow and onHide callbacks for implementers to handle.
 */
package com.mi.earing.ui.widget

interface VisibilityListener {

    fun onShow()

    fun onHide()

}
