/*
 * Builds one square ImageView from a given drawable, sized by the px_78 dimension, with a dp left
 * margin and an 8 dp top margin. Clicks run the supplied action.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import org.jetbrains.anko.onClick

open class DrawableImageItem(val res: Drawable,
                        var leftMargin: Float,
                        val action: (View) -> Unit)
    : ViewFactory<ImageView>() {

    override fun createView(context: Context, parent: ViewGroup): ImageView {
        val view = ImageView(context)
        // The layout params are LinearLayout ones, so the parent passed in is expected to be a
        // LinearLayout.
        view.layoutParams = LinearLayout.LayoutParams (
                (context.resources.getDimension (R.dimen.px_78)).toInt(),
                (context.resources.getDimension (R.dimen.px_78)).toInt()).apply {
            // leftMargin is read from the var property each time a view is built, so changing it
            // affects only views created afterwards.
            setMargins (DensityUtils.dp2px(this@DrawableImageItem.leftMargin), DensityUtils.dp2px(8f), 0, 0)
        }
        // CENTER draws the drawable at its own size, without scaling.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(res)
        view.onClick {
            action(it!!)
        }
        return view
    }
}
