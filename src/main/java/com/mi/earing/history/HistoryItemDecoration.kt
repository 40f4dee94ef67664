/*
 * Adds a top offset of 13.3 dp above the first list item only, leaving every other item's offsets
 * at the default.
 */
package com.mi.earing.history

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mi.earing.base.utils.DensityUtils

class HistoryItemDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter: RecyclerView.Adapter<*> = parent.adapter
        if (adapter.itemCount == 0) {
            return
        }
        val adapterPosition = parent.getChildAdapterPosition(view)
        // -1 means the view currently has no adapter position, for example while it is being
        // removed, so no offset is applied.
        if (adapterPosition == -1) {
            return
        }
        if (adapterPosition == 0) {
            outRect.top = DensityUtils.dp2px(13.3f)
        }
    }
}
