/*
 * Connects a TagContentsFragment to RecommendLineDelegate.NotifyListener. Each property and id or
 * name is read from the fragment on every call, and item changes go to the fragment's adapter.
 */
package com.mi.earing.home.tag

import android.support.v7.widget.RecyclerView
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.common.delegate.RecommendLineDelegate

class TagContentsDelegate(val fragment: TagContentsFragment) :RecommendLineDelegate.NotifyListener{
    override val recyclerView: RecyclerView
        get() = fragment.recyclerView
    override val subTag: SubTag?
        get() = fragment.subTag


    override fun getId(): String = fragment.tagId

    override fun getName(): String = fragment.tagName

    override fun notifyItem(position: Int) {
        fragment.adapter.notifyItemChanged(position)
    }

    /**
     * Removes the row and then rebinds every remaining row; if fewer than three are left, e.g. two
     * after removing one of three, it asks the fragment to load more.
     */
    override fun removeItem(position: Int, id:String) {
        Logger.d("HomeRecommendFragment", "removeItem() : position =" + position)
        fragment.adapter.items.removeAt(position)
        fragment.adapter.notifyItemRemoved(position)
        fragment.adapter.notifyItemRangeChanged(0,fragment.adapter.items.size)
        if(fragment.adapter.itemCount < 3) {
            fragment.loadMore()
        }
    }

}
