package com.mi.earing.base.utils

import android.content.res.Resources

/** Sizes of the running app's display, in pixels. */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Utils.getApp().resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    val displayWidth: Int
        get() = getScreenWidth()

    @JvmStatic
    fun getDensity(): Float = Utils.getApp().resources.displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Int): Int = DensityUtils.dp2px(dp.toFloat())

    /** The system's status bar height, or 0 when the platform does not say. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Utils.getApp().resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
