/*
 * Hands view type lookup, holder creation and binding to an AdapterDelegatesManager over the
 * inherited items list, so row kinds come from delegates registered on it.
 */
package com.mi.earing.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager

open class DelegateListAdapter<E> : BaseListAdapter<E>() {
    val delegatesManager: AdapterDelegatesManager<List<E>>

    val delegates: AdapterDelegatesManager<List<E>>
        get() = delegatesManager

    init {
        delegatesManager = AdapterDelegatesManager()
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    fun setData(dataList: ArrayList<E>) {
        // Loads data only once: if the list already holds items the call is ignored, and refresh
        // must be used instead.
        if (isEmpty) {
            refresh(dataList)
        }
    }
}
