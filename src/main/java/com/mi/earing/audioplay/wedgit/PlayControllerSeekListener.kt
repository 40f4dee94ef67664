/*
 * Relays SeekBar events to the owner's PlayControllerListener and drops the SeekBar argument.
 * Progress and the fromUser flag pass through unchanged, and nothing happens while the owner has
 * no listener.
 */
package com.mi.earing.audioplay.wedgit

import android.widget.SeekBar

class PlayControllerSeekListener(private val owner:PlayControllerView) : SeekBar.OnSeekBarChangeListener{

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        owner.getListener()?.onProgressChanged(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        owner.getListener()?.onStartTracking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
      owner.getListener()?.onStopTracking()
    }

}
