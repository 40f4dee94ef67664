/*
 * Supplies MiniPlayerView instances by inflating layout_mini_player against the parent without
 * attaching it, then casting the root, so that layout's root must be a MiniPlayerView.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mi.earing.R

class MiniPlayerViewCreator : ViewFactory<MiniPlayerView>() {
    override fun createView(context: Context, parent: ViewGroup): MiniPlayerView {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mini_player, parent, false)
        return view as MiniPlayerView
    }

}
