/*
 * Adds a HorizontalSpacingDecoration to the RecyclerView, swapping its divider drawable for a
 * transparent one so only the spacing shows.
 */
package com.mi.earing.home.common.widget

import android.support.v4.content.ContextCompat
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import com.mi.earing.R

fun RecyclerView.addTransparentDecoration() {
    val decoration = HorizontalSpacingDecoration(this, this.context, OrientationHelper.HORIZONTAL)
    val drawable = ContextCompat.getDrawable(this.context, R.drawable.transparent)
    // If the drawable can't be resolved, the decoration is still added without it.
    if (drawable != null) {
        decoration.setDrawable(drawable)
    }
    addItemDecoration(decoration)
}
