/*
 * Declares a single no-argument callback, onClose, for implementers to handle.
 */
package com.mi.earing.ui.widget

interface CloseListener {

    fun onClose()

}
