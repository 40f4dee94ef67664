/*
 * A one-shot layout listener that unregisters itself on the first layout change. Then, if
 * isBlowUpOf is true, it posts DelayedCoverRefresh 300 ms later on the owner's handler, and skips
 * this when the handler is null.
 */
package com.mi.earing.audioplay.wedgit

import android.view.View

class CoverLayoutListener(internal val owner: CoverLoadListener) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        owner.owner.getCoverImgOf().removeOnLayoutChangeListener(this)
        if (AudioCoverView.isBlowUpOf(owner.owner)) {
            AudioCoverView.getMyHandlerOf(owner.owner)?.postDelayed(
                DelayedCoverRefresh(this),
                300
            )
        }
    }
}
