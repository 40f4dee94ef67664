/*
 * Debounced click handler that calls onMode on the owner's controller listener, and does nothing
 * when no listener is set.
 */
package com.mi.earing.audioplay.wedgit

import android.view.View
import com.mi.earing.base.DebouncedClickListener

class ModeClickListener(private val owner:PlayControllerView) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
       owner.getListener()?.onMode()
    }

}
