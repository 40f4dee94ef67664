/*
 * Spaces the chips of a horizontal tag row, with wider outer edges than inner gaps and bottom
 * padding under every chip.
 */
package com.mi.earing.home.common.delegate

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mi.earing.base.utils.DensityUtils

class HomeTagItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Needs an attached adapter; the !! throws if there is none.
        val adapter = parent.adapter!!
        val count = adapter.itemCount
        if (count == 0)
            return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION)
            return

        // With a single item, position 0 is also count - 1, so that item gets 13dp on both sides.
        if (position == 0)
            outRect.left = DensityUtils.dp2px(13f)
        else
            outRect.left = 0
        if (position == (count - 1))
            outRect.right = DensityUtils.dp2px(13f)
        else
            outRect.right = DensityUtils.dp2px(6.67f)
        outRect.bottom = DensityUtils.dp2px(10f)
    }
}
