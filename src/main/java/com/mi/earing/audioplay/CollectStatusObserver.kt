/*
 * Observer that copies a collect status's marked flag and favor count into the fragment's favor
 * toggle, then ends the praise loading state.
 */
package com.mi.earing.audioplay

import android.arch.lifecycle.Observer
import com.mi.earing.collection.data.CollectStatus

class CollectStatusObserver(private val fragment: AudioPlayFragment) :
    Observer<CollectStatus> {
    override fun onChanged(status: CollectStatus?) {
        status?.let {
            fragment.favorToggle.updateCollectState(
                it.is_marked, it.favor_count
            )
        }
        // Runs even when the status is null, so the praise loading state is cleared on every
        // change.
        fragment.setPraiseLoading(false)
    }
}
