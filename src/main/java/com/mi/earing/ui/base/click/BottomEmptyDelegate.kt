/*
 * Takes the positions that hold BottomEmpty and gives each a plain View of fixed height, built in
 * code with no layout. Nothing is bound, since the row has no content.
 */
package com.mi.earing.ui.base.click

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.data.models.BottomEmpty
import com.mi.earing.data.models.IData

/**
 * Shows [BottomEmpty] as blank space, so the last row of a list is not hidden by the mini player.
 */
class BottomEmptyDelegate(context: Context) : BaseAdapterDelegate<List<IData>, RecyclerView.ViewHolder>(context) {

    override fun isForViewType(items: List<IData>, position: Int): Boolean = items[position] is BottomEmpty

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = View(parent.context)
        // The row spans the list's width, and its height is HEIGHT_DP converted to pixels by
        // DensityUtils.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(HEIGHT_DP))
        // An anonymous holder is enough because bindViewHolder never touches the view.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
    }

    companion object {
        private const val HEIGHT_DP = 64f
    }
}
