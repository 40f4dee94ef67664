/*
 * Callback through which a view reports its content turning empty or non-empty.
 */
package com.mi.earing.ui.widget.freshrecyclerview

/**
 * 内容不为空回调
 */
interface ContentEmptyListener {
    fun onEmptyChanged(isEmpty: Boolean)
}
