/*
 * ItemDelegate base that creates holders through createViewHolder and seals the untyped bind, so
 * subclasses implement only creation and the typed four-argument bind; getContext returns the
 * context stored here.
 */
package com.mi.earing.base.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

abstract class ContextItemDelegate<T: Any, VH: RecyclerView.ViewHolder>(private val context: Context): ItemDelegate<T, VH>(context) {
    override fun getContext() = context

    abstract fun createViewHolder(parent: ViewGroup?): VH

    final override fun onCreateViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override final fun onBindViewHolder(item: T, position: Int, holder: RecyclerView.ViewHolder) {
        super.onBindViewHolder(item, position, holder)
    }
}
