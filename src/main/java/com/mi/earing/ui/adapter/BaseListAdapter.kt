/*
 * Keeps a RecyclerView's rows in one ArrayList and pairs every change to it with a notify call, so
 * subclasses only supply holders and binding. Appends, inserts and single removals use item-level
 * notifications; bulk replacement, clearing and removal by object redraw everything.
 */
package com.mi.earing.ui.adapter

import android.support.v7.widget.RecyclerView

abstract class BaseListAdapter<E> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<E>()

    open val itemList: ArrayList<E>
        get() = items

    open val isEmpty: Boolean
        get() = items.isEmpty()

    override fun getItemCount(): Int {
        return items.size
    }

    open fun getItem(position: Int): E? {
        // Positions at or past the end yield null instead of an exception.
        return if (position < items.size) {
            items[position]
        } else null

    }

    open fun add(mList: ArrayList<E>) {
        // Size is read before addAll so it becomes the start of the inserted range; appending 3
        // items to 5 notifies positions 5 to 7.
        val size = items.size
        items.addAll(mList)
        notifyItemRangeInserted(size, mList.size)
    }

    open fun refresh(mList: ArrayList<E>) {
        items.clear()
        items.addAll(mList)
        notifyDataSetChanged()
    }

    open fun refresh() {
        notifyDataSetChanged()
    }

    open fun remove(o: E) {
        val succ = items.remove(o)
        if (succ) notifyDataSetChanged()
    }

    open fun remove(position: Int) {
        if (position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    open fun addItem(o: E) {
        items.add(o)
        notifyItemInserted(items.size - 1)
    }

    open fun addToFront(o:E){
        val tmpList=ArrayList<E>()
        tmpList.add(o)
        tmpList.addAll(items)
        items.clear()
        items.addAll(tmpList)
        notifyItemInserted(0)
    }

    open fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    open fun insert(position: Int, o: E) {
        items.add(position, o)
        notifyItemInserted(position)
    }

    open fun size(): Int {
        return items.size
    }

    open fun removeAfter(position: Int) {
        // Walking from the last index down keeps lower indices valid while removing; with 5 items
        // and position 1, indices 4, 3, 2 go in that order.
        for (i in items.indices.reversed()) {
            if (i > position) {
                items.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }




}
