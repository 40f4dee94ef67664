package com.mi.earing.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import b.e.a.e_2

/**
 * View type, holder creation and binding are all routed through delegatesManager with the current
 * items.
 */
open class DelegateListAdapter<E> : BaseListAdapter<E>() {
    val delegatesManager: e_2<List<E>>

    val delegates: e_2<List<E>>
        get() = delegatesManager

    init {
        delegatesManager = e_2()
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.a(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.a(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.a(items, position, holder)
    }

    /**
     * Only fills an empty adapter; calls made while data is present are ignored.
     */
    fun setData(dataList: ArrayList<E>) {
        if (isEmpty) {
            refresh(dataList)
        }
    }
}
