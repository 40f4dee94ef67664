package com.mi.earing.base.utils

import android.util.TypedValue

/** Converts design units to pixels with the running app's display metrics. */
object DensityUtils {

    /** dp to whole pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dip(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    /** sp to pixels, unrounded. */
    @JvmStatic
    fun sp(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Utils.getApp().resources.displayMetrics)
}
