package com.mi.earing.audioplay.wedgit

import android.support.v7.widget.RecyclerView
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.delegate.RecommendLineDelegate

/**
 * Adapts AduioPlayRecommendLayout to the row delegate's NotifyListener, so rows can remove and
 * refresh themselves through the layout's adapter.
 */
class AudioPlayDelegate(private val owner: AduioPlayRecommendLayout) :
    RecommendLineDelegate.NotifyListener {
    override val recyclerView: RecyclerView get() = owner.getRecyclerView()

    override fun getId(): String {
        return owner.mCatId
    }

    override fun getName(): String {
        return owner.mName
    }

    /**
     * position must be a valid index into itemList, or removeAt throws.
     */
    override fun removeItem(position: Int, id: String) {
        Logger.d(owner.TAG, "removeItem() : position =$position")
        owner.getAdapter().items.removeAt(position)
        owner.getAdapter().notifyItemRemoved(position)
        // Positions after the removed row shift down by one, so every remaining row is rebound to
        // pick up its new index.
        owner.getAdapter().notifyItemRangeChanged(
            0,
            owner.getAdapter().items.size
        )

        // Too few items left: ask the layout to load more
        if (owner.getAdapter().itemCount < 3) {
            // With no retry callback set, nothing is reloaded. For example, removing one of 3
            // items leaves 2, which triggers it.
            owner.getRetryCallBack()?.onRetry()
        }
    }

    override fun notifyItem(position: Int) {
        owner.getAdapter().notifyItemChanged(position)
    }

}
