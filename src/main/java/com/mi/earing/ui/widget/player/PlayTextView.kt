/*
 * A TextView that applies the mitype70 typeface style from TypefaceManager in each constructor, so
 * views created from code or XML use the same font.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.mi.earing.util2.TypefaceManager

class PlayTextView : TextView{
    constructor(context: Context) : super(context){
        applyFont()
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        applyFont()
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context,
        attrs,
        defStyleAttr) {
        applyFont()
    }

    private fun applyFont() {
        // Runs only after the super constructor, so context is available here.
        TypefaceManager.applyFont(context,this,TypefaceManager.mitype70Style)
    }
}
