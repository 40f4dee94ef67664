/*
 * Pull-to-refresh header for a FreshRecyclerView whose only behaviour is returning
 * R.layout.refresh_default_header_home as its layout.
 */
package com.mi.earing.mine.fragment

import android.content.Context
import com.mi.earing.R
import com.mi.earing.ui.widget.freshrecyclerview.FreshRecyclerViewHeader

class MineSoundHeader(private val fragment: MineSoundFragment, context: Context) : FreshRecyclerViewHeader(context) {
    override fun getRes(): Int {
        return R.layout.refresh_default_header_home
    }
}
