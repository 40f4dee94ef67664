/*
 * Adds fixed horizontal spacing between items of a horizontal list.
 */
package com.mi.earing.home.common.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mi.earing.base.utils.DensityUtils

class HorizontalSpacingDecoration(private val recyclerView: RecyclerView, context: Context?, orientation: Int) : DividerItemDecoration(context, orientation) {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter!!.itemCount
        // The branches are checked in order, so with a single item position 0 gets 17dp left and
        // 10dp right rather than the last-item spacing. A position of -1 while the adapter is
        // empty matches count - 1.
        when (position) {
            0 -> outRect.set(DensityUtils.dp(17f), 0, DensityUtils.dp(10f), 0)
            // The last item gets 17dp trailing space and no leading space, since its predecessor's
            // right offset already separates them.
            count - 1 -> outRect.set(0, 0, DensityUtils.dp(17f), 0)
            else -> outRect.set(0, 0, DensityUtils.dp(10f), 0)
        }
    }
}
