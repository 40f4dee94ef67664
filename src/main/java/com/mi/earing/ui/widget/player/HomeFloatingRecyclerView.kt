/*
 * A RefreshController that turns on home floating play view support before its base view setup
 * runs.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import com.mi.earing.ui.widget.freshrecyclerview.RefreshController

class HomeFloatingRecyclerView : RefreshController{

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    override fun initView() {
        // Set before super.initView() so the flag is already on when the base setup runs.
        setSupportHomeFloatingPlayView(true)
        super.initView()
    }
}
