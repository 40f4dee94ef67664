/*
 * Defines the contract a swipe-enabled item touch helper uses to get per-holder swipe flags and
 * report swipes. The default tip methods log and then forward to onLeftClick or onRightSwipe.
 * Implementers can therefore override only the abstract methods.
 */
package com.mi.earing.home.common.widget

import android.support.v7.widget.RecyclerView
import com.mi.earing.base.log.Logger

interface FmItemTouchHelperSubCallBack {
    fun supperSwipeFlags(viewHolder: RecyclerView.ViewHolder): Int

    fun onRightSwipe(viewHolder: RecyclerView.ViewHolder?)

    fun onLeftClick(viewHolder: RecyclerView.ViewHolder?)

    /**
     * item 左滑控件展示
     */
    fun onLeftTip(viewHolder: RecyclerView.ViewHolder?) {
        Logger.info("LeftRightItemTouchHelperCallback", "onLeftTip() : viewHolder =$viewHolder")
        onLeftClick(viewHolder)
    }

    /**
     * item 右滑控件展示
     */
    fun onRightTip(viewHolder: RecyclerView.ViewHolder?) {
        Logger.info("LeftRightItemTouchHelperCallback", "onRightTip()")
        onRightSwipe(viewHolder)
    }
}
