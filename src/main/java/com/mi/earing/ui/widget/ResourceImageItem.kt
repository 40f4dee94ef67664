/*
 * Builds one ImageView from a drawable resource id, sized by the px_90 dimension, with a 5 dp top
 * margin and a 10 dp right margin. Clicks run the supplied action.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import org.jetbrains.anko.onClick

open class ResourceImageItem(@DrawableRes val resId: Int,
                        val action: (View) -> Unit) : ViewFactory<ImageView>() {

    override fun createView(context: Context, parent: ViewGroup): ImageView {
        val view = ImageView(context)
        // LinearLayout params here mean the parent passed in is expected to be a LinearLayout.
        view.layoutParams = LinearLayout.LayoutParams((context.resources.getDimension (R.dimen.px_90)).toInt(),
                (context.resources.getDimension (R.dimen.px_90)).toInt()).apply {
            setMargins (0, DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), 0)
        }
        // CENTER keeps the image at its own size inside the px_90 box and crops it if it is
        // larger.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageResource(resId)
        // The clicked view passed to the action is this same ImageView.
        view.onClick {
            action(it!!)
        }
        return view
    }
}
