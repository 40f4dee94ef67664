/*
 * Connects RecommendLineDelegate's callbacks to a CommonListFragment, reading its recycler view,
 * id and name straight from the fragment on each call. It rebinds or removes rows in the
 * fragment's shared adapter.
 */
package com.mi.earing.home.common

import android.support.v7.widget.RecyclerView
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.delegate.RecommendLineDelegate

class FragmentNotifyListener : RecommendLineDelegate.NotifyListener {
    val fragment: CommonListFragment

    constructor(fragment: CommonListFragment) {
        this.fragment = fragment
    }

    override val recyclerView: RecyclerView
        get() = fragment.mRecyclerView

    override fun getId(): String {
        return fragment.mId
    }

    override fun getName(): String {
        return fragment.mName
    }

    override fun notifyItem(position: Int) {
        fragment.mAdapter.notifyItemChanged(position)
    }

    /**
     * After removing the row, every remaining position is rebound so that later rows see their new
     * index; e.g. removing one of 3 rows leaves 2, which is below 3 and triggers a load of more
     * data.
     */
    override fun removeItem(position: Int, id: String) {
        Logger.log("HomeRecommendFragment", "removeItem() : position =$position")
        fragment.mAdapter.items.removeAt(position)
        fragment.mAdapter.notifyItemRemoved(position)

        fragment.mAdapter.notifyItemRangeChanged(0, fragment.mAdapter.items.size)

        if (fragment.mAdapter.itemCount < 3) {
            fragment.requestMoreData()
        }
    }

}
