/*
 * After the default offsets are applied, sets the top offset to zero for each item view that has a
 * valid adapter position. Other offsets are unchanged, and with an empty adapter nothing is
 * changed.
 */
package com.mi.earing.leting

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class NewsItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        if (adapter!!.itemCount == 0) return
        // 子项没有有效位置时跳过
        if (parent.getChildAdapterPosition(view) == -1) return
        outRect.top = 0
    }
}
