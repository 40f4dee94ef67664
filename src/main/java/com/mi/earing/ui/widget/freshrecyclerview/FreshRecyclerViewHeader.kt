/*
 * Acts as a SmartRefreshLayout header whose content is inflated once, in the constructor. The
 * drag, release and state callbacks are all empty, so the header shows the same layout at any pull
 * distance and is only moved by the layout.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mi.earing.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * The pull-to-refresh header: its content is the layout [getRes] names, inflated once; it moves
 * with the pull and closes as soon as the refresh finishes.
 */
open class FreshRecyclerViewHeader(context: Context?) : LinearLayout(context), RefreshHeader {

    init {
        // getRes is open and is called during construction, so a subclass override runs before
        // that subclass's own properties are initialised and must return a layout id without
        // reading them.
        LayoutInflater.from(context).inflate(getRes(), this, true)
    }

    /** The header's layout. */
    open fun getRes(): Int = R.layout.refresh_default_header

    override fun getView(): View = this

    /**
     * Translate makes the layout shift this header together with the content as it is pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    /**
     * Returning 0 asks the layout for no extra delay before closing the header once the refresh
     * finishes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 0

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}

    override fun onPulling(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}

    override fun onReleasing(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}
}
