/*
 * On a debounced click, reads the current speed from the owner's controller listener and shows the
 * drawable the owner maps that speed to. With no listener, the image stays as it is.
 */
package com.mi.earing.audioplay.wedgit

import android.view.View
import com.mi.earing.base.DebouncedClickListener
import org.jetbrains.anko.image

class SpeedClickListener(private val owner: AudioPlaySpeedView) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        val listener = owner.getControllerListener()
        if (listener != null) {
            val playSpeed = listener.getSpeed()
            owner.getPlaySpeedImageDelegate().image = owner.resources.getDrawable(owner.getSpeedDrawable(playSpeed))
        }
    }
}
