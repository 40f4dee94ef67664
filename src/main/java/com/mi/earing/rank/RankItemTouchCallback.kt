/*
 * Configures swiping on rank rows. Only RecommendLineDelegate view holders get a swipe flag.
 * onLeftClick calls performClick(true) on their addAfterView when it is present, and right swipes
 * do nothing. A null context throws when the callback is constructed, because of the !! in the
 * superclass call.
 */
package com.mi.earing.rank

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.home.common.widget.LeftRightItemTouchHelperCallback

class RankItemTouchCallback(
    private val fragment: RankAudiosListFragment,
    context: Context?
) : LeftRightItemTouchHelperCallback(context!!) {

    override fun supperSwipeFlags(viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is RecommendLineDelegate.ViewHolder) {
            // ItemTouchHelper.END
            return 32
        }
        return 0
    }

    override fun onLeftClick(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is RecommendLineDelegate.ViewHolder) {
            viewHolder.addAfterView?.performClick(true)
        }
    }

    override fun onRightSwipe(viewHolder: RecyclerView.ViewHolder?) {

    }
}
