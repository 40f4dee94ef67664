/*
 * RecyclerView adapter base that holds its items in one private ArrayList; each mutator edits that
 * list and then sends the matching change notification. items and itemsList return that same list
 * object, so editing it directly sends no notification.
 */
package com.mi.earing.base.adapter

import android.support.v7.widget.RecyclerView

abstract class BaseListAdapter<E>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems = ArrayList<E>()

    open val items: ArrayList<E>
        get() = mItems

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Returns null for any position at or past the end instead of throwing.
     */
    open fun getItem(position :Int):E?{
       return  if(position<mItems.size)mItems[position] else null
    }
    open fun   addAll(data:List<E>){
        // The old size is read before adding, so the inserted range starts at the former end; for
        // example, 3 items plus 2 gives notifyItemRangeInserted(3, 2).
        var  index = mItems.size
        mItems.addAll(data)
        notifyItemRangeInserted(index,data.size)
    }

    open fun addAllAt(index: Int, data: List<E>) {
        mItems.addAll(index, data)
        notifyItemRangeInserted(index, data.size)
    }

    open fun insert(index: Int, item: E) {
        mItems.add(index, item)
        notifyItemInserted(index)
    }
     open fun remove(item:E){
         if (mItems.remove(item)){
             notifyDataSetChanged()
         }
     }

    open operator fun set(index: Int, item: E) {
        mItems.removeAt(index)
        mItems.add(index, item)
        notifyDataSetChanged()
    }

    open fun removeAt(position: Int) {
        // Positions past the end are ignored and send no notification.
        if (position < mItems.size) {
            mItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    open fun add(item:E) {
        mItems.add(item)
        notifyItemInserted(mItems.size-1)
    }

    /**
     * Removes every item after the given position.
     */
    open fun truncateAfter(position: Int) {
        // Walking from the end keeps the indices still to be visited valid after each removal; for
        // example, 5 items with position 1 removes 4, 3 and 2 and keeps 0 and 1.
        mItems.forEachReversed { index, item ->
            if (index > position) {
                mItems.removeAt(index)
            }
        }
        notifyDataSetChanged()
    }

    open fun clear() {
        mItems.clear()
        notifyDataSetChanged()
    }
    open fun replaceAll(items: List<E>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    open fun refresh() {
        notifyDataSetChanged()
    }
    open fun isEmpty() = mItems.isEmpty()

    protected val itemsList:ArrayList<E>
        get() = mItems

    // Visits the elements from the last one to the first one.
    private inline fun <T> List<T>.forEachReversed(action: (index: Int, T) -> Unit) {
        for (index in this.size - 1 downTo 0)
            action(index, this[index])
    }
}
