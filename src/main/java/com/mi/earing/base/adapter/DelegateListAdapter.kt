package com.mi.earing.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import b.e.a.e_2

/**
 * View type, holder creation and binding all go through delegatesManager, reading the same
 * itemsList the base adapter changes.
 */
open class DelegateListAdapter<E : Any> : BaseListAdapter<E>() {
    private val delegates = e_2<List<E>>()

    val delegatesManager: e_2<List<E>>
        get() = delegates

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates.a(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return delegates.a(itemsList, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.a(itemsList, position, holder)
    }


}
