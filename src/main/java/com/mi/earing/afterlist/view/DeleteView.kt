package com.mi.earing.afterlist.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mi.earing.R

/**
 * A list row's "not interested" button: its icon only; the row's delegate sets what a tap does.
 */
class DeleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    init {
        setImageResource(R.drawable.ic_unlike)
    }
}
