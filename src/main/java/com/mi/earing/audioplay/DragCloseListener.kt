/*
 * Forwards a CloseListener close event to the fragment's onDragClose handler.
 */
package com.mi.earing.audioplay

import com.mi.earing.ui.widget.CloseListener

class DragCloseListener(private val fragment: AudioPlayFragment) : CloseListener {
    override fun onClose() {
        fragment.onDragClose()
    }
}
