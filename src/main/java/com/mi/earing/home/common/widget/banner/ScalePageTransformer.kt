/*
 * Scales and fades pager pages by their offset from the centre. A page at 0 is drawn at full size
 * and opacity. Both fall linearly to 0.91 scale and 0.6 alpha at offset ±1 and stay there farther
 * out.
 */
package com.mi.earing.home.common.widget.banner

import android.support.v4.view.ViewPager
import android.view.View

public class ScalePageTransformer : ViewPager.PageTransformer {


    public override fun transformPage(view: View, position: Float) {

        val pageWidth = view.getWidth()
        val pageHeight = view.getHeight()

        if (position < -1) { // [-Infinity,-1) This page is way off-screen to the left.
            view.setScaleX(minScale)
            view.setScaleY(minScale)
            view.setAlpha(minAlpha)
        } else if (position <= 1) {// [-1,1]
            // At position 0.5, scale is 0.91 + 0.09 * 0.5 = 0.955 and alpha is 0.6 + (0.045 /
            // 0.09) * 0.4 = 0.8.
            val scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position))
            view.setScaleX(scaleFactor)
            view.setScaleY(scaleFactor)

            val alpha = minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha)
            view.setAlpha(alpha)
        } else { // (1,+Infinity]   This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setAlpha(minAlpha);
        }

    }

    private val minScale = 0.91F

    private val minAlpha = 0.6F

}
