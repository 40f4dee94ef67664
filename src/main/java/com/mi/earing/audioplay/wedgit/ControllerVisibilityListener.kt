/*
 * Callback pair for reporting when a controller is shown or hidden.
 */
package com.mi.earing.audioplay.wedgit

interface ControllerVisibilityListener {
    fun onShow()
    fun onHide()
}
