/*
 * A click on the cover cancels the owner's pending delayed handling.
 */
package com.mi.earing.audioplay.wedgit

import android.view.View

class CoverClickListener(private val owner: AudioCoverView) : View.OnClickListener {

    override fun onClick(v: View?) {
        AudioCoverView.removeDelayedHandleOf(owner)
    }

}
