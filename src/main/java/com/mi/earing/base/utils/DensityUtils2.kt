package com.mi.earing.base.utils

/** The reverse conversions of DensityUtils. */
object DensityUtils2 {

    /** A pixel size as sp, for TextView.setTextSize(float). */
    @JvmStatic
    fun px2sp(px: Float): Float = px / Utils.getApp().resources.displayMetrics.scaledDensity
}
