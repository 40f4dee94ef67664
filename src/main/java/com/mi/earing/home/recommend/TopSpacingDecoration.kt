/*
 * Item decoration that puts a 10 dp gap above the first adapter item only and gives every other
 * item no top offset.
 */
package com.mi.earing.home.recommend

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mi.earing.base.utils.DensityUtils

class TopSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Throws if the RecyclerView has no adapter set.
        val adapter: RecyclerView.Adapter<*> = parent.adapter!!
        if (adapter.itemCount == 0) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, keep the offsets set by
        // the superclass.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (position == 0) {
            outRect.top = DensityUtils.dp2px(10f)
        } else {
            outRect.top = 0
        }
    }
}
