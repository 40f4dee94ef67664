package com.mi.earing.audioplay.wedgit

import android.view.View
import com.mi.earing.base.DebouncedClickListener as OnClickFastListener

/**
 * Debounced taps call onMode on the owning controller view's listener, and nothing happens while
 * that listener is null.
 */
class PlayControllerClickListener(private val owner: PlayControllerView) : OnClickFastListener() {
    override fun onDebouncedClick(v: View?) {
        owner.listener?.onMode()
    }
}
