package com.mi.earing.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.mi.earing.R

/** An icon action of the title bar: the icon, square at the bar's height, runs the action on a tap. */
class TitleBarAction(@DrawableRes private val iconRes: Int, private val action: (View) -> Unit) : ViewFactory<ImageView>() {

    override fun createView(context: Context, parent: ViewGroup): ImageView {
        val size = context.resources.getDimensionPixelSize(R.dimen.title_bar_height)
        val view = ImageView(context)
        view.layoutParams = LinearLayout.LayoutParams(size, size)
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageResource(iconRes)
        view.setOnClickListener { action(it) }
        return view
    }
}
