package com.mi.earing.base.utils

import android.graphics.Bitmap

object BitmapUtils {

    /** A copy scaled to width x height; the source is recycled when asked and not returned. */
    @JvmStatic
    fun scaleBitmap(src: Bitmap, width: Int, height: Int, recycle: Boolean): Bitmap {
        val scaled = Bitmap.createScaledBitmap(src, width, height, true)
        if (recycle && scaled != src && !src.isRecycled) src.recycle()
        return scaled
    }
}
