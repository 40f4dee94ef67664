/*
 * Builds a black, centered 14sp TextView that shows the given text, wraps its width, takes the
 * title bar's height and runs the supplied action when clicked.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import org.jetbrains.anko.onClick

class TextActionItem(val text: String, val action: (View) -> Unit) : ViewFactory<TextView>() {
    override fun createView(context: Context, parent: ViewGroup): TextView
            = TextView(context).apply {
        // getDimension returns pixels as a float; toInt drops the fraction.
        val height = context.resources.getDimension(R.dimen.title_bar_height).toInt()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        textSize = 14f
        setTextColor(Color.BLACK)
        this.text = this@TextActionItem.text
        this.gravity = Gravity.CENTER
        // The clicked view is asserted non-null before it is handed to the action.
        onClick { action(it!!) }
    }
}
