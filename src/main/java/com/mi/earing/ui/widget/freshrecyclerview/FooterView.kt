package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.mi.earing.R

/**
 * The list footer: "loading more" while a page loads, "no more" once the list has ended.
 */
class FooterView(context: Context) : TextView(context) {

    init {
        gravity = Gravity.CENTER
        minHeight = resources.getDimensionPixelSize(R.dimen.title_bar_height)
        reset()
    }

    fun reset() {
        setNoMoreData(false)
    }

    fun setNoMoreData(noMore: Boolean) {
        setText(if (noMore) R.string.footer_no_more else R.string.footer_loading)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
