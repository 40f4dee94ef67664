/*
 * AdapterDelegate base whose untyped bind casts the holder to VH and calls the abstract typed bind
 * with a new empty payload list; the cast is unchecked because VH is erased.
 */
package com.mi.earing.base.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate

@Suppress("UNCHECKED_CAST")
abstract class ItemDelegate<T : Any, in VH : RecyclerView.ViewHolder>(private val context: Context) : AdapterDelegate<T> {
    override fun onBindViewHolder(item: T, position: Int, holder: RecyclerView.ViewHolder) {
        onBindViewHolder(item, position, holder as VH, ArrayList())
    }

    open fun getContext() = context

    abstract fun onBindViewHolder(item: T, position: Int, holder: VH, payloads: List<Any>)
}
