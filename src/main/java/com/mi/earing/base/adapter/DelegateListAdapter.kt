/*
 * List adapter whose view types, holder creation and binding are all answered by one
 * AdapterDelegatesManager, which is given the live item list. Delegates must be added to
 * delegates, or to delegatesManager, which returns the same object, before rows are shown.
 */
package com.mi.earing.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager

open class DelegateListAdapter<E : Any> : BaseListAdapter<E>() {
    val delegates = AdapterDelegatesManager<List<E>>()

    val delegatesManager: AdapterDelegatesManager<List<E>>
        get() = delegates

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates.onCreateViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return delegates.getItemViewType(itemsList, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.onBindViewHolder(itemsList, position, holder)
    }


}
