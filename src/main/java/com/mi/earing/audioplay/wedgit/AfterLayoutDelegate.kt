/*
 * Passes the row delegate's AudioPlayListener callbacks to an AudioPlayAfterLayout. It reads that
 * layout's recycler view and name, and edits its adapter directly so that rows can remove or
 * refresh themselves.
 */
package com.mi.earing.audioplay.wedgit

import android.support.v7.widget.RecyclerView
import com.mi.earing.audioplay.delegate.AudioPlayListDelegate
import com.mi.earing.base.log.Logger

class AfterLayoutDelegate(private val owner: AudioPlayAfterLayout) :
    AudioPlayListDelegate.AudioPlayListener {
    override fun getRecyclerView(): RecyclerView = owner.mRecyclerView

    override fun getName(): String = owner.mName

    override fun removeItem(position: Int, id: String) {
        Logger.d(AudioPlayAfterLayout.TAG, "removeItem() : position =$position")
        owner.mAdapter.items.removeAt(position)
        owner.mAdapter.notifyItemRemoved(position)
        // Rebinds every remaining row so each picks up its shifted position, e.g. removing index 1
        // of 4 rebinds rows 0 to 2.
        owner.mAdapter.notifyItemRangeChanged(
            0,
            owner.mAdapter.items.size
        )
    }

    override fun notifyItem(position: Int) {
        Logger.d(AudioPlayAfterLayout.TAG, "notifyItem() : position =$position")
        owner.mAdapter.notifyItemChanged(position)
    }

}
